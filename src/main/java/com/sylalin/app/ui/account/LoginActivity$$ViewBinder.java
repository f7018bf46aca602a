/*
 * Connects LoginActivity's eleven annotated fields to views in the inflated layout. These are the
 * account and password inputs with their clear buttons, the login, register and forgot-password
 * buttons, three third-party login buttons and the loading image. For each field, bind finds the
 * view by numeric id with findRequiredView, failing with the quoted field name when it is absent,
 * and casts it to the declared type with castView. ButterKnife.bind(this) runs after
 * setContentView in onCreate, so the views exist by then.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558644, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, 2131558644, "field 'mEtAccount'");
    view = finder.findRequiredView(source, 2131558645, "field 'mBtnClearName'");
    target.mBtnClearName = finder.castView(view, 2131558645, "field 'mBtnClearName'");
    view = finder.findRequiredView(source, 2131558648, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, 2131558648, "field 'mEtPwd'");
    view = finder.findRequiredView(source, 2131558649, "field 'mBtnClearPwd'");
    target.mBtnClearPwd = finder.castView(view, 2131558649, "field 'mBtnClearPwd'");
    view = finder.findRequiredView(source, 2131558650, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, 2131558650, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, 2131558652, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, 2131558652, "field 'mBtnRegister'");
    view = finder.findRequiredView(source, 2131558653, "field 'mBtnForgetPassword'");
    target.mBtnForgetPassword = finder.castView(view, 2131558653, "field 'mBtnForgetPassword'");
    view = finder.findRequiredView(source, 2131558654, "field 'mBtnSina'");
    target.mBtnSina = finder.castView(view, 2131558654, "field 'mBtnSina'");
    view = finder.findRequiredView(source, 2131558655, "field 'mBtnQq'");
    target.mBtnQq = finder.castView(view, 2131558655, "field 'mBtnQq'");
    view = finder.findRequiredView(source, 2131558656, "field 'mBtnWx'");
    target.mBtnWx = finder.castView(view, 2131558656, "field 'mBtnWx'");
    view = finder.findRequiredView(source, 2131558657, "field 'mSdvMainLoading'");
    target.mSdvMainLoading = finder.castView(view, 2131558657, "field 'mSdvMainLoading'");
  }

  /**
   * Clears the same eleven fields that bind filled, so the activity holds no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.mEtAccount = null;
    target.mBtnClearName = null;
    target.mEtPwd = null;
    target.mBtnClearPwd = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mBtnForgetPassword = null;
    target.mBtnSina = null;
    target.mBtnQq = null;
    target.mBtnWx = null;
    target.mSdvMainLoading = null;
  }
}
