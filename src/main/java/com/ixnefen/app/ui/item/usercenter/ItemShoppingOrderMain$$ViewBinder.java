/*
 * Connects an ItemShoppingOrderMain to the views of its order layout. Fourteen views are assigned
 * to its fields. Seven views, three of which are also fields, get click listeners that all forward
 * to the target's single onClick. ButterKnife.bind in the item's setup reaches bind here, and
 * unbind later nulls the fields but does not remove the listeners.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenriro.R;

public class ItemShoppingOrderMain$$ViewBinder<T extends ItemShoppingOrderMain> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it. Each lookup throws if the id is
   * absent from source or the view cannot be cast, and the quoted description is used in the
   * message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_list_number, "field 'mOrderListNumber'");
    target.mOrderListNumber = finder.castView(view, R.id.order_list_number, "field 'mOrderListNumber'");
    view = finder.findRequiredView(source, R.id.ll_order_payed, "field 'mLlOrderPayed'");
    target.mLlOrderPayed = finder.castView(view, R.id.ll_order_payed, "field 'mLlOrderPayed'");
    // The description names both the field and the method because this view is both assigned and
    // clicked, so a failure message covers both uses.
    view = finder.findRequiredView(source, R.id.iv_red_packet, "field 'mIvRedPacket' and method 'onClick'");
    target.mIvRedPacket = finder.castView(view, R.id.iv_red_packet, "field 'mIvRedPacket'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before a message it posts
    // to the main thread re-enables clicks. This holds across every view using that listener type,
    // so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed through unchanged so that onClick can switch on its id.
          target.onClick(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.postage_money, "field 'postageMoney'");
    target.postageMoney = finder.castView(view, R.id.postage_money, "field 'postageMoney'");
    view = finder.findRequiredView(source, R.id.order_list_pricetotal, "field 'mOrderListPricetotal'");
    target.mOrderListPricetotal = finder.castView(view, R.id.order_list_pricetotal, "field 'mOrderListPricetotal'");
    view = finder.findRequiredView(source, R.id.order_list_time, "field 'mOrderListTime'");
    target.mOrderListTime = finder.castView(view, R.id.order_list_time, "field 'mOrderListTime'");
    // The show-more container is both a field, whose visibility the item toggles, and a click
    // source.
    view = finder.findRequiredView(source, R.id.ll_show_more_main, "field 'llShowMoreMain' and method 'onClick'");
    target.llShowMoreMain = finder.castView(view, R.id.ll_show_more_main, "field 'llShowMoreMain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_show_more_main, "field 'ivShowMoreMain'");
    target.ivShowMoreMain = finder.castView(view, R.id.iv_show_more_main, "field 'ivShowMoreMain'");
    view = finder.findRequiredView(source, R.id.iv_red_packet_delivered, "field 'mIvRedPacketDelivered' and method 'onClick'");
    target.mIvRedPacketDelivered = finder.castView(view, R.id.iv_red_packet_delivered, "field 'mIvRedPacketDelivered'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view is looked up only for its click, so no field is assigned and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.order_pay_state_cancel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_pay_state, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The top and bottom bars use the same forwarding, and onClick maps both ids to one action.
    view = finder.findRequiredView(source, R.id.shopping_order_topbar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shopping_order_bottombar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fourteen fields are nulled. The seven click listeners stay attached to their views
   * and still reference the target.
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
