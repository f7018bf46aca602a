/*
 * Fills ShowPicActivity's two view fields. bind looks up the pager and the navigation layout by id
 * in the source, fails if either is missing, and casts them into the target's fields; unbind
 * clears both fields.
 */
package com.ixnefen.app.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ShowPicActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.shop.ShowPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_img, "field 'mVpImg'");
    target.mVpImg = finder.castView(view, R.id.vp_img, "field 'mVpImg'");
    view = finder.findRequiredView(source, R.id.ll_navigation, "field 'mLlNavigation'");
    target.mLlNavigation = finder.castView(view, R.id.ll_navigation, "field 'mLlNavigation'");
  }

  @Override public void unbind(T target) {
    target.mVpImg = null;
    target.mLlNavigation = null;
  }
}
