/*
 * Looks up the mRealName, mTell and mAddress text views of an ItemOrderDetailAddress layout by
 * numeric id, failing if any is missing, and stores them in the target's fields. unbind sets those
 * three fields back to null.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class ItemOrderDetailAddress$$ViewBinder<T extends com.sylalin.app.ui.usercenter.ItemOrderDetailAddress> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131559140, "field 'mRealName'");
        target.mRealName = finder.castView(view, 2131559140, "field 'mRealName'");
        view = finder.findRequiredView(source, 2131559141, "field 'mTell'");
        target.mTell = finder.castView(view, 2131559141, "field 'mTell'");
        view = finder.findRequiredView(source, 2131558786, "field 'mAddress'");
        target.mAddress = finder.castView(view, 2131558786, "field 'mAddress'");
      }

    @Override public void unbind(T target) {
        target.mRealName = null;
        target.mTell = null;
        target.mAddress = null;
      }
  }
