/*
 * Binds nine views of a RegisterActivity layout into its fields and nulls them again in unbind.
 * Each lookup uses findRequiredView, which fails with the quoted field description if source lacks
 * that id. castView then converts the view to the field's declared type.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Binding stops at the first failing lookup, leaving earlier fields set and later ones
   * untouched.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558609, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, 2131558609, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, 2131558600, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, 2131558600, "field 'mEtAccount'");
    view = finder.findRequiredView(source, 2131558603, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, 2131558603, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, 2131558837, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, 2131558837, "field 'mEtPassword'");
    view = finder.findRequiredView(source, 2131558602, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.castView(view, 2131558602, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, 2131558599, "field 'mBtnClear'");
    target.mBtnClear = finder.castView(view, 2131558599, "field 'mBtnClear'");
    // mBtnBack gets its own id here, separate from the one used for MyGradeActivity's back button.
    view = finder.findRequiredView(source, 2131559335, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131559335, "field 'mBtnBack'");
    view = finder.findRequiredView(source, 2131558841, "field 'mTvAgreement'");
    target.mTvAgreement = finder.castView(view, 2131558841, "field 'mTvAgreement'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, 2131558923, "field 'mTvTopbarTitle'");
  }

  /**
   * Clears the same nine fields set by bind; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mBtnSubmit = null;
    target.mEtAccount = null;
    target.mEtCaptcha = null;
    target.mEtPassword = null;
    target.mBtnCaptcha = null;
    target.mBtnClear = null;
    target.mBtnBack = null;
    target.mTvAgreement = null;
    target.mTvTopbarTitle = null;
  }
}
