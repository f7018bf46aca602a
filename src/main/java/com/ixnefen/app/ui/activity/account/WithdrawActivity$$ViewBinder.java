/*
 * Binds fifteen views of WithdrawActivity's layout to its fields: three alternative content
 * panels, five input fields, two text views and five buttons. bind fetches each view by id with
 * ButterKnife's required lookup and casts it to the field's type. A missing id or a wrong view
 * type makes binding fail, naming the field. unbind sets the same fields to null. The activity
 * relies on that to detect late callbacks.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The three layouts are the panels the activity switches between: the form shown when the
    // balance is at least 100, the notice shown when it is lower, and the result shown after a
    // withdrawal is accepted.
    view = finder.findRequiredView(source, R.id.ll_finish, "field 'mLlFinish'");
    target.mLlFinish = finder.<LinearLayout>castView(view, R.id.ll_finish, "field 'mLlFinish'");
    view = finder.findRequiredView(source, R.id.ll_not_enough, "field 'mLlNotEnough'");
    target.mLlNotEnough = finder.<LinearLayout>castView(view, R.id.ll_not_enough, "field 'mLlNotEnough'");
    view = finder.findRequiredView(source, R.id.ll_enough, "field 'mLlEnough'");
    target.mLlEnough = finder.<LinearLayout>castView(view, R.id.ll_enough, "field 'mLlEnough'");
    // The five edit texts hold the payout account, the real name, the mobile number, the amount
    // and the SMS captcha. The activity reads them when it checks and submits the form.
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.<EditText>castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.<EditText>castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'mEtMobile'");
    target.mEtMobile = finder.<EditText>castView(view, R.id.et_mobile, "field 'mEtMobile'");
    view = finder.findRequiredView(source, R.id.et_withdraw, "field 'mEtWithdraw'");
    target.mEtWithdraw = finder.<EditText>castView(view, R.id.et_withdraw, "field 'mEtWithdraw'");
    view = finder.findRequiredView(source, R.id.et_captcha, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.<EditText>castView(view, R.id.et_captcha, "field 'mEtCaptcha'");
    // tv_total shows the available balance. tv_title is the top bar's title.
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'");
    target.mTvTotal = finder.<TextView>castView(view, R.id.tv_total, "field 'mTvTotal'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvTopbarTitle'");
    // The captcha, confirm and finish buttons are the ones the activity turns into countdown,
    // submit and close actions.
    view = finder.findRequiredView(source, R.id.btn_captcha, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.<Button>castView(view, R.id.btn_captcha, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.<Button>castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
    target.mBtnFinish = finder.<Button>castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // The top bar's right and left buttons are bound under the names mBtnGoDetail and mBtnBack.
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'mBtnGoDetail'");
    target.mBtnGoDetail = finder.<Button>castView(view, R.id.btn_top_bar_right, "field 'mBtnGoDetail'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
    target.mBtnBack = finder.<Button>castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
  }

  /**
   * Every field set in bind is cleared here, so the view-null checks in the activity work after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlFinish = null;
    target.mLlNotEnough = null;
    target.mLlEnough = null;
    target.mEtAccount = null;
    target.mEtName = null;
    target.mEtMobile = null;
    target.mEtWithdraw = null;
    target.mEtCaptcha = null;
    target.mTvTotal = null;
    target.mTvTopbarTitle = null;
    target.mBtnCaptcha = null;
    target.mBtnConfirm = null;
    target.mBtnFinish = null;
    target.mBtnGoDetail = null;
    target.mBtnBack = null;
  }
}
