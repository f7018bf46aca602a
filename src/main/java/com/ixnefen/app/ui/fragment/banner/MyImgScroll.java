package com.ixnefen.app.ui.fragment.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Banner pager that turns to the next picture by itself every scrollTime ms and wraps round
 * endlessly. A row of dots, one per picture, marks the current one. Turning pauses while the user
 * touches the banner and while it is out of the window.
 */
public class MyImgScroll extends ViewPager {
    private List<View> mListViews;
    private int mScrollTime;
    private LinearLayout mOvalLayout;
    private int mOvalLayoutItemId;
    private int mFocusedId;
    private int mNormalId;
    private int mOldIndex = 0;
    private final Handler mHandler = new Handler();
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            mHandler.postDelayed(this, mScrollTime);
        }
    };

    public MyImgScroll(Context context) {
        super(context);
    }

    public MyImgScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param mainActivity     the screen showing the banner
     * @param imgList          one view per picture
     * @param scrollTime       ms between turns; 0 or less turns only by hand
     * @param ovalLayout       container of the dots, or null for none
     * @param ovalLayoutId     layout of one dot
     * @param ovalLayoutItemId id of the dot view inside that layout
     * @param focusedId        drawable of the current dot
     * @param normalId         drawable of the other dots
     */
    public void start(Activity mainActivity, List<View> imgList, int scrollTime, LinearLayout ovalLayout,
                      int ovalLayoutId, int ovalLayoutItemId, int focusedId, int normalId) {
        stopTimer();
        mListViews = imgList;
        mScrollTime = scrollTime;
        mOvalLayout = ovalLayout;
        mOvalLayoutItemId = ovalLayoutItemId;
        mFocusedId = focusedId;
        mNormalId = normalId;
        if (mOvalLayout != null) {
            mOvalLayout.removeAllViews();
            for (int i = 0; i < mListViews.size(); i++) {
                View dot = mainActivity.getLayoutInflater().inflate(ovalLayoutId, mOvalLayout, false);
                mOvalLayout.addView(dot);
                dot.findViewById(ovalLayoutItemId).setBackgroundResource(i == 0 ? focusedId : normalId);
            }
        }
        mOldIndex = 0;
        setAdapter(new MyPagerAdapter());
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mOvalLayout == null || mListViews.isEmpty()) {
                    return;
                }
                int index = position % mListViews.size();
                mOvalLayout.getChildAt(mOldIndex).findViewById(mOvalLayoutItemId).setBackgroundResource(mNormalId);
                mOvalLayout.getChildAt(index).findViewById(mOvalLayoutItemId).setBackgroundResource(mFocusedId);
                mOldIndex = index;
            }
        });
        if (mListViews.size() > 1) {
            // With more than two pictures, start far from both ends so the user can also swipe backwards.
            setCurrentItem(mListViews.size() > 2 ? mListViews.size() * 1000 : 0, false);
            startTimer();
        }
    }

    private void startTimer() {
        mHandler.removeCallbacks(mScrollRunnable);
        if (mScrollTime > 0 && mListViews != null && mListViews.size() > 1) {
            mHandler.postDelayed(mScrollRunnable, mScrollTime);
        }
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mListViews.size() > 2 ? Integer.MAX_VALUE : mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mListViews.get(position % mListViews.size());
            // Pages share views when there are few pictures; the newest position takes the view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are kept for reuse; instantiateItem moves them.
        }
    }
}
