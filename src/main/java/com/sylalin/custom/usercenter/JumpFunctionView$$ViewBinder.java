/*
 * Fills JumpFunctionView's five child view fields by looking each one up by resource id in the
 * inflated source view and casting it to the field's type; unbind clears them again.
 * findRequiredView throws when an id is not found, and mVLine is stored as a plain View without a
 * cast.
 */
package com.sylalin.custom.usercenter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class JumpFunctionView$$ViewBinder<T extends JumpFunctionView> implements ViewBinder<T> {
  /**
   * The source must already contain the inflated layout, since each id is searched in it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131559319, "field 'mIvJumpfunctionIcon'");
    target.mIvJumpfunctionIcon = finder.castView(view, 2131559319, "field 'mIvJumpfunctionIcon'");
    view = finder.findRequiredView(source, 2131559320, "field 'mTvJumpfunctionName'");
    target.mTvJumpfunctionName = finder.castView(view, 2131559320, "field 'mTvJumpfunctionName'");
    view = finder.findRequiredView(source, 2131559322, "field 'mTvJumpfunctionRemind'");
    target.mTvJumpfunctionRemind = finder.castView(view, 2131559322, "field 'mTvJumpfunctionRemind'");
    view = finder.findRequiredView(source, 2131559324, "field 'mVLine'");
    target.mVLine = view;
    view = finder.findRequiredView(source, 2131559323, "field 'mTvJumpfunctionNew'");
    target.mTvJumpfunctionNew = finder.castView(view, 2131559323, "field 'mTvJumpfunctionNew'");
  }

  /**
   * Afterwards the fields are empty until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mIvJumpfunctionIcon = null;
    target.mTvJumpfunctionName = null;
    target.mTvJumpfunctionRemind = null;
    target.mVLine = null;
    target.mTvJumpfunctionNew = null;
  }
}
