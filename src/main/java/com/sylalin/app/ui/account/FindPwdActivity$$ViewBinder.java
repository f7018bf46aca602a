/*
 * Copies nine views from the inflated layout into FindPwdActivity's annotated fields and clears
 * them again. ButterKnife.bind(this) in the activity reaches bind. For each field, bind looks the
 * view up by numeric id with findRequiredView, which raises an error naming the quoted field if
 * the view is absent, and then casts it to the field's declared type with castView. bind therefore
 * needs setContentView to have run first, and unbind undoes exactly the same nine assignments.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558600, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, 2131558600, "field 'mEtAccount'");
    view = finder.findRequiredView(source, 2131558603, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, 2131558603, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, 2131558837, "field 'mEtSetPWD'");
    target.mEtSetPWD = finder.castView(view, 2131558837, "field 'mEtSetPWD'");
    view = finder.findRequiredView(source, 2131558609, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, 2131558609, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, 2131558602, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.castView(view, 2131558602, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, 2131558599, "field 'mBtnClear'");
    target.mBtnClear = finder.castView(view, 2131558599, "field 'mBtnClear'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, 2131558923, "field 'mTvTopbarTitle'");
    view = finder.findRequiredView(source, 2131558840, "field 'mRlAgreement'");
    target.mRlAgreement = finder.castView(view, 2131558840, "field 'mRlAgreement'");
    view = finder.findRequiredView(source, 2131559335, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131559335, "field 'mBtnBack'");
  }

  /**
   * Leaves all nine fields null, so the activity must not touch them after this.
   */
  @Override public void unbind(T target) {
    target.mEtAccount = null;
    target.mEtCaptcha = null;
    target.mEtSetPWD = null;
    target.mBtnSubmit = null;
    target.mBtnCaptcha = null;
    target.mBtnClear = null;
    target.mTvTopbarTitle = null;
    target.mRlAgreement = null;
    target.mBtnBack = null;
  }
}
