/*
 * Detects double taps on a TextView. Each click that finds no window open arms a 300 ms window,
 * and a click that lands while the window is open calls the listener's onDoubleClick. A lone click
 * triggers nothing.
 */
package com.ixnefen.app.ui.view.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DoubleClickTextView extends TextView {

    private static final int DELAY_MILLIS = 300;
    private DoubleRunnable dRunnable = new DoubleRunnable();

    private OnDoubleClickListener mOnDoubleClickListener;

    public DoubleClickTextView(Context context) {
        super(context);
    }

    public DoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置点击监听
     */
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.mOnDoubleClickListener = listener;
        // Replaces any click listener set earlier, because detection is built on
        // setOnClickListener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDoubleClickListener != null) {
                    doubleEven(DELAY_MILLIS);
                }
            }
        });
    }

    /**
     * 模拟点击事件
     */
    private void doubleEven(int delayMillis) {
        // A double click does not close the window, so a third click within the same 300 ms fires
        // onDoubleClick again.
        if (!dRunnable.getIsRun()) {
            dRunnable.setIsRun(true);
            this.postDelayed(dRunnable, delayMillis);
        } else {
            if (mOnDoubleClickListener != null) {
                mOnDoubleClickListener.onDoubleClick(this);
            }

        }
    }

    /**
     * 双击事件
     */
    class DoubleRunnable implements Runnable {
        /**
         * True while the window is open; doubleEven sets it, and the posted runnable clears it
         * once the delay has passed.
         */
        private Boolean isRun = false;

        public Boolean getIsRun() {
            return isRun;
        }

        public void setIsRun(Boolean isRun) {
            this.isRun = isRun;
        }

        @Override
        public void run() {
            isRun = false;
        }
    }
}
