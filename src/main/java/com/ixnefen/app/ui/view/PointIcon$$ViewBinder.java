/*
 * Binds PointIcon's cart button and red-point text view by id from the given source, and clears
 * both on unbind.
 */
package com.ixnefen.app.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class PointIcon$$ViewBinder<T extends PointIcon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to exist, and the quoted field name appears in the failure
    // message.
    view = finder.findRequiredView(source, R.id.btn_cart_icon, "field 'mBtnCartIcon'");
    target.mBtnCartIcon = finder.castView(view, R.id.btn_cart_icon, "field 'mBtnCartIcon'");
    view = finder.findRequiredView(source, R.id.tv_red_point, "field 'mTvRedPoint'");
    target.mTvRedPoint = finder.castView(view, R.id.tv_red_point, "field 'mTvRedPoint'");
  }

  @Override public void unbind(T target) {
    target.mBtnCartIcon = null;
    target.mTvRedPoint = null;
  }
}
