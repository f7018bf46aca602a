/*
 * Binds the activity's pull-to-refresh list field to its layout view when bound, and clears the
 * field again on unbind so the view is not held afterward.
 */
package com.ixnefen.app.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BlogerPersonalCenterActivity$$ViewBinder<T extends BlogerPersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lv_bloger_detail, "field 'mLvBlogerDetail'");
    target.mLvBlogerDetail = finder.castView(view, R.id.lv_bloger_detail, "field 'mLvBlogerDetail'");
  }

  @Override
  public void unbind(T target) {
    target.mLvBlogerDetail = null;
  }
}
