/*
 * Connects the coupon-success screen's title, message, share image and check-coupons row to its
 * fields, and routes clicks on the share image, the row and the back button to the activity's
 * onClick through ButterKnife. unbind clears the four field references.
 */
package com.ixnefen.app.ui.activity.league;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class GetRedpackageSuccessActivity$$ViewBinder<T extends GetRedpackageSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_redpackage_success, "field 'tvRedpackageSuccess'");
    target.tvRedpackageSuccess = finder.castView(view, R.id.tv_redpackage_success, "field 'tvRedpackageSuccess'");
    // The share image and the check-coupons row each get a field and a debounced click listener.
    view = finder.findRequiredView(source, R.id.iv_share_repackage, "field 'ivShareRepackage' and method 'onClick'");
    target.ivShareRepackage = finder.castView(view, R.id.iv_share_repackage, "field 'ivShareRepackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_check_new_redpackage, "field 'llCheckNewRedpackage' and method 'onClick'");
    target.llCheckNewRedpackage = finder.castView(view, R.id.ll_check_new_redpackage, "field 'llCheckNewRedpackage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button is click-only and has no field.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields only; the click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.tvRedpackageSuccess = null;
    target.ivShareRepackage = null;
    target.llCheckNewRedpackage = null;
  }
}
