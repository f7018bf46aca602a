/*
 * Connects ItemOrderDelivered's three view fields to views in its inflated layout, and sends
 * clicks on the show-more row to the target's onClick. unbind clears the same fields.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemOrderDelivered$$ViewBinder<T extends ItemOrderDelivered> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the source view. The quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.ll_single_package, "field 'llSinglePackage'");
    target.llSinglePackage = finder.castView(view, R.id.ll_single_package, "field 'llSinglePackage'");
    view = finder.findRequiredView(source, R.id.iv_show_more, "field 'ivShowMore'");
    target.ivShowMore = finder.castView(view, R.id.iv_show_more, "field 'ivShowMore'");
    view = finder.findRequiredView(source, R.id.ll_show_more, "field 'llShowMore' and method 'onClick'");
    target.llShowMore = finder.castView(view, R.id.ll_show_more, "field 'llShowMore'");
    // ButterKnife's debouncing listener ignores clicks that arrive too close together, so a double
    // tap cannot toggle the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.llSinglePackage = null;
    target.ivShowMore = null;
    target.llShowMore = null;
  }
}
