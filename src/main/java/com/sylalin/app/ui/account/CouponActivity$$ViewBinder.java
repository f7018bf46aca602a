/*
 * Binds seven CouponActivity fields to their views by id for ButterKnife, and unbind clears the
 * same seven fields.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails binding, and
   * the string names the field in that failure. castView converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_invitation, "field 'mBtnInvitation'");
    target.mBtnInvitation = finder.castView(view, R.id.btn_invitation, "field 'mBtnInvitation'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.btn_coupon_help, "field 'mBtnCouponHelp'");
    target.mBtnCouponHelp = finder.castView(view, R.id.btn_coupon_help, "field 'mBtnCouponHelp'");
    view = finder.findRequiredView(source, R.id.btn_score_share, "field 'mBtnShare'");
    target.mBtnShare = finder.castView(view, R.id.btn_score_share, "field 'mBtnShare'");
    view = finder.findRequiredView(source, R.id.couponTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.couponTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview_coupon, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.pull_to_refresh_listview_coupon, "field 'mPullToRefreshListView'");
    view = finder.findRequiredView(source, R.id.rl_coupon_no_have, "field 'mRlCouponNoHave'");
    target.mRlCouponNoHave = finder.castView(view, R.id.rl_coupon_no_have, "field 'mRlCouponNoHave'");
  }

  /**
   * Nulls every bound field so the activity stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.mBtnInvitation = null;
    target.mBtnBack = null;
    target.mBtnCouponHelp = null;
    target.mBtnShare = null;
    target.mTvTitle = null;
    target.mPullToRefreshListView = null;
    target.mRlCouponNoHave = null;
  }
}
