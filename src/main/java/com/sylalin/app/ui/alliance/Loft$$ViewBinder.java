/*
 * Connects three views of Loft's layout to its fields by id, and clears those fields again on
 * unbind.
 */
package com.sylalin.app.ui.alliance;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sylalin.app.R;

public class Loft$$ViewBinder<T extends Loft> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field name for its error message, then castView converts to the
    // field's type.
    view = finder.findRequiredView(source, R.id.shopping_cart_count, "field 'mIvShoppingCartRedPoint'");
    target.mIvShoppingCartRedPoint = finder.castView(view, R.id.shopping_cart_count, "field 'mIvShoppingCartRedPoint'");
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'mTabHosts'");
    target.mTabHosts = finder.castView(view, R.id.ll_tabs, "field 'mTabHosts'");
    view = finder.findRequiredView(source, R.id.tab01, "field 'tab01'");
    target.tab01 = finder.castView(view, R.id.tab01, "field 'tab01'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the views.
    target.mIvShoppingCartRedPoint = null;
    target.mTabHosts = null;
    target.tab01 = null;
  }
}
