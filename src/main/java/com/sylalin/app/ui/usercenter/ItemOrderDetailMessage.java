/*
 * Custom view showing an order's payment and price summary. The constructor inflates and binds the
 * layout. populate and showData cast the item to OrderDetail, and setData writes the freight, a
 * payment-method icon, the status, the formatted total, the order time, the seller message, a
 * goods-plus-freight total, the coupon and the dividends. The payment-method row and its divider
 * are made visible before the switch, so a previous call that hid them does not carry over.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.order.OrderDetail;
import com.sylalin.app.widget.Populatable;

public class ItemOrderDetailMessage extends LinearLayout implements Populatable {
	
	@Bind(R.id.order_detail_express_freight) TextView mExpressFreight;
	@Bind(R.id.order_detail_pay_method) ImageView mPayMethod;
	@Bind(R.id.order_detail_order_status) TextView mOrderStatus;
	@Bind(R.id.order_list_pricetotal) TextView mOrderListPricetotal;
	@Bind(R.id.order_list_time) TextView mOrderListTime;
	@Bind(R.id.order_detail_sellers_info) TextView mTvSellerMsgInfo;
	@Bind(R.id.tv_order_total_price_info) TextView mTvOrderTotalPrice;
	@Bind(R.id.tv_cash_coupon_info) TextView mTvCashCoupon;
	@Bind(R.id.tv_balance_dividends_info) TextView mTvBalanceDividends; 
	@Bind(R.id.order_detail_rl_payMethod) RelativeLayout mRlPayMethod; 
	@Bind(R.id.order_detail_payMethod_line) View mViewPayMethodLine; 

	public ItemOrderDetailMessage(Context context) {
		this(context, null);
	}

	public ItemOrderDetailMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_order_detail_message, null);
		ButterKnife.bind(this, view);
		// isShown is false for a view whose parent chain is not attached, which holds for the
		// freshly inflated layout, so both views are forced visible before addView.
		if (!mRlPayMethod.isShown() || !mViewPayMethodLine.isShown()) {
			mRlPayMethod.setVisibility(VISIBLE);
			mViewPayMethodLine.setVisibility(VISIBLE);
		}
		addView(view);
	}

	private void setData(OrderDetail obj) {
		mExpressFreight.setText(" ¥ " + obj.getExpressFreight());
		// getPayMethod must hold a decimal integer string; anything else, including null, makes
		// parseInt throw NumberFormatException.
		int method = Integer.parseInt(obj.getPayMethod());
		mRlPayMethod.setVisibility(VISIBLE);
		mViewPayMethodLine.setVisibility(VISIBLE);
		// Codes 1 and 2 each pick their own icon, 8 hides the row and its divider, and every other
		// code falls back to R.drawable.cod.
		switch (method) {
		case 1:
			mPayMethod.setImageResource(R.drawable.arrow_alipay_icon);
			break;
		case 2:
			mPayMethod.setImageResource(R.drawable.arrow_weixin_icon);
			break;
		case 8:
			// no payment method to show
			mRlPayMethod.setVisibility(GONE);
			mViewPayMethodLine.setVisibility(GONE);
			break;
		default:
			mPayMethod.setImageResource(R.drawable.cod);
			break;
		}
		mOrderStatus.setText(obj.getOrderStatus());
		// The price string is parsed as a double and formatted with two decimals in the default
		// locale, so "12.5" shows as 12.50; a non-numeric price throws.
		String d = String.format("%.2f", Double.parseDouble(obj.getPriceTotal()));
		// Html.fromHtml renders the label and amount inside one colored font tag, with the label
		// enlarged twice and the amount once.
		mOrderListPricetotal.setText(Html.fromHtml(
				"<font color=#ff407d><big><big>"
						+ getResources().getString(
								R.string.my_order_item_field_total_price)
						+ "</big></big><big> ¥ " + d + "</big></font>"));

		mOrderListTime.setText(getResources().getString(R.string.order_time)
				 + obj.getOrderTime());
		mTvSellerMsgInfo.setText(obj.getSellerMessage());
		// This total is recomputed from goods price plus freight, independent of getPriceTotal:
		// goods "10" and freight "6" give 16.00.
		double totalPrice = Double.parseDouble(obj.getGoodsPrice()) + Double.parseDouble(obj.getExpressFreight());
		String total = String.format("%.2f", totalPrice);
		mTvOrderTotalPrice.setText("¥ " + total);
		// Coupon and dividends are shown as raw strings, without the two-decimal formatting used
		// for the totals.
		mTvCashCoupon.setText("¥ " + obj.getCashCoupon());
		mTvBalanceDividends.setText("¥ " + obj.getBalanceDividends());
	}
	
	public void showData(SelectableData data) {
		if (data != null) {
			setData((OrderDetail) data);
		}
	}

	@Override
	public void populate(Object obj) {
		showData((SelectableData) obj);
	}

}
