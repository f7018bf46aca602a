/*
 * Connects the coupon-claim screen's layout views to its fields and routes clicks on three views
 * to the activity's onClick through ButterKnife. bind looks up each id in the source and fails on
 * a missing view; unbind clears the fields again.
 */
package com.ixnefen.app.ui.activity.league;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class GetRedpackageActivity$$ViewBinder<T extends GetRedpackageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and cast to its field's type. The description string
   * names the field or method in the failure message if the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_input_anhao, "field 'etInputAnhao'");
    target.etInputAnhao = finder.castView(view, R.id.et_input_anhao, "field 'etInputAnhao'");
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone'");
    target.etInputPhone = finder.castView(view, R.id.et_input_phone, "field 'etInputPhone'");
    view = finder.findRequiredView(source, R.id.et_input_code, "field 'etInputCode'");
    target.etInputCode = finder.castView(view, R.id.et_input_code, "field 'etInputCode'");
    view = finder.findRequiredView(source, R.id.view_line_h, "field 'viewLineH'");
    // Assigned without a cast because the field is a plain View.
    target.viewLineH = view;
    view = finder.findRequiredView(source, R.id.rl_get_code, "field 'rlGetCode'");
    target.rlGetCode = finder.castView(view, R.id.rl_get_code, "field 'rlGetCode'");
    // This view is both bound to a field and given a click listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener forwards a click to onClick through doClick, after first filtering
    // out taps that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button and claim button are click-only and have no field.
    view = finder.findRequiredView(source, R.id.btn_top_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_redpackage_now, "method 'onClick'");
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
   * Only field references are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.etInputAnhao = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.viewLineH = null;
    target.rlGetCode = null;
    target.tvGetCode = null;
  }
}
