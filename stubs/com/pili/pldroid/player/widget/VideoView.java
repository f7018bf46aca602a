// Stand-in for the PLDroid video view (not the real library): a view with no decoder; it logs what it is asked to play and never starts.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Nothing is decoded, so no listener is ever called and the position stays 0. */
public class VideoView extends FrameLayout {
    private String mPath;
    private long mSeekTo;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        Log.i("VideoView", "options " + options);
    }

    public void setVideoPath(String path) {
        mPath = path;
        Log.i("VideoView", "setVideoPath " + path);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    public void start() {
        Log.i("VideoView", "start " + mPath + " at " + mSeekTo + ": no decoder here");
    }

    public void pause() {
    }

    public void stopPlayback() {
        mPath = null;
    }

    public void seekTo(long msec) {
        mSeekTo = msec;
    }

    public boolean isPlaying() {
        return false;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }
}
