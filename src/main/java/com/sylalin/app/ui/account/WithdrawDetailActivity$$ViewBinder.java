/*
 * Connects a WithdrawDetailActivity to its list, back button, title and empty-state layout. bind
 * finds each view by id in the source, casts it and assigns the matching field. unbind sets those
 * four fields back to null. bind has to run before the activity reads any of them.
 */
package com.sylalin.app.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WithdrawDetailActivity$$ViewBinder<T extends WithdrawDetailActivity> implements ViewBinder<T> {
  /**
   * Fails at the first id missing from the layout. Each field's declared type decides the cast, so
   * the list must be a PullToRefreshListView.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558887, "field 'mLvWithdraw'");
    target.mLvWithdraw = finder.castView(view, 2131558887, "field 'mLvWithdraw'");
    view = finder.findRequiredView(source, 2131559335, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, 2131559335, "field 'mBtnBack'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, 2131558923, "field 'mTvTitle'");
    view = finder.findRequiredView(source, 2131558883, "field 'mLlNotEnough'");
    target.mLlNotEnough = finder.castView(view, 2131558883, "field 'mLlNotEnough'");
  }

  /**
   * Releases the four views that bind assigned, so the activity stops referencing them.
   */
  @Override public void unbind(T target) {
    target.mLvWithdraw = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mLlNotEnough = null;
  }
}
