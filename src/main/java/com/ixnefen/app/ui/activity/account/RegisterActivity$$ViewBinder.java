/*
 * Binds the registration screen's nine views into the target activity's fields by resource id, and
 * clears those fields again on unbind.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class RegisterActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout that lacks any of these ids makes
   * binding fail, and the quoted field name appears in the error. castView then casts the found
   * view to the field's declared type, such as Button or EditText. The source is whatever the
   * Finder searches, which for an activity is its content view, so setContentView must run before
   * bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, R.id.et_captcha, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, R.id.reg_et_pwd, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.reg_et_pwd, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.castView(view, R.id.btn_captcha, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear'");
    target.mBtnClear = finder.castView(view, R.id.btn_clear, "field 'mBtnClear'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
    target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, R.id.tv_title, "field 'mTvTopbarTitle'");
  }

  /**
   * Sets to null every field that bind filled, so the activity stops holding its views. After this
   * none of the fields may be used, which is why RegisterActivity clears its handler in onDestroy.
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
