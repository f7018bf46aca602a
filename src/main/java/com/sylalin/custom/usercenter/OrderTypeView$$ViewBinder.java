/*
 * Fills OrderTypeView's icon, title and red point fields by looking each up by resource id in the
 * inflated source view and casting it; unbind clears all three. findRequiredView throws when an id
 * is not found.
 */
package com.sylalin.custom.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderTypeView$$ViewBinder<T extends OrderTypeView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559326, "field 'mIvOrdertype'");
    target.mIvOrdertype = finder.castView(view, 2131559326, "field 'mIvOrdertype'");
    view = finder.findRequiredView(source, 2131559327, "field 'mTvOrdertype'");
    target.mTvOrdertype = finder.castView(view, 2131559327, "field 'mTvOrdertype'");
    view = finder.findRequiredView(source, 2131559328, "field 'mTvRedpoint'");
    target.mTvRedpoint = finder.castView(view, 2131559328, "field 'mTvRedpoint'");
  }

  @Override public void unbind(T target) {
    target.mIvOrdertype = null;
    target.mTvOrdertype = null;
    target.mTvRedpoint = null;
  }
}
