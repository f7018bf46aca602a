/*
 * Assigns OrderTypeView's icon, name and count badge fields from the view_ordertype layout it
 * inflates, and sets them back to null in unbind.
 */
package com.ixnefen.app.ui.view.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenriro.R;

public class OrderTypeView$$ViewBinder<T extends OrderTypeView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. findRequiredView fails with the quoted field name when source lacks the
   * id, and castView fails when the found view does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ordertype, "field 'mIvOrdertype'");
    target.mIvOrdertype = finder.castView(view, R.id.iv_ordertype, "field 'mIvOrdertype'");
    view = finder.findRequiredView(source, R.id.tv_ordertype, "field 'mTvOrdertype'");
    target.mTvOrdertype = finder.castView(view, R.id.tv_ordertype, "field 'mTvOrdertype'");
    view = finder.findRequiredView(source, R.id.tv_redpoint, "field 'mTvRedpoint'");
    target.mTvRedpoint = finder.castView(view, R.id.tv_redpoint, "field 'mTvRedpoint'");
  }

  @Override public void unbind(T target) {
    target.mIvOrdertype = null;
    target.mTvOrdertype = null;
    target.mTvRedpoint = null;
  }
}
