package com.ixnefen.app.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a number up in a TextView from 0 to its target over the given time, ending exactly on the
 * target.
 */
public class DanceWageTimer extends CountDownTimer {
    private final long mTotalTime;
    private final TextView mTextView;
    private final int mNum;

    public DanceWageTimer(long millisInFuture, long countDownInterval, TextView textView, int num) {
        super(millisInFuture, countDownInterval);
        mTotalTime = millisInFuture;
        mTextView = textView;
        mNum = num;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setText(String.valueOf((int) (mNum * (mTotalTime - millisUntilFinished) / mTotalTime)));
    }

    @Override
    public void onFinish() {
        mTextView.setText(String.valueOf(mNum));
    }
}
