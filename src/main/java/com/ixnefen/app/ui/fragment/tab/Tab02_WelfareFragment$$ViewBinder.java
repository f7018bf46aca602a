/*
 * Wires the welfare tab fragment to its inflated layout: bind looks up three required views by
 * resource id, casts each into the target's fields and attaches a debounced click handler that
 * forwards to target.onClick, while unbind clears those three fields.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class Tab02_WelfareFragment$$ViewBinder<T extends com.ixnefen.app.ui.fragment.tab.Tab02_WelfareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout, so
    // after bind each of the three fields is set.
    view = finder.findRequiredView(source, 2131624436, "field 'mItemWelfareSearchBar'");
    target.mItemWelfareSearchBar = finder.castView(view, 2131624436, "field 'mItemWelfareSearchBar'");
    view = finder.findRequiredView(source, 2131624438, "field 'mWvHomePage'");
    target.mWvHomePage = finder.castView(view, 2131624438, "field 'mWvHomePage'");
    view = finder.findRequiredView(source, 2131624439, "field 'mRlNotWifi'");
    target.mRlNotWifi = finder.castView(view, 2131624439, "field 'mRlNotWifi'");
    view = finder.findRequiredView(source, 2131624440, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mItemWelfareSearchBar = null;
    target.mWvHomePage = null;
    target.mRlNotWifi = null;
  }
}
