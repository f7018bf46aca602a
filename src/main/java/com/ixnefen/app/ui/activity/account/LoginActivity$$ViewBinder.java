/*
 * Connects the login layout to LoginActivity. bind looks up each view by its resource id, casts it
 * into the matching field of the target, and for clickable ids attaches a listener that calls the
 * target's single onClick, which switches on the view id. unbind later clears the field references
 * so the activity no longer holds the views. bind must run before any code reads the fields, which
 * is why LoginActivity calls ButterKnife.bind straight after setContentView.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these ids fails here
   * with an error naming the field or method from the description string, rather than leaving a
   * null field to surface later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_user_name, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.btn_clear_name, "field 'mBtnClearName' and method 'onClick'");
    target.mBtnClearName = finder.castView(view, R.id.btn_clear_name, "field 'mBtnClearName'");
    // DebouncingOnClickListener holds back a second click that arrives before the first is
    // handled, so a quick double tap sends one action; every listener here forwards the clicked
    // view so onClick can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_user_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.btn_clear_pwd, "field 'mBtnClearPwd' and method 'onClick'");
    target.mBtnClearPwd = finder.castView(view, R.id.btn_clear_pwd, "field 'mBtnClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'mBtnForgetPassword' and method 'onClick'");
    target.mBtnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'mBtnForgetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sina, "field 'mBtnSina' and method 'onClick'");
    target.mBtnSina = finder.castView(view, R.id.btn_sina, "field 'mBtnSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qq, "field 'mBtnQq' and method 'onClick'");
    target.mBtnQq = finder.castView(view, R.id.btn_qq, "field 'mBtnQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wx, "field 'mBtnWx' and method 'onClick'");
    target.mBtnWx = finder.castView(view, R.id.btn_wx, "field 'mBtnWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sdv_main_loading, "field 'mSdvMainLoading'");
    target.mSdvMainLoading = finder.castView(view, R.id.sdv_main_loading, "field 'mSdvMainLoading'");
    // The two top-left views have no field in the activity; they are looked up only to attach the
    // click handler, which finishes the screen.
    view = finder.findRequiredView(source, R.id.rl_top_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_top_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields that bind assigned; the two top-left views never got a field,
   * so nothing is cleared for them.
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
