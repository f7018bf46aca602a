/*
 * Copies view references from a dialog's inflated tree into its annotated fields and routes taps
 * on the close view to its onClick. bind must run before those fields are used. unbind clears the
 * fields again but leaves the click listener on the close view.
 */
package com.ixnefen.app.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

/**
 * Binds the views and click handler of a {@link GuimiRebateDialog}.
 */
public class GuimiRebateDialog$$ViewBinder<T extends GuimiRebateDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes binding fail rather than leave a field null;
   * the quoted text names the field or method in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nedd_pay, "field 'tvNeddPay'");
    target.tvNeddPay = finder.castView(view, R.id.tv_nedd_pay, "field 'tvNeddPay'");
    view = finder.findRequiredView(source, R.id.tv_rebate_num, "field 'tvRebateNum'");
    target.tvRebateNum = finder.castView(view, R.id.tv_rebate_num, "field 'tvRebateNum'");
    view = finder.findRequiredView(source, R.id.tv_fact_pay, "field 'tvFactPay'");
    target.tvFactPay = finder.castView(view, R.id.tv_fact_pay, "field 'tvFactPay'");
    view = finder.findRequiredView(source, R.id.rl_rebate_show, "field 'rlRebateShow'");
    target.rlRebateShow = finder.castView(view, R.id.rl_rebate_show, "field 'rlRebateShow'");
    view = finder.findRequiredView(source, R.id.rl_fact_price, "field 'rlFactprice'");
    target.rlFactprice = finder.castView(view, R.id.rl_fact_price, "field 'rlFactprice'");
    view = finder.findRequiredView(source, R.id.rl_rebate_price, "field 'rlRebateprice'");
    target.rlRebateprice = finder.castView(view, R.id.rl_rebate_price, "field 'rlRebateprice'");
    // The close view is looked up only to attach the listener and is not stored in a field.
    view = finder.findRequiredView(source, R.id.iv_close_rebates, "method 'onClick'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.tvNeddPay = null;
    target.tvRebateNum = null;
    target.tvFactPay = null;
    target.rlRebateShow = null;
    target.rlFactprice = null;
    target.rlRebateprice = null;
  }
}
