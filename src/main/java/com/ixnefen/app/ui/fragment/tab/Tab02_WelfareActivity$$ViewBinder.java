/*
 * Binds the welfare fragment's views after layout inflation. The web view and the not-wifi overlay
 * are looked up and cast into the target's fields, and the fail-reload button is wired to the
 * target's onClick. Unbinding clears only the two fields.
 */
package com.ixnefen.app.ui.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnefen.app.R;

public class Tab02_WelfareActivity$$ViewBinder<T extends Tab02_WelfareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_welfare, "field 'mWvWelfare'");
    target.mWvWelfare = finder.castView(view, R.id.wv_welfare, "field 'mWvWelfare'");
    view = finder.findRequiredView(source, R.id.rl_not_wifi, "field 'mRlNotWifi'");
    target.mRlNotWifi = finder.castView(view, R.id.rl_not_wifi, "field 'mRlNotWifi'");
    // Only a click is bound for this button, with no field; the debouncing wrapper drops taps that
    // arrive in quick succession.
    view = finder.findRequiredView(source, R.id.bt_fail_reload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWvWelfare = null;
    target.mRlNotWifi = null;
  }
}
