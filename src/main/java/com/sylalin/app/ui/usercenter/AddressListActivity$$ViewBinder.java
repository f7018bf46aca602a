package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.sylalin.app.R;

/**
 * @generated
 */
public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.mTopBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'"), R.id.top_bar_title, "field 'mTopBarTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight' and method 'onClick'");
    target.mTopBarRight = finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPullToRefreshListView = finder.castView((View) finder.findRequiredView(source, R.id.pull_lv, "field 'mPullToRefreshListView'"), R.id.pull_lv, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRight = null;
    target.mPullToRefreshListView = null;
  }
}
