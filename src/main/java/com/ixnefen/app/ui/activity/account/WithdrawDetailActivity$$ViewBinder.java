/*
 * Copies four views from the withdraw detail layout into the activity's fields and clears them
 * again. bind looks up each required view by its resource id through the finder and casts it to
 * the field's type; unbind sets the same fields back to null.
 */
package com.ixnefen.app.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WithdrawDetailActivity$$ViewBinder<T extends WithdrawDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into the finder's error message when the view is missing or has
    // the wrong type.
    view = (View) finder.findRequiredView(source, R.id.lv_withdraw, "field 'mLvWithdraw'");
    target.mLvWithdraw = (PullToRefreshListView) finder.castView(view, R.id.lv_withdraw, "field 'mLvWithdraw'");
    view = (View) finder.findRequiredView(source, R.id.btn_top_bar_left, "field 'mBtnBack'");
    target.mBtnBack = (Button) finder.castView(view, R.id.btn_top_bar_left, "field 'mBtnBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_not_enough, "field 'mLlNotEnough'");
    target.mLlNotEnough = (LinearLayout) finder.castView(view, R.id.ll_not_enough, "field 'mLlNotEnough'");
  }

  @Override
  public void unbind(T target) {
    // WithdrawDetailActivity's posted runnables test these fields for null to tell that the
    // activity has already been unbound.
    target.mLvWithdraw = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mLlNotEnough = null;
  }
}
