package com.ixnefen.app.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that is as tall as all its cells, for use inside a scroll view.
 */
public class SearchProductGridView extends GridView {

    public SearchProductGridView(Context context) {
        super(context);
    }

    public SearchProductGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
