/*
 * Fills InputYourShareCodeActivity's three annotated fields when ButterKnife.bind runs. Each view
 * is looked up by numeric id, failing with the quoted field name if it is absent, and is cast to
 * the field's type. unbind sets the same three fields back to null.
 */
package com.sylalin.app.ui.account;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class InputYourShareCodeActivity$$ViewBinder<T extends InputYourShareCodeActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558613, "field 'mEtShareCode'");
    target.mEtShareCode = finder.castView(view, 2131558613, "field 'mEtShareCode'");
    view = finder.findRequiredView(source, 2131558609, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, 2131558609, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, 2131558923, "field 'mTvTopbarTitle'");
    target.mTvTopbarTitle = finder.castView(view, 2131558923, "field 'mTvTopbarTitle'");
  }

  @Override public void unbind(T target) {
    target.mEtShareCode = null;
    target.mBtnSubmit = null;
    target.mTvTopbarTitle = null;
  }
}
