/*
 * Puts the views of a WithdrawActivity into its fields and clears them again. bind looks up each
 * view by numeric id in the source, casts it to the field's type and stores it on the target.
 * unbind sets the same fifteen fields back to null, so the activity no longer holds view
 * references. bind must run before the activity touches any of these fields.
 */
package com.sylalin.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  /**
   * Each lookup is a required one, so bind fails at the first id the layout lacks. The quoted text
   * names the field in that error. castView takes its target type from the field it is assigned
   * to, so changing a field's declared type changes the view class expected here.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // One shared local is reused for every lookup, because each view is needed only long enough to
    // be cast and assigned.
    view = finder.findRequiredView(source, 2131558881, "field 'mLlFinish'");
    target.mLlFinish = finder.castView(view, 2131558881, "field 'mLlFinish'");
    view = finder.findRequiredView(source, 2131558883, "field 'mLlNotEnough'");
    target.mLlNotEnough = finder.castView(view, 2131558883, "field 'mLlNotEnough'");
    view = finder.findRequiredView(source, 2131558884, "field 'mLlEnough'");
    target.mLlEnough = finder.castView(view, 2131558884, "field 'mLlEnough'");
    view = finder.findRequiredView(source, 2131558600, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, 2131558600, "field 'mEtAccount'");
    view = finder.findRequiredView(source, 2131558850, "field 'mEtName'");
    target.mEtName = finder.castView(view, 2131558850, "field 'mEtName'");
    view = finder.findRequiredView(source, 2131558851, "field 'mEtMobile'");
    target.mEtMobile = finder.castView(view, 2131558851, "field 'mEtMobile'");
    view = finder.findRequiredView(source, 2131558885, "field 'mEtWithdraw'");
    target.mEtWithdraw = finder.castView(view, 2131558885, "field 'mEtWithdraw'");
    view = finder.findRequiredView(source, 2131558603, "field 'mEtCaptcha'");
    target.mEtCaptcha = finder.castView(view, 2131558603, "field 'mEtCaptcha'");
    view = finder.findRequiredView(source, 2131558717, "field 'mTvTotal'");
    target.mTvTotal = finder.castView(view, 2131558717, "field 'mTvTotal'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, 2131558923, "field 'mTvTopbarTitle'");
    view = finder.findRequiredView(source, 2131558602, "field 'mBtnCaptcha'");
    target.mBtnCaptcha = finder.castView(view, 2131558602, "field 'mBtnCaptcha'");
    view = finder.findRequiredView(source, 2131558886, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, 2131558886, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, 2131558882, "field 'mBtnFinish'");
    target.mBtnFinish = finder.castView(view, 2131558882, "field 'mBtnFinish'");
    view = finder.findRequiredView(source, 2131559339, "field 'mBtnGoDetail'");
    target.mBtnGoDetail = finder.castView(view, 2131559339, "field 'mBtnGoDetail'");
    view = finder.findRequiredView(source, 2131559335, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131559335, "field 'mBtnBack'");
  }

  /**
   * Clears every field that bind set, in the same order. After this the activity must not use them
   * until bind runs again.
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
