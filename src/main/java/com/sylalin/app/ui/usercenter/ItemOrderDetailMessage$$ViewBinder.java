/*
 * Binds eleven views of an ItemOrderDetailMessage layout by numeric id into the target's fields.
 * They are the freight, payment icon, status, price, time, seller message, total, coupon and
 * dividends views, plus the payment-method row and its divider. Each lookup goes through
 * findRequiredView, which fails when the id is absent. All but the divider are cast to the field's
 * declared type. No listeners are attached, and unbind nulls all eleven fields.
 */
package com.sylalin.app.ui.usercenter;

import android.view.View;

import butterknife.ButterKnife;

public class ItemOrderDetailMessage$$ViewBinder<T extends com.sylalin.app.ui.usercenter.ItemOrderDetailMessage> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in sequence, so a missing view stops binding with the earlier fields already
        // assigned.
        view = finder.findRequiredView(source, 2131559142, "field 'mExpressFreight'");
        target.mExpressFreight = finder.castView(view, 2131559142, "field 'mExpressFreight'");
        view = finder.findRequiredView(source, 2131559144, "field 'mPayMethod'");
        target.mPayMethod = finder.castView(view, 2131559144, "field 'mPayMethod'");
        view = finder.findRequiredView(source, 2131559146, "field 'mOrderStatus'");
        target.mOrderStatus = finder.castView(view, 2131559146, "field 'mOrderStatus'");
        view = finder.findRequiredView(source, 2131559291, "field 'mOrderListPricetotal'");
        target.mOrderListPricetotal = finder.castView(view, 2131559291, "field 'mOrderListPricetotal'");
        view = finder.findRequiredView(source, 2131559292, "field 'mOrderListTime'");
        target.mOrderListTime = finder.castView(view, 2131559292, "field 'mOrderListTime'");
        view = finder.findRequiredView(source, 2131558756, "field 'mTvSellerMsgInfo'");
        target.mTvSellerMsgInfo = finder.castView(view, 2131558756, "field 'mTvSellerMsgInfo'");
        view = finder.findRequiredView(source, 2131558757, "field 'mTvOrderTotalPrice'");
        target.mTvOrderTotalPrice = finder.castView(view, 2131558757, "field 'mTvOrderTotalPrice'");
        view = finder.findRequiredView(source, 2131558758, "field 'mTvCashCoupon'");
        target.mTvCashCoupon = finder.castView(view, 2131558758, "field 'mTvCashCoupon'");
        view = finder.findRequiredView(source, 2131558759, "field 'mTvBalanceDividends'");
        target.mTvBalanceDividends = finder.castView(view, 2131558759, "field 'mTvBalanceDividends'");
        view = finder.findRequiredView(source, 2131559143, "field 'mRlPayMethod'");
        target.mRlPayMethod = finder.castView(view, 2131559143, "field 'mRlPayMethod'");
        view = finder.findRequiredView(source, 2131559145, "field 'mViewPayMethodLine'");
        // The divider field is declared as plain View, so the found view is assigned directly with
        // no cast.
        target.mViewPayMethodLine = view;
      }

    /**
     * Clears every field bind set, leaving the target holding no view references.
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
      }
  }
