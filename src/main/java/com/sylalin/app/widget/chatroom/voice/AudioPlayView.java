/*
 * A chat voice-message bubble that shows a static voice icon, swaps it for a spinner while
 * downloading, and animates it during playback. playAudio toggles the message's playing flag. When
 * starting, it plays the local file through the shared AudioUtils instance if the file exists,
 * otherwise it downloads the file first. AudioUtils reports back through playState, which resets
 * the icon on stop and forwards the message to the selection listener. setData must bind the
 * message and size the bubble before playback begins.
 */
package com.sylalin.app.widget.chatroom.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.Entry;
import com.sylalin.app.model.DownloadListener;
import com.sylalin.app.model.Downloader;
import com.sylalin.app.model.Intent;
import com.sylalin.app.utils.DisplayUtils;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.chatroom.utils.AudioUtils;
import com.sylalin.app.widget.chatroom.utils.AudioUtils.AudioPlayStateListener;

import java.io.File;

import message.ChatMessage;

public class AudioPlayView extends RelativeLayout implements AudioPlayStateListener {
    /**
     * Playback state codes passed as the second argument of playState; only STATE_PLAY_STOP
     * triggers any work there.
     */
    public static final int STATE_PLAY_ING = 1;

    public static final int STATE_PLAY_STOP = 2;

    public static final int MAX_TIME = 60;

    /**
     * Fractions of the screen width that bound the bubble width in setData; on a 1080-pixel screen
     * they give 626 and 226 pixels.
     */
    public static float MAX_SCALE = 0.58F;

    public static float MIN_SCALE = 0.21F;

    ImageView mIvPlayView;

    ProgressBar mProgressBar;

    /**
     * Taken from the icon in startAudio so that stopAudio can halt the same animation; it stays
     * null until startAudio first runs.
     */
    private AnimationDrawable mAnimationDrawable;

    private SelectionListener<Entry> mListener;

    /**
     * Message bound by setData; playState ignores reports for any other message, so setData has to
     * run before playback reports arrive.
     */
    private ChatMessage mData;

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioPlayView(Context context) {
        super(context);
        initView();
    }

    /**
     * The spinner is 36 by 36 pixels, vertically centred, and hidden until a download starts; it
     * is added after the icon, so it draws on top of it.
     */
    private void initView() {
        mIvPlayView = new ImageView(getContext());
        mProgressBar = new ProgressBar(getContext());
        LayoutParams mProgressBarParams = new LayoutParams(36, 36);
        mProgressBarParams.addRule(CENTER_VERTICAL);
        mProgressBar.setLayoutParams(mProgressBarParams);
        mProgressBar.setVisibility(View.INVISIBLE);
        addView(mIvPlayView, 0);
        addView(mProgressBar, 1);
    }

    /**
     * Swaps the icon for the spinner while fetching the message URL. On success it stores the
     * local path and plays only if the message is still flagged as playing, so a second tap during
     * the download cancels the play. On failure it clears the flag and restores the static icon.
     */
    private void loadAudioResource(final ChatMessage messageObject) {
        mProgressBar.setVisibility(View.VISIBLE);
        mIvPlayView.setVisibility(View.INVISIBLE);
        Downloader.download(messageObject.getUrl(), new DownloadListener() {
            @Override
            public void onDownLoadFailed(String arg0, File arg1) {
                messageObject.setPlaying(false);
                mProgressBar.setVisibility(View.INVISIBLE);
                mIvPlayView.setVisibility(View.VISIBLE);
                stopAudio(messageObject);
            }

            @Override
            public void onDownLoadCompleted(String arg0, File arg1) {
                if (arg1 != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mIvPlayView.setVisibility(View.VISIBLE);
                    messageObject.setLocalPath(arg1.getAbsolutePath());
                    if (messageObject.isPlaying()) {
                        AudioUtils.getInstance().playVoice(messageObject, AudioPlayView.this);
                    }
                }

            }

        });
    }

    /**
     * Shows the voice drawable for the message direction and starts it; the cast expects both
     * resources to be AnimationDrawables.
     */
    public void startAudio(ChatMessage messageObject) {
        if (messageObject.isOutgoing()) {
            mIvPlayView.setImageResource(R.drawable.delivery_voice_right);
        } else {
            mIvPlayView.setImageResource(R.drawable.delivery_voice_left);
        }

        mAnimationDrawable = (AnimationDrawable) mIvPlayView.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * Clears the playing flag, halts the animation if it is running, and shows the static icon
     * that matches the message direction.
     */
    public void stopAudio(ChatMessage messageObject) {
        messageObject.setPlaying(false);
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }

        if (messageObject.isOutgoing()) {
            mIvPlayView.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_audio_playing3));
        } else {
            mIvPlayView.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_audio_playing1));
        }
    }

    /**
     * Toggles playback. A playing message is stopped in both the view and AudioUtils and loses
     * auto-play. Otherwise it is flagged as playing and plays from its local file, or is
     * downloaded first when the path is empty or the file no longer exists.
     */
    public void playAudio(ChatMessage messageObject) {
        if (messageObject.isPlaying()) {
            messageObject.setPlaying(false);
            messageObject.setAutoPlay(Boolean.valueOf(false));
            stopAudio(messageObject);
            AudioUtils.getInstance().stopVoice();
        } else {
            messageObject.setPlaying(true);
            if (!TextUtils.isEmpty(messageObject.getLocalPath())) {
                File file = new File(messageObject.getLocalPath());
                if (file != null && file.exists()) {
                    AudioUtils.getInstance().playVoice(messageObject, this);
                } else {
                    loadAudioResource(messageObject);
                }
            } else {
                loadAudioResource(messageObject);
            }
        }
    }

    @Override
    public void playState(ChatMessage messageObject, int currentPosition) {
        if (mData.equals(messageObject)) {
            switch (currentPosition) {
            case STATE_PLAY_ING:
                break;
            case STATE_PLAY_STOP:
                stopAudio(messageObject);
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("gmlm.intent.action.auto.play.next.audio");
                    messageObject.setIntent(intent);
                    mListener.onSelectionChanged(messageObject, true);
                }
                break;
            }
        }
    }

    /**
     * 设置语音条data 以及长度
     * @param data
     */
    public void setData(ChatMessage data) {
        mData = data;

        int maxWidth = (int) (DisplayUtils.getScreenWidth() * MAX_SCALE);
        int minWidth = (int) (DisplayUtils.getScreenWidth() * MIN_SCALE);

        // Width grows linearly with duration in milliseconds over 60000: on a 1080-pixel screen a
        // 30000 ms message gives 226 + 400 * 0.5 = 426 pixels.
        int width = (int) (minWidth + (maxWidth - minWidth)
                * (data.getDuration() / 1.0F / 60000));

        // getLayoutParams returns null until params are assigned, so the view must already have
        // them, as it does after inflation into a parent.
        getLayoutParams().width = width;

        // Outgoing messages align right with one static icon; incoming messages align left with
        // the other.
        if (data.isOutgoing()) {
            setGravity(Gravity.RIGHT);
            mIvPlayView.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_audio_playing3));
        } else {
            setGravity(Gravity.LEFT);
            mIvPlayView.setImageDrawable(getResources().getDrawable(
                    R.drawable.ic_audio_playing1));
        }
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
