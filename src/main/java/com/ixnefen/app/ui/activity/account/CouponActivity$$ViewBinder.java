/*
 * Binds CouponActivity's seven annotated view fields to views found by id, and clears them again.
 * bind looks up each required view, casts it to the field's type and assigns it directly, which is
 * why those fields cannot be private. unbind sets the same seven fields to null. CouponActivity's
 * request callbacks check mPullToRefreshListView for null, so they stop once unbind has run.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class CouponActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.account.CouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted field name is
   * used in its error message. castView then checks that the view matches the field's declared
   * type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_invitation, "field 'mBtnInvitation'");
    target.mBtnInvitation = finder.castView(view, R.id.btn_invitation, "field 'mBtnInvitation'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.btn_top_bar_right, "field 'mBtnCouponHelp'");
    target.mBtnCouponHelp = finder.castView(view, R.id.btn_top_bar_right, "field 'mBtnCouponHelp'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.lv_coupon, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.rl_coupon_no_have, "field 'mRlCouponNoHave'");
    target.mRlCouponNoHave = finder.castView(view, R.id.rl_coupon_no_have, "field 'mRlCouponNoHave'");
  }

  /**
   * Nulls every field set in bind, so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mBtnInvitation = null;
    target.mBtnBack = null;
    target.mBtnCouponHelp = null;
    target.mBtnShare = null;
    target.mTvTitle = null;
    target.mPullToRefreshListView = null;
    target.mRlCouponNoHave = null;
  }
}
