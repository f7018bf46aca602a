/*
 * Attaches the logistics-information item's views to its fields and routes two gestures to it: a
 * debounced click on the delivered link goes to onClick, and a long press on the message block
 * goes to onLongClick. Each id must be present in source, or the lookup fails with an error naming
 * the quoted field. unbind clears all eight field references.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemLogisticsInfomation$$ViewBinder<T extends com.ixnefen.app.ui.item.usercenter.ItemLogisticsInfomation> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_logistics_package_name, "field 'tvLogisticsPackageName'");
    target.tvLogisticsPackageName = finder.castView(view, R.id.tv_logistics_package_name, "field 'tvLogisticsPackageName'");
    // This view is both stored in llLogisticsDelivered and made clickable, so its taps reach
    // onClick with the ll_logistics_delivered id.
    view = finder.findRequiredView(source, R.id.ll_logistics_delivered, "field 'llLogisticsDelivered' and method 'onClick'");
    target.llLogisticsDelivered = finder.castView(view, R.id.ll_logistics_delivered, "field 'llLogisticsDelivered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_picking, "field 'tvPicking'");
    target.tvPicking = finder.castView(view, R.id.tv_picking, "field 'tvPicking'");
    view = finder.findRequiredView(source, R.id.rl_logistics_package, "field 'rlLogisticsPackage'");
    target.rlLogisticsPackage = finder.castView(view, R.id.rl_logistics_package, "field 'rlLogisticsPackage'");
    view = finder.findRequiredView(source, R.id.tv_logistics_source, "field 'tvLogisticsSource'");
    target.tvLogisticsSource = finder.castView(view, R.id.tv_logistics_source, "field 'tvLogisticsSource'");
    view = finder.findRequiredView(source, R.id.tv_logistics_num, "field 'tvLogisticsNum'");
    target.tvLogisticsNum = finder.castView(view, R.id.tv_logistics_num, "field 'tvLogisticsNum'");
    view = finder.findRequiredView(source, R.id.tv_logistics_delivered, "field 'tvLogisticsDelivered'");
    target.tvLogisticsDelivered = finder.castView(view, R.id.tv_logistics_delivered, "field 'tvLogisticsDelivered'");
    view = finder.findRequiredView(source, R.id.rl_logistics_msg, "field 'rlLogisticsMsg' and method 'onLongClick'");
    target.rlLogisticsMsg = finder.castView(view, R.id.rl_logistics_msg, "field 'rlLogisticsMsg'");
    // The long-press listener is a plain one, not debounced. It returns whatever the target
    // returns, so the target decides whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvLogisticsPackageName = null;
    target.llLogisticsDelivered = null;
    target.tvPicking = null;
    target.rlLogisticsPackage = null;
    target.tvLogisticsSource = null;
    target.tvLogisticsNum = null;
    target.tvLogisticsDelivered = null;
    target.rlLogisticsMsg = null;
  }
}
