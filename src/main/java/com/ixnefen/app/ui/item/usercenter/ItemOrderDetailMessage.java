/*
 * Shows an order's payment summary: freight, a payment method icon, status, amount paid, creation
 * time, memo, total with freight, coupon and rebate deductions, and an optional rebate row.
 * OrderBaseInfoModel supplies these as strings, and several are parsed as numbers here. A
 * non-numeric value therefore throws NumberFormatException out of populate. The constructor
 * inflates and binds the layout, and each populate call overwrites all the text.
 */
package com.ixnefen.app.ui.item.usercenter;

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

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.OrderBaseInfoModel;
import com.ixnefen.app.ui.item.Populatable;

/**
 * 商品运费、订单信息展示
 * 
 */
public class ItemOrderDetailMessage extends LinearLayout implements
        Populatable<Entry> {

    @Bind(R.id.express_freight)
    TextView mExpressFreight;//配送费
    @Bind(R.id.pay_method)
    ImageView mPayMethod;//支付方式
    @Bind(R.id.order_status)
    TextView mOrderStatus;//订单状态
    @Bind(R.id.order_list_pricetotal)
    TextView mOrderListPricetotal;//支付金额
    @Bind(R.id.order_list_time)
    TextView mOrderListTime;//下单时间
    @Bind(R.id.tv_seller_msg_info)
    TextView mTvSellerMsgInfo;//商家留言
    @Bind(R.id.tv_order_total_price)
    TextView mTvOrderTotalPrice;//订单总价
    @Bind(R.id.tv_cash_coupon)
    TextView mTvCashCoupon;//代金卷抵扣
    @Bind(R.id.tv_balance_dividends)
    TextView mTvBalanceDividends;//余额分红卷抵扣
    @Bind(R.id.rl_pay_method)
    RelativeLayout mRlPayMethod;
    @Bind(R.id.view_pay_method_line)
    View mViewPayMethodLine;

    @Bind(R.id.rl_item_rebate)
    RelativeLayout rlItemRebate;
    @Bind(R.id.tv_item_rebate)
    TextView tvItemRebate;
    @Bind(R.id.view_item_rebate)
    View viewItemRebate;

    public ItemOrderDetailMessage(Context context) {
        this(context, null);
    }

    public ItemOrderDetailMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    //初始化控件
    private void initView() {
        View infoView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_orderdetail_message, null);
        ButterKnife.bind(this, infoView);


        // infoView has no parent yet, so isShown returns false and this test passes every time.
        // The payment row and its divider always end up visible, whatever the XML says.
        if ((!mRlPayMethod.isShown()) || (!mViewPayMethodLine.isShown())) {
            mRlPayMethod.setVisibility(VISIBLE);
            mViewPayMethodLine.setVisibility(VISIBLE);
        }

        addView(infoView);
    }

    //填充数据
    private void setData(OrderBaseInfoModel data) {


        // A total rebate that parses to zero, such as "0.00", hides the rebate row and its
        // divider. Any other value shows them with the amount inserted into the order_unit_price
        // format string.
        if (Double.parseDouble(data.getTotalRebates()) != 0) {
            rlItemRebate.setVisibility(VISIBLE);
            viewItemRebate.setVisibility(VISIBLE);
            tvItemRebate.setText(String.valueOf(String.format(getResources().getString(R.string.order_unit_price), data.getTotalRebates())));
        } else {
            rlItemRebate.setVisibility(GONE);
            viewItemRebate.setVisibility(GONE);
        }


        // 配送费
        mExpressFreight.setText(" ¥ " + data.getPostage());
        // 支付方式
        switch (Integer.parseInt(data.getPayFrom())) {
            case 1:
                mPayMethod.setImageResource(R.drawable.weixin);
                break;
            case 2:
                mPayMethod.setImageResource(R.drawable.zhifubao);
                break;
            case 8:
                mPayMethod.setImageResource(R.drawable.image_other_pay);
                break;
        }
        // 状态
        mOrderStatus.setText(data.getStatusName());
        // 支付费用
        String strPayFact = String.format("%.2f", Double.parseDouble(data.getRealTotal()));
        // Renders the label and amount in one colour, with the label enlarged twice and the amount
        // once.
        mOrderListPricetotal.setText(Html.fromHtml("<font color=#ff407d><big><big>" +
                getResources().getString(R.string.pay_fact) + "</big></big><big> ¥ " + strPayFact + "</big></font>"));
        // 下单时间
        mOrderListTime.setText(getResources().getString(R.string.create_order_time) + data.getCreateTime());
        // 商家留言
        mTvSellerMsgInfo.setText(data.getMemo());
        // 订单总价
        String strTotalPrice = String.format("%.2f", Double.parseDouble(data.getTotal())+ Double.parseDouble(data.getPostage()));
        mTvOrderTotalPrice.setText("¥ " + strTotalPrice);
        // 代金卷抵扣
        mTvCashCoupon.setText("¥ " + data.getCouponTotal());
        // 余额分红卷抵扣
        mTvBalanceDividends.setText("¥ " + data.getRebateTotal());

    }

    //填充数据
    @Override
    public void populate(Entry data) {
        // Null entries are ignored. Any non-OrderBaseInfoModel entry throws ClassCastException at
        // the cast.
        if (data != null) {
            setData((OrderBaseInfoModel) data);
        }
    }
}
