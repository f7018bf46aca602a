/*
 * Binds the welfare tab fragment's views for ButterKnife. bind looks up three required views by id
 * and casts them into the fragment's fields, then sends reload-button clicks to the fragment's
 * onClick through a debouncing listener. unbind clears the three fields again.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class Tab03_WelfareFragment$$ViewBinder<T extends Tab03_WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_searchbar_welfare, "field 'mItemWelfareSearchBar'");
    target.mItemWelfareSearchBar = finder.castView(view, R.id.item_searchbar_welfare, "field 'mItemWelfareSearchBar'");
    view = finder.findRequiredView(source, R.id.wv_home, "field 'mWvHomePage'");
    target.mWvHomePage = finder.castView(view, R.id.wv_home, "field 'mWvHomePage'");
    view = finder.findRequiredView(source, R.id.mRlNotWifi, "field 'mRlNotWifi'");
    target.mRlNotWifi = finder.castView(view, R.id.mRlNotWifi, "field 'mRlNotWifi'");
    // The reload button is not kept in a field, so unbind has nothing to clear for it and its
    // click listener stays on the view.
    view = finder.findRequiredView(source, R.id.mBtnReload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mItemWelfareSearchBar = null;
    target.mWvHomePage = null;
    target.mRlNotWifi = null;
  }
}
