/*
 * Looks up the two order-type views by id and stores them in the target's fields; unbind clears
 * both fields again.
 */
package com.sylalin.custom.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CustomOrderType$$ViewBinder<T extends CustomOrderType> implements ViewBinder<T> {

  @Override 
  public void bind(final Finder finder, T target, Object source) {
    // A missing id or a view that is not a TextView fails the lookup, naming the field.
    target.tvOrderType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'"), R.id.tv_order_type, "field 'tvOrderType'");
    target.vOrderType = finder.findRequiredView(source, R.id.v_order_type, "field 'vOrderType'");
  }

  @Override public void unbind(T target) {
    target.tvOrderType = null;
    target.vOrderType = null;
  }
}
