/*
 * Binds the two views of a LogisticsDetailWebActivity: the back image and the web view. Clicks on
 * the back image reach the activity's onClick through a debouncing listener. bind looks up each
 * view, failing if it is missing, and casts it into the target's field. unbind sets both fields
 * back to null.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.view.View;

import com.fenriro.R;

public class LogisticsDetailWebActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.usercenter.LogisticsDetailWebActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logitics_left, "field 'mIvLogiticsLeft' and method 'onClick'");
    target.mIvLogiticsLeft = finder.castView(view, R.id.iv_logitics_left, "field 'mIvLogiticsLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wv_logistics_web, "field 'mLogisticsWeb'");
    target.mLogisticsWeb = finder.castView(view, R.id.wv_logistics_web, "field 'mLogisticsWeb'");
  }

  @Override public void unbind(T target) {
    target.mIvLogiticsLeft = null;
    target.mLogisticsWeb = null;
  }
}
