/*
 * Wires the logistics detail screen's views to its activity. It finds nine views by id: the back
 * image, five text views for state, state title, company, bill number and delivered state, the log
 * list, the empty-state layout and the info block. Each cast view is stored in the matching
 * activity field. Only the back image gets a debouncing click listener, which calls the activity's
 * onClick. unbind sets all nine fields back to null, so the activity no longer holds its views
 * after destroy.
 */
package com.ixnefen.app.ui.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class LogisticsDetailActivity$$ViewBinder<T extends com.ixnefen.app.ui.activity.usercenter.LogisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image is both stored in a field and given the click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.iv_logitics_left, "field 'ivLogiticsLeft' and method 'onClick'");
    target.ivLogiticsLeft = (ImageView) finder.castView(view, R.id.iv_logitics_left, "field 'ivLogiticsLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView fails the whole bind if an id is missing, so each of these ids must exist
    // in the layout the activity set before binding.
    view = finder.findRequiredView(source, R.id.tv_logistics_state, "field 'tvLogisticsState'");
    target.tvLogisticsState = (TextView) finder.castView(view, R.id.tv_logistics_state, "field 'tvLogisticsState'");
    view = finder.findRequiredView(source, R.id.tv_logistics_statename, "field 'tvLogisticsSending'");
    target.tvLogisticsSending = (TextView) finder.castView(view, R.id.tv_logistics_statename, "field 'tvLogisticsSending'");
    view = finder.findRequiredView(source, R.id.tv_logistics_source, "field 'logisticsMessageSource'");
    target.logisticsMessageSource = (TextView) finder.castView(view, R.id.tv_logistics_source, "field 'logisticsMessageSource'");
    view = finder.findRequiredView(source, R.id.tv_logistics_num, "field 'logisticsMessageNumber'");
    target.logisticsMessageNumber = (TextView) finder.castView(view, R.id.tv_logistics_num, "field 'logisticsMessageNumber'");
    view = finder.findRequiredView(source, R.id.tv_logistics_delivered, "field 'tvSendedState'");
    target.tvSendedState = (TextView) finder.castView(view, R.id.tv_logistics_delivered, "field 'tvSendedState'");
    view = finder.findRequiredView(source, R.id.lv_logistics, "field 'lvLogistics'");
    target.lvLogistics = (ListView) finder.castView(view, R.id.lv_logistics, "field 'lvLogistics'");
    view = finder.findRequiredView(source, R.id.ll_none_logisitcs, "field 'llNoneLogisitics'");
    target.llNoneLogisitics = (LinearLayout) finder.castView(view, R.id.ll_none_logisitcs, "field 'llNoneLogisitics'");
    view = finder.findRequiredView(source, R.id.rl_logistics_msg, "field 'rlLogistics'");
    target.rlLogistics = (RelativeLayout) finder.castView(view, R.id.rl_logistics_msg, "field 'rlLogistics'");
  }

  /**
   * LogisticsDetailActivity checks llNoneLogisitics for null after this runs, to tell that the
   * page is gone.
   */
  @Override
  public void unbind(T target) {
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
