/*
 * Connects the nine views of a FindPwdActivity layout to the activity's matching fields, and
 * clears them again. bind looks up each id in the source through the finder and casts the view to
 * the field's declared type. unbind sets the same nine fields back to null.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent from the source.
   * Binding therefore stops at the first missing view instead of leaving a field null. castView
   * must also succeed for each field's type, so btn_top_bar_left has to be a Button and btn_clear
   * an ImageButton.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, R.id.et_captcha, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, R.id.reg_et_pwd, "field 'mEtSetPWD'");
    target.mEtSetPWD = finder.castView(view, R.id.reg_et_pwd, "field 'mEtSetPWD'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.castView(view, R.id.btn_captcha, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear'");
    target.mBtnClear = finder.castView(view, R.id.btn_clear, "field 'mBtnClear'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, R.id.tv_title, "field 'mTvTopbarTitle'");
    view = finder.findRequiredView(source, R.id.rl_agreement, "field 'mRlAgreement'");
    target.mRlAgreement = finder.castView(view, R.id.rl_agreement, "field 'mRlAgreement'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
  }

  /**
   * Drops every view reference taken in bind, so the activity no longer holds the views; any
   * access to these fields afterwards sees null.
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
