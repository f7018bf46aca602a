package com.sylalin.app.ui.usercenter;

import android.view.View;

/**
 * Binds the back arrow and the WebView. The arrow's clicks reach onClick through a debouncing
 * listener.
 */
public class LogisticsDetailWebActivity$$ViewBinder<T extends com.sylalin.app.ui.usercenter.LogisticsDetailWebActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558658, "field 'mIvLogiticsLeft' and method 'onClick'");
    target.mIvLogiticsLeft = finder.castView(view, 2131558658, "field 'mIvLogiticsLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131558662, "field 'mLogisticsWeb'");
    target.mLogisticsWeb = finder.castView(view, 2131558662, "field 'mLogisticsWeb'");
  }

  /**
   * Nulls both fields, so the activity must not touch them once unbound.
   */
  @Override public void unbind(T target) {
    target.mIvLogiticsLeft = null;
    target.mLogisticsWeb = null;
  }
}
