// Replacement for Android-PullToRefresh (working, written from its callers): a view wrapping a scrollable view; pulling it past its start or end shows a label and asks the listener to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A drag that starts where the inner view cannot scroll further (its top for PULL_FROM_START,
 * its bottom for PULL_FROM_END) shows the header or footer. Released past the threshold it
 * refreshes: the label reads "loading" and the listener is called; onRefreshComplete hides the
 * label again on the next turn of the message loop.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private boolean mLayoutReady;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private OnRefreshListener<T> mOnRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(android.R.id.list);
        mHeader = new LoadingLayout(context, "下拉刷新");
        mFooter = new LoadingLayout(context, "上拉加载更多");
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLayoutReady = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children given in a layout go into the inner view (a ScrollView's content, say). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mLayoutReady && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** True while the header shows: during a pull or refresh from the start. */
    public final boolean isHeaderShown() {
        return mHeader.getVisibility() == VISIBLE;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLastUpdatedLabel(label);
                mFooter.setLastUpdatedLabel(label);
            }
        };
    }

    public final void onRefreshComplete() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing && !mBeingDragged) {
                    mHeader.hide();
                    mFooter.hide();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event.getY() - mInitialY);
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (!mBeingDragged) {
                    startDragIfPulled(dy);
                }
                if (mBeingDragged) {
                    pullLayout().showPulled(Math.abs(dy) / FRICTION >= mThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - mInitialY) / FRICTION >= mThreshold) {
                    mRefreshing = true;
                    pullLayout().showRefreshing();
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh(this);
                    }
                } else {
                    pullLayout().hide();
                }
                return true;
            default:
                return false;
        }
    }

    private void startDragIfPulled(float dy) {
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_END;
        }
    }

    private LoadingLayout pullLayout() {
        return mCurrentMode == Mode.PULL_FROM_START ? mHeader : mFooter;
    }

    private static class LoadingLayout extends TextView {
        private final String mPullLabel;
        private CharSequence mLastUpdated;

        LoadingLayout(Context context, String pullLabel) {
            super(context);
            mPullLabel = pullLabel;
            setGravity(Gravity.CENTER);
            setPadding(0, 24, 0, 24);
            setVisibility(GONE);
        }

        void showPulled(boolean pastThreshold) {
            show(pastThreshold ? "释放立即刷新" : mPullLabel);
        }

        void showRefreshing() {
            show("正在加载...");
        }

        void hide() {
            setVisibility(GONE);
        }

        void setLastUpdatedLabel(CharSequence label) {
            mLastUpdated = label;
        }

        private void show(String label) {
            setText(mLastUpdated == null || mLastUpdated.length() == 0 ? label : label + "\n" + mLastUpdated);
            setVisibility(VISIBLE);
        }
    }
}
