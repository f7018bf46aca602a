/*
 * A ScrollView that logs each scroll change and calls its listener's onRefresh whenever the
 * visible bottom reaches the end of the scrollable content.
 */
package com.ixnefen.app.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixnefen.app.utils.log.UtanLogcat;

public class SearchScrollView extends ScrollView {

    private SearchScrollViewListener searchScrollViewListener;

    public SearchScrollView(Context context) {
        super(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // For example, with a range of 2000, a height of 800 and scrollY 1200, 1200 + 800 >= 2000
        // counts as the bottom. Every further scroll event there fires onRefresh again.
        if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
            UtanLogcat.i("scroll","------滚动到最下方------");
            // There is no null check, so a listener must be set before the first scroll.
            searchScrollViewListener.onRefresh();
        } else {
            UtanLogcat.i("scroll","没有到最下方");
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setSearchScrollViewListener(SearchScrollViewListener searchScrollViewListener) {
        this.searchScrollViewListener = searchScrollViewListener;
    }
}
