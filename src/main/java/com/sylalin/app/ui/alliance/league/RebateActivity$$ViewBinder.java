/*
 * ButterKnife binder for RebateActivity. bind looks up each required view in the source by its
 * numeric id, casts it to the type of the matching field and stores it on the target. unbind nulls
 * the same four fields.
 */
package com.sylalin.app.ui.alliance.league;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RebateActivity$$ViewBinder<T extends RebateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and no field's assignment depends on another, so the
    // order is free.
    View view;
    view = finder.findRequiredView(source, 2131559335, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131559335, "field 'mBtnBack'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, 2131558923, "field 'mTvTitle'");
    view = finder.findRequiredView(source, 2131558832, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, 2131558832, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, 2131558664, "field 'mLlNull'");
    target.mLlNull = finder.castView(view, 2131558664, "field 'mLlNull'");
  }

  /**
   * Clears every field that bind sets, so the target holds none of the looked-up views after this
   * call.
   */
  @Override public void unbind(T target) {
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mPullToRefreshListView = null;
    target.mLlNull = null;
  }
}
