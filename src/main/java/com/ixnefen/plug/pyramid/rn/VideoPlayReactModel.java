/*
 * Opens a native video screen for a URL given by JavaScript. First it posts the same state-4
 * AudioInfoEvent that MusicReactModel's audioStop posts, so EventBus subscribers see it before the
 * video activity starts.
 */
package com.ixnefen.plug.pyramid.rn;

import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.plug.pyramid.VideoPlayActivity;
import com.ixnefen.plug.pyramid.common.AudioInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "VideoPlay";


    public VideoPlayReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void playVideo(String url) {
        // Unlike audioStop, this event carries no audio type. MusicReactModel's isPlay flag is not
        // changed by this call.
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioState(4);
        EventBus.getDefault().post(infoEvent);
        Intent intent = new Intent(getCurrentActivity(), VideoPlayActivity.class);
        intent.putExtra("url", url);
        L.d("视频播放  跳转：" + url);
        getCurrentActivity().startActivity(intent);
    }
}
