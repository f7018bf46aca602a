/*
 * Connects a RebateActivity to four views from its layout: bind finds each view by id in the
 * source, casts it to the field's type and stores it in the matching target field. Unbind clears
 * those same four fields.
 */
package com.ixnefen.app.ui.activity.league;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnefen.app.ui.view.XButton;

public class RebateActivity$$ViewBinder<T extends RebateActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the view is missing
        // or has the wrong type.
        view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
        target.mBtnBack = finder.castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.lv_rebate, "field 'mPullToRefreshListView'");
        target.mPullToRefreshListView = finder.castView(view, R.id.lv_rebate, "field 'mPullToRefreshListView'");
        view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
        target.mLlNull = finder.castView(view, R.id.ll_null, "field 'mLlNull'");
    }

    @Override public void unbind(T target) {
        // ButterKnife.unbind in onDestroy ends up here, so the activity stops holding its views
        // once it is torn down.
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mPullToRefreshListView = null;
        target.mLlNull = null;
    }
}
