/*
 * Wires the welfare fragment's views for ButterKnife. bind puts the web view and the layout found
 * in source into the fragment's two fields and hooks the reload button to the fragment's onClick.
 * unbind sets both fields back to null.
 */
package com.sylalin.app.ui.alliance;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sylalin.app.R;

public class Tab01_WelfareActivity$$ViewBinder<T extends Tab01_WelfareActivity> implements ViewBinder<T> {

  /**
   * findRequiredView throws if an id is not found in source, so the layout must contain all three
   * ids.
   */
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_welfare_body, "field 'mWvWelfare'");
    target.mWvWelfare = finder.castView(view, R.id.wv_welfare_body, "field 'mWvWelfare'");
    view = finder.findRequiredView(source, R.id.rl_welfare_not_wifi, "field 'mRlNotWifi'");
    target.mRlNotWifi = finder.castView(view, R.id.rl_welfare_not_wifi, "field 'mRlNotWifi'");
    view = finder.findRequiredView(source, R.id.btn_welfare_reload, "method 'onClick'");
    view.setOnClickListener(new WelfareReloadClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mWvWelfare = null;
    target.mRlNotWifi = null;
  }
}
