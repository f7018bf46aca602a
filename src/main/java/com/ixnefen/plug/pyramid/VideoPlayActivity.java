package com.ixnefen.plug.pyramid;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.pili.pldroid.player.widget.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 全屏播放extra "url"指向的视频，播完或出错时关闭
 */
public class VideoPlayActivity extends Activity implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoView = new VideoView(this);
        setContentView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        String url = getIntent().getStringExtra("url");
        L.d("视频播放:::" + url);
        mVideoView.setVideoPath(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        finish();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        L.e("视频播放:::出错 " + what + " " + extra);
        finish();
        return true;
    }
}
