package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.eventbus.PopupOpenEvent;
import com.ixnefen.app.eventbus.ResetTimeEvent;
import com.ixnefen.app.eventbus.ShowClarityEvent;
import com.ixnefen.app.eventbus.StartRunnableEvent;
import com.ixnefen.app.eventbus.StopRunnableEvent;
import com.ixnefen.app.model.video.PopProductModel;
import com.pili.pldroid.player.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Controller bar over the video: play/pause, elapsed time, seek bar with the product points, total
 * time and clarity. It drives the VideoView itself and tells the screen through events: the
 * progress updates stop while paused or seeking and start again after, every touch restarts the
 * hide timer, the clarity button asks for the clarity choice, and reaching a product point asks for
 * that point's products.
 */
public class VideoControllr extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Button mBtnPlay;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private SeekBar mSbProgress;
    private PointBoard mPointBoard;
    private Button mBtnClarity;
    private VideoView mVideoView;
    private List<PopProductModel> mPopProductModels = new ArrayList<PopProductModel>();
    private int mClarity = 1;
    private boolean mIsTracking = false;

    public VideoControllr(Context context) {
        this(context, null);
    }

    public VideoControllr(Context context, AttributeSet attrs) {
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_video_controllr, this, true);
        mBtnPlay = (Button) contentView.findViewById(R.id.btn_vc_play);
        mTvCurrent = (TextView) contentView.findViewById(R.id.tv_vc_current);
        mTvDuration = (TextView) contentView.findViewById(R.id.tv_vc_duration);
        mSbProgress = (SeekBar) contentView.findViewById(R.id.sb_vc_progress);
        mPointBoard = (PointBoard) contentView.findViewById(R.id.pb_vc_point);
        mBtnClarity = (Button) contentView.findViewById(R.id.btn_vc_clarity);
        mSbProgress.setMax(100);
        mSbProgress.setOnSeekBarChangeListener(this);
        mBtnPlay.setOnClickListener(this);
        mBtnClarity.setOnClickListener(this);
        // The board draws on its first layout pass, so both must be there from the start.
        mPointBoard.setControllr(this);
        mPointBoard.setTimePoint(mPopProductModels);
    }

    public void setVideo(VideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * The video's length in milliseconds, 0 until it is known.
     */
    public long getDuration() {
        return mVideoView == null ? 0 : mVideoView.getDuration();
    }

    /**
     * @param isPaused true shows the play button, false the pause button
     */
    public void setBtnState(boolean isPaused) {
        mBtnPlay.setText(isPaused ? R.string.video_controllr_play : R.string.video_controllr_pause);
    }

    /**
     * @param clarity 1 normal, 2 super, 3 high
     */
    public void setBtnClarity(int clarity) {
        mClarity = clarity;
        mBtnClarity.setText(clarity == 2 ? R.string.video_clarity_super
                : clarity == 3 ? R.string.video_clarity_high : R.string.video_clarity_normal);
    }

    public void setSeekBarShow(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mSbProgress.setVisibility(visibility);
        mPointBoard.setVisibility(visibility);
        mTvCurrent.setVisibility(visibility);
        mTvDuration.setVisibility(visibility);
    }

    /**
     * Product points, each shown at its time plus 2 seconds.
     */
    public void setTimePoint(List<PopProductModel> popProductModels) {
        mPopProductModels = popProductModels == null ? new ArrayList<PopProductModel>() : popProductModels;
        mPointBoard.setTimePoint(mPopProductModels);
        mPointBoard.invalidate();
    }

    /**
     * @param progress percentage of the video played, 0 to 100
     */
    public void setProgress(int progress) {
        if (!mIsTracking) {
            mSbProgress.setProgress(progress);
        }
        if (mVideoView == null) {
            return;
        }
        long position = mVideoView.getCurrentPosition();
        int reached = -1;
        for (int i = 0; i < mPopProductModels.size(); i++) {
            if (position >= mPopProductModels.get(i).getTime() * 1000L + 2000L) {
                reached = i;
            }
        }
        if (reached != -1) {
            EventBus.getDefault().post(new PopupOpenEvent(reached));
        }
    }

    public void setCurrent(String current) {
        mTvCurrent.setText(current);
    }

    public void setDuration(String duration) {
        mTvDuration.setText(duration);
    }

    /**
     * Shows the bar; it hides again 4 seconds after the last touch.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new ResetTimeEvent());
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ResetTimeEvent());
        switch (v.getId()) {
            case R.id.btn_vc_play:
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    setBtnState(true);
                    EventBus.getDefault().post(new StopRunnableEvent());
                } else {
                    mVideoView.start();
                    setBtnState(false);
                    EventBus.getDefault().post(new StartRunnableEvent());
                }
                break;
            case R.id.btn_vc_clarity:
                EventBus.getDefault().post(new ShowClarityEvent(mClarity));
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsTracking = true;
        EventBus.getDefault().post(new StopRunnableEvent());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsTracking = false;
        if (mVideoView != null) {
            mVideoView.seekTo(getDuration() * seekBar.getProgress() / 100);
        }
        EventBus.getDefault().post(new StartRunnableEvent());
        EventBus.getDefault().post(new ResetTimeEvent());
    }
}
