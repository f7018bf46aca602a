package com.ixnefen.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that asks for older rows when the user scrolls up to its top and lets go. One request is
 * made at a time: the list asks again only after onRefreshComplete. A scroll listener set from
 * outside still gets every scroll event.
 */
public class RefreshListView extends ListView {

    public interface IOnRefreshListener {
        void OnRefresh();
    }

    public interface IOnScrollListener {
        void OnScroll(boolean isTop);
    }

    private IOnRefreshListener mOnRefreshListener;
    private OnScrollListener mOuterScrollListener;
    private boolean mIsScrollToTop = false;
    private boolean mIsRefreshing = false;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mIsScrollToTop && !mIsRefreshing
                        && mOnRefreshListener != null) {
                    mIsRefreshing = true;
                    mOnRefreshListener.OnRefresh();
                }
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mIsScrollToTop = firstVisibleItem == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mIsRefreshing = false;
    }

    /**
     * True while the first row is fully in view.
     */
    public boolean isScrollToTop() {
        return mIsScrollToTop;
    }
}
