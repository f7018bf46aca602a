/*
 * Detects a quick rightward swipe starting near the left of a view and finishes the owning
 * Activity. ACTION_DOWN resets all state, the first ACTION_MOVE records the start point and the
 * gesture's down time, and ACTION_UP records the end point, tests it in calculateGesture, then
 * resets again. onTouch always returns false, so the view still receives every event.
 */
package com.ixnefen.app.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class SwipeToExitListener implements View.OnTouchListener {

    /**
     * 滑动事件总时长
     */
    private  long GESTURE_EXIT_TIME = 2000;
    /**
     * 滑动最短距离
     */
    private  long GESTURE_EXIT_MIN_X = 400;
    /**
     * 滑动起始 X 最大位置
     * 用于判断从边缘返回
     */
    private  long GESTURE_EXIT_START_X = 400;

    /**
     * 滑动过程中 y 方向偏移上下限
     */
    private  long GESTURE_EXIT_MAX_Y = 200;

    /**
     * 是否进行 Fling
     */
    private boolean mIsFling = false;
    /**
     * 开始滑动事件
     */
    private long mFlingStartTime = 0;
    private float mFlingStartX = 0;
    private float mFlingStartY = 0;
    /**
     * 结束滑动事件
     */
    private long mFlingEndTime = 0;
    private float mFlingEndX = 0;
    private float mFlingEndY = 0;

    private Activity mActivity;
    public SwipeToExitListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearFlingVariables();
                break;

            case MotionEvent.ACTION_MOVE:
                if (! mIsFling) {
                    //只记录一次滑动, 自第一次滑动开始时判断
                    mFlingStartTime = event.getDownTime();
                    mFlingStartX = event.getX();
                    mFlingStartY = event.getY();
                    mIsFling = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // An UP with no MOVE before it, such as a plain tap, leaves mIsFling false and is
                // ignored.
                if (mIsFling) {
                    mFlingEndTime = event.getEventTime();
                    mFlingEndX = event.getX();
                    mFlingEndY = event.getY();

                    calculateGesture();

                    clearFlingVariables();
                }
                break;
            default:
                break;
        }
        return false;
    }
    /**
     * 清除 Fling 变量
     */
    private void clearFlingVariables() {
        mIsFling = false;
        mFlingStartTime = 0;
        mFlingStartX = 0;
        mFlingStartY = 0;
        mFlingEndTime = 0;
        mFlingEndX = 0;
        mFlingEndY = 0;
    }

    /**
     * 计算并执行手势
     */
    private void calculateGesture() {
        long gestureTime = mFlingEndTime - mFlingStartTime;
        // Coordinates come from getX, relative to the touched view, so the 400 threshold depends
        // on where that view sits.
        boolean edgeFling = mFlingStartX < GESTURE_EXIT_START_X;
        float distanceX = mFlingEndX - mFlingStartX;
        float distanceY = mFlingEndY - mFlingStartY;
        // Example: start x 100, end x 600, y drift 50 and 1500 ms elapsed pass every test; a start
        // at x 450 fails the edge check.
        if (gestureTime < GESTURE_EXIT_TIME
                && edgeFling
                && distanceX > GESTURE_EXIT_MIN_X
                && Math.abs(distanceY) < GESTURE_EXIT_MAX_Y) {
            mActivity.finish();
        }
    }
}
