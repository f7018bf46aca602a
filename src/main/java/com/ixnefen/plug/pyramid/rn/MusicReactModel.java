/*
 * Bridges JavaScript audio controls to playback by posting AudioInfoEvent objects on the default
 * EventBus instead of calling the player directly. Each control method tags its event with a state
 * number: 0 from both play methods, 1 from audioPause, 2 from audioResume, 3 from audioSeekTo and
 * 4 from audioStop. The module keeps state between calls. The audioType chosen by the last play
 * call is reused by every later control, and the duration cached by getDuration is what
 * getCurrentTime and audioSeekTo scale by. So getDuration must be called before those two give
 * useful values.
 */
package com.ixnefen.plug.pyramid.rn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.plug.pyramid.common.AudioInfoEvent;
import com.ixnefen.plug.pyramid.common.MusicServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放
 *
 */
public class MusicReactModel extends ReactContextBaseJavaModule {
    private static final String MODEL_NAME = "MusicReactModel";


    /**
     * Last value reported to JavaScript: playback position divided by the cached duration, 0 when
     * no duration is cached, and -1 when not playing or when there is no player.
     */
    private float currTime = 0;
    private int currTimePause = 0;
    /**
     * Player duration cached by getDuration. It stays 0 until that call, and both the ratio in
     * getCurrentTime and the seek position depend on it.
     */
    private float duration = 0;
    /**
     * Set by either play method and cleared only by audioStop. While it is false, getCurrentTime
     * reports -1.
     */
    private boolean isPlay = false;
    /**
     * 1 after audioPlayAudition and 0 after audioPlay (also 0 at start). It is copied into every
     * pause, resume, seek and stop event.
     */
    private int audioType = 0;

    public MusicReactModel(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODEL_NAME;
    }

    @ReactMethod
    public void audioPlayAudition(String url) {
        isPlay = true;
        audioType = 1;
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioUrl(url)
                .setAudioState(0)
                .setAudioType(audioType);
        EventBus.getDefault().post(infoEvent);

        L.d("音频播放:::" + url + "  \n" +
                "audioType::" + audioType);
    }

    @ReactMethod
    public void audioPlay(String url, String audioInfo) {
        isPlay = true;
        audioType = 0;
        // isPlay and audioType are set before parsing. If audioInfo is not JSON, or lacks any of
        // the four keys, they still change, yet no event is posted.
        try {
            JSONObject audioInfoJson = new JSONObject(audioInfo);
            String classid = audioInfoJson.getString("classid");
            String classtitle = audioInfoJson.getString("classtitle");//课程名称
            String classimage = audioInfoJson.getString("classimage");
            String classauther = audioInfoJson.getString("classauther");//讲师名
            AudioInfoEvent infoEvent = new AudioInfoEvent()
                    .setAudioId(classid)
                    .setAudioName(classtitle)
                    .setAudioAuthorName(classauther)
                    .setAudioUrl(url)
                    .setAudioImage(classimage)
                    .setAudioState(0)
                    .setAudioType(audioType);
            EventBus.getDefault().post(infoEvent);

            L.d("音频播放:::" + url + "  \n" +
                    "audioType::" + audioType + "  \n" +
                    "classid::" + classid + "  \n" +
                    "classtitle::" + classtitle + "  \n" +
                    "classimage::" + classimage + "  \n" +
                    "classauther::" + classauther);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void audioPause() {
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioState(1)
                .setAudioType(audioType);
        EventBus.getDefault().post(infoEvent);
        L.d("音频播放:::audioPause:::  \n" +
                "audioType::" + audioType);
    }

    @ReactMethod
    public void audioResume() {
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioState(2)
                .setAudioType(audioType);
        EventBus.getDefault().post(infoEvent);
        L.d("音频播放:::audioResume:::  \n" +
                "audioType::" + audioType);
    }

    @ReactMethod
    public void getCurrentTime(Callback currentTimeCallback) {
        if (isPlay && MusicServer.player != null) {
            if (duration == 0) {
                currTime = 0;
            } else {
                // For example, a position of 50000 with a cached duration of 200000 gives 0.25.
                currTime = MusicServer.player.getCurrentPosition() / duration;
            }
        } else {
            currTime = -1;
        }
        currentTimeCallback.invoke(currTime);
    }

    @ReactMethod
    public void getDuration(Callback durationCallback) {
        if (MusicServer.player != null) {
            duration = MusicServer.player.getDuration();
        } else {
            duration = 0;
        }
        durationCallback.invoke(duration);
    }

    @ReactMethod
    public void audioSeekTo(float position) {
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioCurrentTime(String.valueOf((int) (duration * position)))
                .setAudioState(3)
                .setAudioType(audioType);
        EventBus.getDefault().post(infoEvent);
    }

    @ReactMethod
    public void audioStop() {
        AudioInfoEvent infoEvent = new AudioInfoEvent()
                .setAudioState(4)
                .setAudioType(audioType);
        EventBus.getDefault().post(infoEvent);
        isPlay = false;

    }
}
