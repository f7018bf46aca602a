/*
 * Binds nine views of a LogisticsDetailActivity by numeric id: the back image, five text views,
 * the list, the empty-state layout and the outer relative layout. bind looks up each required
 * view, failing with the quoted field name if it is absent, and casts it into the matching field.
 * Only the back image gets a click listener, which sends debounced clicks to the target's onClick.
 * unbind sets all nine fields back to null.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

public class LogisticsDetailActivity$$ViewBinder<T extends com.sylalin.app.ui.usercenter.LogisticsDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves both the field and the click listener below, so it is looked up only
    // once.
    view = finder.findRequiredView(source, 2131558658, "field 'ivLogiticsLeft' and method 'onClick'");
    target.ivLogiticsLeft = finder.castView(view, 2131558658, "field 'ivLogiticsLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, 2131559061, "field 'tvLogisticsState'");
    target.tvLogisticsState = finder.castView(view, 2131559061, "field 'tvLogisticsState'");
    view = finder.findRequiredView(source, 2131559062, "field 'tvLogisticsSending'");
    target.tvLogisticsSending = finder.castView(view, 2131559062, "field 'tvLogisticsSending'");
    view = finder.findRequiredView(source, 2131559063, "field 'logisticsMessageSource'");
    target.logisticsMessageSource = finder.castView(view, 2131559063, "field 'logisticsMessageSource'");
    view = finder.findRequiredView(source, 2131559054, "field 'logisticsMessageNumber'");
    target.logisticsMessageNumber = finder.castView(view, 2131559054, "field 'logisticsMessageNumber'");
    view = finder.findRequiredView(source, 2131559064, "field 'tvSendedState'");
    target.tvSendedState = finder.castView(view, 2131559064, "field 'tvSendedState'");
    view = finder.findRequiredView(source, 2131558660, "field 'lvLogistics'");
    target.lvLogistics = finder.castView(view, 2131558660, "field 'lvLogistics'");
    view = finder.findRequiredView(source, 2131558661, "field 'llNoneLogisitics'");
    target.llNoneLogisitics = finder.castView(view, 2131558661, "field 'llNoneLogisitics'");
    view = finder.findRequiredView(source, 2131559060, "field 'rlLogistics'");
    target.rlLogistics = finder.castView(view, 2131559060, "field 'rlLogistics'");
  }

  /**
   * Clears the same nine fields that bind set; the listener on the back image stays on the view.
   */
  @Override public void unbind(T target) {
    target.ivLogiticsLeft = null;
    target.tvLogisticsState = null;
    target.tvLogisticsSending = null;
    target.logisticsMessageSource = null;
    target.logisticsMessageNumber = null;
    target.tvSendedState = null;
    target.lvLogistics = null;
    target.llNoneLogisitics = null;
    target.rlLogistics = null;
  }
}
