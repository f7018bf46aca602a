/*
 * Draws a voice-message bubble that grows wider with clip length and starts or stops playback on
 * each tap. setData binds a SnsMessage and sizes the bubble. playAudio either stops the clip
 * through the shared AudioUtils instance or starts it, fetching the file with FileLoader first
 * when no local copy exists. AudioUtils reports back through playState, which resets the icon for
 * the bound message and, on stop, asks the listener to move on to the next clip. The message's
 * play flag is the state that all these paths read and write.
 */
package com.ixnefen.app.ui.view.chatroom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.module.emojj.FileLoader;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.chatroom.AudioUtils;

import java.io.File;

import message.SnsMessage;

public class AudioPlayView extends RelativeLayout implements AudioUtils.AudioPlayStateListener {
    /**
     * Fractions of screen width used as the bubble's widest and narrowest sizes; they are public
     * and not final, so other code can change them before setData runs.
     */
    public static float MAX_SCALE = 0.58f;
    public static float MIN_SCALE = 0.21f;

    /**
     * Longest clip length in seconds; setData maps a clip of this length to the widest bubble.
     */
    public static final int MAX_TIME = 60;

    /**
     * State codes passed to playState; only STATE_PLAY_STOP is acted on.
     */
    public static final int STATE_PLAY_ING = 1;

    public static final int STATE_PLAY_STOP = 2;

    private ImageView mIvPlayView;
    private ProgressBar mProgressBar;
    private AnimationDrawable mAnimationDrawable;

    private SelectionListener<Entry> mListener;
    private SnsMessage mData;

    public AudioPlayView(Context context) {
        super(context);
        initView();
    }

    public AudioPlayView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The icon goes at child index 0 and the progress bar at index 1. The 36×36 size is in raw
     * pixels, and the bar stays invisible until a download begins.
     */
    private void initView() {
        mIvPlayView = new ImageView(getContext());
        mProgressBar = new ProgressBar(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(36, 36);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mProgressBar.setLayoutParams(params);
        mProgressBar.setVisibility(View.INVISIBLE);
        addView(mIvPlayView, 0);
        addView(mProgressBar, 1);
    }

    public void setData(SnsMessage message) {
        mData = message;
        //根据语音长度，设置控件宽度
        int MAX_LENGTH = (int) (Utility.getScreenWidth() * MAX_SCALE);
        int MIN_LENGTH = (int) (Utility.getScreenWidth() * MIN_SCALE);
        int width = MAX_LENGTH - MIN_LENGTH;
        // Voice length is divided by 60 000, so it is read as milliseconds. With a 1080-pixel
        // screen the range is 626 − 226 = 400, and a 30 000 ms clip gives 0.5, so the width is 200
        // + 226 = 426. The ratio is not clamped, so clips over 60 s come out wider than
        // MAX_LENGTH.
        float prencet = message.getVoiceLength() / (MAX_TIME * 1000f);
        width = (int) (width * prencet) + MIN_LENGTH;
        // getLayoutParams is used without a check, so the view must already have layout params, as
        // it does when inflated inside a parent.
        getLayoutParams().width = width;
        //设置静态布局
        if (message.getIsOwn()) {
            setGravity(Gravity.RIGHT);
            mIvPlayView.setImageDrawable(getResources().getDrawable(R.drawable.chatto_voice_right));
        } else {
            setGravity(Gravity.LEFT);
            mIvPlayView.setImageDrawable(getResources().getDrawable(R.drawable.chatto_voice_left));
        }
    }

    /**
     * Clears the play flag and puts back the static left or right icon, which also replaces any
     * animation drawable set by startAudio.
     */
    public void stopAudio(SnsMessage message) {
        message.setIsPlayAudio(false);
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        if (message.getIsOwn()) {
            mIvPlayView.setImageDrawable(getResources().getDrawable(R.drawable.chatto_voice_right));
        } else {
            mIvPlayView.setImageDrawable(getResources().getDrawable(R.drawable.chatto_voice_left));
        }
    }

    public void startAudio(SnsMessage message) {
        if (message.getIsOwn()) {
            mIvPlayView.setImageResource(R.drawable.right_voice_play_animation);
        } else {
            mIvPlayView.setImageResource(R.drawable.left_voice_play_animation);
        }
        // The cast needs both animation resources to inflate as AnimationDrawable; the drawable is
        // kept so stopAudio can stop it.
        mAnimationDrawable = (AnimationDrawable) mIvPlayView.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * Toggles on the message's play flag. A playing clip is stopped and its read flag cleared;
     * otherwise the flag is set first, so a download that finishes later knows playback is still
     * wanted.
     */
    public void playAudio(SnsMessage message) {
        if (message.isPlayAudio()) {
            message.setIsPlayAudio(false);
            message.setIsReadAudio(false);
            stopAudio(message);
            AudioUtils.getInstance().stopVoice();
        } else {
            message.setIsPlayAudio(true);
            // The local path is used only if that file exists; an empty path or a missing file
            // falls back to downloading from the message content.
            if (!TextUtils.isEmpty(message.getLocalPath())) {
                File file = new File(message.getLocalPath());
                if (file != null && file.exists()) {
                    AudioUtils.getInstance().playVoice(message, this);
                } else {
                    loadAudioResource(message);
                }
            } else {
                loadAudioResource(message);
            }
        }
    }

    /**
     * Swaps the icon for the progress bar while FileLoader fetches the URL held in the message
     * content; the failure callback and a completion with a file both restore the icon.
     */
    private void loadAudioResource(final SnsMessage message) {
        mProgressBar.setVisibility(View.VISIBLE);
        mIvPlayView.setVisibility(View.INVISIBLE);
        FileLoader.downLoadFile(message.getContent(), new FileLoader.DownLoadFileListener() {
            @Override
            public void onDownLoadFailed(String url, File file) {
                message.setIsPlayAudio(false);
                mProgressBar.setVisibility(View.INVISIBLE);
                mIvPlayView.setVisibility(View.VISIBLE);
                stopAudio(message);
            }

            @Override
            public void onDownLoadCompleted(String url, File file) {
                if (file != null) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mIvPlayView.setVisibility(View.VISIBLE);
                    message.setLocalPath(file.getAbsolutePath());
                    // Playback starts only if the play flag is still set, so a second tap during
                    // the download cancels it. A null file leaves the progress bar showing.
                    if (message.isPlayAudio()) {
                        AudioUtils.getInstance().playVoice(message, AudioPlayView.this);
                    }
                }
            }
        });
    }

    @Override
    public void playState(SnsMessage message, int state) {
        // Reacts only when the reported message equals the one bound by setData, so a view rebound
        // to another message ignores callbacks for the old one. mData must be set before any
        // callback arrives.
        if (mData.equals(message)) {
            switch (state) {
                case STATE_PLAY_STOP:
                    stopAudio(message);
                    if (mListener != null) {
                        // This Intent is the app's own item class; it travels on the message to
                        // tell the listener to auto-play the next clip.
                        Intent intent = new Intent();
                        intent.setAction("gmlm.intent.action.auto.play.next.audio");
                        message.setIntent(intent);
                        mListener.onSelectionChanged(message, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
