/*
 * ButterKnife binder that fills the fragment's mWvHomePage and mRlNotWifi fields from the inflated
 * view and sends clicks on a third view to onClick. unbind clears only the two fields and leaves
 * the click listener on its view.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class Tab01_HomePageActivity$$ViewBinder<T extends Tab01_HomePageActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558863, "field 'mWvHomePage'");
    target.mWvHomePage = finder.castView(view, 2131558863, "field 'mWvHomePage'");
    view = finder.findRequiredView(source, 2131558864, "field 'mRlNotWifi'");
    target.mRlNotWifi = finder.castView(view, 2131558864, "field 'mRlNotWifi'");
    view = finder.findRequiredView(source, 2131558865, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks before it calls the target's onClick.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override public void unbind(T target) {
    target.mWvHomePage = null;
    target.mRlNotWifi = null;
  }
}
