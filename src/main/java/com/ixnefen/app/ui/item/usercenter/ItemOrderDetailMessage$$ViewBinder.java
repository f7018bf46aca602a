/*
 * Looks up the fourteen views that ItemOrderDetailMessage fills in: freight, payment method,
 * status, paid amount, time, memo, totals, deductions, and the rebate row with its divider. It
 * assigns them to the target's fields. unbind nulls all fourteen. No click listeners are set.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenriro.R;

public class ItemOrderDetailMessage$$ViewBinder<T extends ItemOrderDetailMessage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when its id is absent from the source view. The description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.express_freight, "field 'mExpressFreight'");
    target.mExpressFreight = finder.castView(view, R.id.express_freight, "field 'mExpressFreight'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'mPayMethod'");
    target.mPayMethod = finder.castView(view, R.id.pay_method, "field 'mPayMethod'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.order_list_pricetotal, "field 'mOrderListPricetotal'");
    target.mOrderListPricetotal = finder.castView(view, R.id.order_list_pricetotal, "field 'mOrderListPricetotal'");
    view = finder.findRequiredView(source, R.id.order_list_time, "field 'mOrderListTime'");
    target.mOrderListTime = finder.castView(view, R.id.order_list_time, "field 'mOrderListTime'");
    view = finder.findRequiredView(source, R.id.tv_seller_msg_info, "field 'mTvSellerMsgInfo'");
    target.mTvSellerMsgInfo = finder.castView(view, R.id.tv_seller_msg_info, "field 'mTvSellerMsgInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'mTvOrderTotalPrice'");
    target.mTvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'mTvOrderTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_cash_coupon, "field 'mTvCashCoupon'");
    target.mTvCashCoupon = finder.castView(view, R.id.tv_cash_coupon, "field 'mTvCashCoupon'");
    view = finder.findRequiredView(source, R.id.tv_balance_dividends, "field 'mTvBalanceDividends'");
    target.mTvBalanceDividends = finder.castView(view, R.id.tv_balance_dividends, "field 'mTvBalanceDividends'");
    // The payment method row and its divider line are bound here. The target forces both to be
    // visible right after binding.
    view = finder.findRequiredView(source, R.id.rl_pay_method, "field 'mRlPayMethod'");
    target.mRlPayMethod = finder.castView(view, R.id.rl_pay_method, "field 'mRlPayMethod'");
    view = finder.findRequiredView(source, R.id.view_pay_method_line, "field 'mViewPayMethodLine'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.mViewPayMethodLine = view;
    // Rebate row, its amount text and its divider. setData shows or hides these together depending
    // on the total rebate.
    view = finder.findRequiredView(source, R.id.rl_item_rebate, "field 'rlItemRebate'");
    target.rlItemRebate = finder.castView(view, R.id.rl_item_rebate, "field 'rlItemRebate'");
    view = finder.findRequiredView(source, R.id.tv_item_rebate, "field 'tvItemRebate'");
    target.tvItemRebate = finder.castView(view, R.id.tv_item_rebate, "field 'tvItemRebate'");
    view = finder.findRequiredView(source, R.id.view_item_rebate, "field 'viewItemRebate'");
    // Declared as a plain View, so it is assigned directly like the payment divider.
    target.viewItemRebate = view;
  }

  /**
   * Clears every bound field so the target releases its views once unbound.
   */
  @Override public void unbind(T target) {
    target.mExpressFreight = null;
    target.mPayMethod = null;
    target.mOrderStatus = null;
    target.mOrderListPricetotal = null;
    target.mOrderListTime = null;
    target.mTvSellerMsgInfo = null;
    target.mTvOrderTotalPrice = null;
    target.mTvCashCoupon = null;
    target.mTvBalanceDividends = null;
    target.mRlPayMethod = null;
    target.mViewPayMethodLine = null;
    target.rlItemRebate = null;
    target.tvItemRebate = null;
    target.viewItemRebate = null;
  }
}
