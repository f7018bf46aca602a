/*
 * Binds six views of an OrderPackListActivity by numeric id: the title text, the order-type
 * header, the pull-to-refresh list, the empty-order layout and text, and the progress overlay. A
 * seventh id is looked up only for its click listener, which sends debounced clicks to the
 * target's onClick. unbind clears the six fields to null.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

public class OrderPackListActivity$$ViewBinder<T extends com.sylalin.app.ui.usercenter.OrderPackListActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, 2131558923, "field 'mTvTitle'");
    view = finder.findRequiredView(source, 2131558762, "field 'mItemUserCenterHeader'");
    target.mItemUserCenterHeader = finder.castView(view, 2131558762, "field 'mItemUserCenterHeader'");
    view = finder.findRequiredView(source, 2131558763, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, 2131558763, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, 2131558764, "field 'mLlOrderNull'");
    target.mLlOrderNull = finder.castView(view, 2131558764, "field 'mLlOrderNull'");
    view = finder.findRequiredView(source, 2131558765, "field 'mTvOrderNull'");
    target.mTvOrderNull = finder.castView(view, 2131558765, "field 'mTvOrderNull'");
    view = finder.findRequiredView(source, 2131558766, "field 'mRlProgressbar'");
    target.mRlProgressbar = finder.castView(view, 2131558766, "field 'mRlProgressbar'");
    // This view is kept in no field, so unbind has nothing to clear for it, and its listener stays
    // attached.
    view = finder.findRequiredView(source, 2131559335, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mItemUserCenterHeader = null;
    target.mPullToRefreshListView = null;
    target.mLlOrderNull = null;
    target.mTvOrderNull = null;
    target.mRlProgressbar = null;
  }
}
