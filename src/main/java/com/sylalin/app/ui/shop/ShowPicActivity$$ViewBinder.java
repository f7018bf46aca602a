/*
 * Binds ShowPicActivity's pager and navigation layout by resource id from the given source. It
 * uses required lookups that fail if either view is absent, then casts each view to its field
 * type.
 */
package com.sylalin.app.ui.shop;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ShowPicActivity$$ViewBinder<T extends com.sylalin.app.ui.shop.ShowPicActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558809, "field 'mVpImg'");
    target.mVpImg = finder.castView(view, 2131558809, "field 'mVpImg'");
    view = finder.findRequiredView(source, 2131558866, "field 'mLlNavigation'");
    target.mLlNavigation = finder.castView(view, 2131558866, "field 'mLlNavigation'");
  }

  /**
   * Nulls both fields so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mVpImg = null;
    target.mLlNavigation = null;
  }
}
