/*
 * Connects six views of SubsetActivity's layout to its fields by id, and clears them on unbind.
 */
package com.sylalin.app.ui.alliance;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sylalin.app.R;

public class SubsetActivity$$ViewBinder<T extends SubsetActivity> implements ViewBinder<T> {

  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each id must be in the inflated layout; the quoted field name appears in the error raised
    // when it is missing.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.shoppping_cart, "field 'mBtnGotoOrder'");
    target.mBtnGotoOrder = finder.castView(view, R.id.shoppping_cart, "field 'mBtnGotoOrder'");
    view = finder.findRequiredView(source, R.id.shoppping_cart_red_point, "field 'mIvRedPoint'");
    target.mIvRedPoint = finder.castView(view, R.id.shoppping_cart_red_point, "field 'mIvRedPoint'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mPullToRefreshGridView'");
    target.mPullToRefreshGridView = finder.castView(view, R.id.gridview, "field 'mPullToRefreshGridView'");
    view = finder.findRequiredView(source, R.id.btn_goto_first, "field 'mBtnGotoFrist'");
    target.mBtnGotoFrist = finder.castView(view, R.id.btn_goto_first, "field 'mBtnGotoFrist'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
    target.mLlNull = finder.castView(view, R.id.ll_null, "field 'mLlNull'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views.
    target.mBtnBack = null;
    target.mBtnGotoOrder = null;
    target.mIvRedPoint = null;
    target.mPullToRefreshGridView = null;
    target.mBtnGotoFrist = null;
    target.mLlNull = null;
  }
}
