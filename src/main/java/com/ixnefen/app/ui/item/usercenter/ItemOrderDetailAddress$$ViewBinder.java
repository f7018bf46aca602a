/*
 * Assigns the recipient name, phone and address text views of ItemOrderDetailAddress from the
 * inflated layout. No listeners are attached, and unbind clears the three fields.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemOrderDetailAddress$$ViewBinder<T extends ItemOrderDetailAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the id is missing from the source view. The quoted text names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.user_realName, "field 'mRealName'");
    target.mRealName = finder.castView(view, R.id.user_realName, "field 'mRealName'");
    view = finder.findRequiredView(source, R.id.user_tel, "field 'mTell'");
    target.mTell = finder.castView(view, R.id.user_tel, "field 'mTell'");
    view = finder.findRequiredView(source, R.id.user_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.user_address, "field 'mAddress'");
  }

  /**
   * Nulls the fields so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRealName = null;
    target.mTell = null;
    target.mAddress = null;
  }
}
