package com.ixnefen.app.ui.view.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's grids: a CustomGridView, as tall as all its cells.
 */
public class SearchProductGridView extends CustomGridView {

    public SearchProductGridView(Context context) {
        super(context);
    }

    public SearchProductGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
