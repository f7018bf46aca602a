/*
 * Binds the order row's child views and click handlers for ItemShoppingOrderMain. bind looks up
 * each view by id inside source, casts it onto the matching target field and, for clickable ids,
 * attaches a listener built from this binder and the target. unbind clears only the fields it set,
 * so the click listeners stay on the views. bind must run before any bound field is read.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.sylalin.app.R;

public class ItemShoppingOrderMain$$ViewBinder<T extends ItemShoppingOrderMain> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception that includes the description string when the id is
   * missing from source, so every listed id must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_listNumber, "field 'mOrderListNumber'");
    target.mOrderListNumber = finder.castView(view, R.id.order_listNumber, "field 'mOrderListNumber'");
    view = finder.findRequiredView(source, R.id.ll_order_payed, "field 'mLlOrderPayed'");
    target.mLlOrderPayed = finder.castView(view, R.id.ll_order_payed, "field 'mLlOrderPayed'");
    // The description names both the field and method 'onClick' because this id is also in
    // ItemShoppingOrderMain's @OnClick list, so it gets a field and a listener.
    view = finder.findRequiredView(source, R.id.iv_red_packet, "field 'mIvRedPacket' and method 'onClick'");
    target.mIvRedPacket = finder.castView(view, R.id.iv_red_packet, "field 'mIvRedPacket'");
    view.setOnClickListener(
      new OrderMainRedPacketClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_order_pay_state, "field 'mLlOrderPayState'");
    target.mLlOrderPayState = finder.castView(view, R.id.ll_order_pay_state, "field 'mLlOrderPayState'");
    view = finder.findRequiredView(source, R.id.ll_package_amounts, "field 'mLlPackageAmounts'");
    target.mLlPackageAmounts = finder.castView(view, R.id.ll_package_amounts, "field 'mLlPackageAmounts'");
    view = finder.findRequiredView(source, R.id.tv_package_amounts, "field 'mTvPackageAmounts'");
    target.mTvPackageAmounts = finder.castView(view, R.id.tv_package_amounts, "field 'mTvPackageAmounts'");
    view = finder.findRequiredView(source, R.id.tv_goods_amounts, "field 'mTvGoodsAmounts'");
    target.mTvGoodsAmounts = finder.castView(view, R.id.tv_goods_amounts, "field 'mTvGoodsAmounts'");
    view = finder.findRequiredView(source, R.id.ll_goods_list, "field 'mLlGoodsList'");
    target.mLlGoodsList = finder.castView(view, R.id.ll_goods_list, "field 'mLlGoodsList'");
    // postageMoney has no m prefix, unlike its neighbours; the field name must match the one
    // declared in ItemShoppingOrderMain exactly or this assignment will not compile.
    view = finder.findRequiredView(source, R.id.postage_money, "field 'postageMoney'");
    target.postageMoney = finder.castView(view, R.id.postage_money, "field 'postageMoney'");
    view = finder.findRequiredView(source, R.id.order_listPricetotal, "field 'mOrderListPricetotal'");
    target.mOrderListPricetotal = finder.castView(view, R.id.order_listPricetotal, "field 'mOrderListPricetotal'");
    view = finder.findRequiredView(source, R.id.order_listTime, "field 'mOrderListTime'");
    target.mOrderListTime = finder.castView(view, R.id.order_listTime, "field 'mOrderListTime'");
    view = finder.findRequiredView(source, R.id.ll_show_more_main, "field 'llShowMoreMain' and method 'onClick'");
    target.llShowMoreMain = finder.castView(view, R.id.ll_show_more_main, "field 'llShowMoreMain'");
    view.setOnClickListener(
      new OrderMainShowMoreClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_show_more_main, "field 'ivShowMoreMain'");
    target.ivShowMoreMain = finder.castView(view, R.id.iv_show_more_main, "field 'ivShowMoreMain'");
    view = finder.findRequiredView(source, R.id.iv_red_packet_delivered, "field 'mIvRedPacketDelivered' and method 'onClick'");
    target.mIvRedPacketDelivered = finder.castView(view, R.id.iv_red_packet_delivered, "field 'mIvRedPacketDelivered'");
    view.setOnClickListener(
      new OrderMainRedPacketDeliveredClickListener(this, target));
    // The cancel, pay, root and credit-info views get only a click listener and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.order_cancel, "method 'onClick'");
    view.setOnClickListener(
      new OrderMainCancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_pay, "method 'onClick'");
    view.setOnClickListener(
      new OrderMainPayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_root, "method 'onClick'");
    view.setOnClickListener(
      new OrderMainRootClickListener(this, target));
    view = finder.findRequiredView(source, R.id.course_menu_credit_info, "method 'onClick'");
    view.setOnClickListener(
      new OrderMainCreditInfoClickListener(this, target));
  }

  /**
   * Only the fourteen fields set in bind are nulled. Listeners attached in bind are not removed,
   * so clicks can still reach the target after unbind.
   */
  @Override public void unbind(T target) {
    target.mOrderListNumber = null;
    target.mLlOrderPayed = null;
    target.mIvRedPacket = null;
    target.mLlOrderPayState = null;
    target.mLlPackageAmounts = null;
    target.mTvPackageAmounts = null;
    target.mTvGoodsAmounts = null;
    target.mLlGoodsList = null;
    target.postageMoney = null;
    target.mOrderListPricetotal = null;
    target.mOrderListTime = null;
    target.llShowMoreMain = null;
    target.ivShowMoreMain = null;
    target.mIvRedPacketDelivered = null;
  }
}
