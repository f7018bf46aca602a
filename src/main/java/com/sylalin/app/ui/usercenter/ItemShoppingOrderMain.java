/*
 * Shows one shopping-order row: order number, state-dependent sections, postage, total, time and a
 * list of goods or delivered packages. populate or updateOrder feeds a DeliveryItem into setData,
 * which sets visibilities by status string and fills the goods list, showing at most two goods
 * until the show-more toggle adds the rest. Clicks on the action views put an Intent with an
 * action string on the current order and pass it to the SelectionListener. The only state kept
 * between calls is the current order and the listener.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.order.DeliveryItem;
import com.sylalin.app.data.order.OrderGoods;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import java.util.ArrayList;

public class ItemShoppingOrderMain extends LinearLayout implements Populatable, Selectable<SelectableData> {
    @Bind(R.id.order_listNumber) TextView mOrderListNumber;
    @Bind(R.id.ll_order_payed) LinearLayout mLlOrderPayed;
    @Bind(R.id.iv_red_packet) ImageView mIvRedPacket;
    @Bind(R.id.ll_goods_list) LinearLayout mLlGoodsList;
    @Bind(R.id.order_listPricetotal) TextView mOrderListPricetotal;
    @Bind(R.id.order_listTime) TextView mOrderListTime;
    @Bind(R.id.ll_order_pay_state) LinearLayout mLlOrderPayState;
    @Bind(R.id.ll_package_amounts) LinearLayout mLlPackageAmounts;
    @Bind(R.id.tv_package_amounts) TextView mTvPackageAmounts;
    @Bind(R.id.tv_goods_amounts) TextView mTvGoodsAmounts;
    @Bind(R.id.postage_money) TextView postageMoney;
    @Bind(R.id.ll_show_more_main) RelativeLayout llShowMoreMain;
    @Bind(R.id.iv_show_more_main) ImageView ivShowMoreMain;
    @Bind(R.id.iv_red_packet_delivered) ImageView mIvRedPacketDelivered;

    /**
     * Set by setData and read by onClick and toggleShowMore; it stays null until updateOrder
     * receives non-null data.
     */
    private DeliveryItem order;
    private SelectionListener<SelectableData> selectionListener;

    public ItemShoppingOrderMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with no parent and then added as a child, so this LinearLayout wraps the layout
        // rather than being its root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shopping_cart_order_body, null);
        ButterKnife.bind(this, view);
        // Postage is forced visible here, whatever the layout declares.
        postageMoney.setVisibility(View.VISIBLE);
        addView(view);
    }

    // Collapses the list back to the first two goods, or expands it to show the rest.
    private void toggleShowMore(ArrayList<OrderGoods> data) {
        // Becomes true only on the expand branch, so the arrow icon's selected state shows whether
        // the list is expanded.
        boolean selected = false;

        // More than two children means the list is expanded; trimming from the end keeps the first
        // two goods. With 5 goods, 3 views are removed.
        if (mLlGoodsList.getChildCount() > 2) {
            while (mLlGoodsList.getChildCount() > 2) {
                mLlGoodsList.removeViewAt(mLlGoodsList.getChildCount() - 1);
            }
        } else {
            // Starts at index 2 because setData already added goods 0 and 1. With 5 goods this
            // adds indices 2 to 4, giving 5 rows.
            for (int i = 2; i < data.size(); i++) {
                ItemSingleGoods itemOrderGoods = new ItemSingleGoods(getContext());
                itemOrderGoods.updateGoods(data.get(i));
                // Passes the order's package id so that a tap on a row opens the package rather
                // than the product.
                itemOrderGoods.setPackID(order.packId);
                mLlGoodsList.addView(itemOrderGoods);
            }

            selected = true;
        }

        ivShowMoreMain.setSelected(selected);
    }

    private void setData(SelectableData data) {
        // The cast fails with ClassCastException for any SelectableData that is not a
        // DeliveryItem.
        order = (DeliveryItem) data;
        mOrderListNumber.setText(String.format(this.getResources().getString(R.string.item_order_main_order_number),order.orderNumber));
        // Status is trimmed and compared with string resources for three states. If it matches
        // none, the four sections keep the visibility set by the previous binding.
        if(order.status.trim().equals(getResources().getString(R.string.item_order_main_pay_state))){
            mLlOrderPayState.setVisibility(View.VISIBLE);
            mLlOrderPayed.setVisibility(View.GONE);
            mLlPackageAmounts.setVisibility(View.GONE);
            mIvRedPacketDelivered.setVisibility(View.GONE);
        }else if (order.status.trim().equals(getResources().getString(R.string.item_order_main_pay_completed))){
            mLlOrderPayState.setVisibility(View.GONE);
            mLlOrderPayed.setVisibility(View.VISIBLE);
            mLlPackageAmounts.setVisibility(View.GONE);
            mIvRedPacketDelivered.setVisibility(View.GONE);
            // Only a flag of exactly 1 shows the red-packet icon; any other value hides it.
            if (order.redPacketFlag == 1) {
                mIvRedPacket.setVisibility(View.VISIBLE);
            } else {
                mIvRedPacket.setVisibility(View.GONE);
            }
        }else if (order.status.trim().equals(getResources().getString(R.string.item_order_main_has_been_delivered))){
            mLlOrderPayState.setVisibility(View.GONE);
            mLlOrderPayed.setVisibility(View.GONE);
            mLlPackageAmounts.setVisibility(View.VISIBLE);
            if (order.redPacketFlag == 1) {
                mIvRedPacketDelivered.setVisibility(View.VISIBLE);
            } else {
                mIvRedPacketDelivered.setVisibility(View.GONE);
            }
            mTvPackageAmounts.setText(String.format(getResources().getString(R.string.item_order_main_package_amounts),order.packageAmount));
            mTvGoodsAmounts.setText(String.format(getResources().getString(R.string.item_order_goods_amounts),order.goodsAmount));
        }

        // postage must be a numeric string: "8" becomes "8.00", and a non-numeric value throws
        // NumberFormatException.
        String postage= String.format("%.2f", Double.parseDouble(order.postage));
        postageMoney.setText(String.format(this.getResources().getString(R.string.item_order_main_freight),postage));

        // totalPrice is parsed the same way, so "59.9" is shown as "59.90".
        String money= String.format("%.2f", Double.parseDouble(order.totalPrice));
        // The label is dark grey and the amount pink, nested twice in big for a larger size, with
        // a yen sign before it.
        mOrderListPricetotal.setText(Html.fromHtml("<font color=#222222>"+this.getResources().getString(R.string.item_order_main_total) +"</font>"
                + "<font color=#ff407d><big><big> \u00a5 " + money +"</big></big></font>"));
        mOrderListTime.setText(String.format(this.getResources().getString(R.string.item_order_main_order_time),order.orderTime));

        // Delivered orders list one ItemOrderDelivered per package instead of individual goods,
        // and show-more is hidden because there is nothing to expand.
        if(order.status.trim().equals(getResources().getString(R.string.item_order_main_has_been_delivered))){
            mLlGoodsList.removeAllViews();
            for (DeliveryItem packageItem:order.packages){
                ItemOrderDelivered itemOrderDelivered = new ItemOrderDelivered(this.getContext());
                itemOrderDelivered.showData(packageItem);
                mLlGoodsList.addView(itemOrderDelivered);
            }
            llShowMoreMain.setVisibility(View.GONE);
        }else{
            // Old rows are removed first because the view may be bound again with a different
            // order.
            mLlGoodsList.removeAllViews();
            ArrayList<OrderGoods> arrayList = order.goodsList;
            // Caps the first pass at two goods: 1 good gives 1 row, and 4 goods give 2 rows with
            // the show-more bar visible.
            int defaultSize = arrayList.size() > 2 ? 2 : arrayList.size();
            for (int i = 0; i < defaultSize; i++) {
                ItemSingleGoods itemOrderGoods = new ItemSingleGoods(getContext());
                itemOrderGoods.updateGoods(arrayList.get(i));
                itemOrderGoods.setPackID(order.packId);
                mLlGoodsList.addView(itemOrderGoods);
            }
            llShowMoreMain.setVisibility(arrayList.size() > 2 ? View.VISIBLE : View.GONE);
            // Resets the arrow to collapsed so it matches the list that was just rebuilt.
            ivShowMoreMain.setSelected(false);
        }
    }

    public void updateOrder(SelectableData data) {
        // Null data is ignored, so the row keeps whatever it showed before.
        if (data == null) {
            return;
        }
        setData(data);
    }

    @OnClick({R.id.iv_red_packet, R.id.iv_red_packet_delivered, R.id.order_cancel, R.id.order_pay,R.id.order_root,R.id.course_menu_credit_info, R.id.ll_show_more_main})
    public void onClick(View view) {
        // Taps that ClickUtils reports as a fast repeat are dropped before any action is chosen.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Stays empty for show-more and unknown ids, so those taps never reach the listener.
        String action = "";
        switch (view.getId()) {
            case R.id.iv_red_packet:
            case R.id.iv_red_packet_delivered:
                action = "com.sylalin.app.intent.action.goto.order.more.red.packet";

                break;
            case R.id.ll_show_more_main:
                toggleShowMore(order.goodsList);
                break;
            case R.id.order_cancel:
                action = "com.sylalin.app.intent.action.goto.order.more.cancel";
                break;
            case R.id.order_pay:
                action = "com.sylalin.app.intent.action.goto.order.more";
                break;
            case R.id.order_root:
            case R.id.course_menu_credit_info:
                action = "com.sylalin.app.intent.action.goto.order.item";
                break;
            default:
                break;
        }

        // The order goes out with its Intent set in place, so the action string travels on the
        // shared DeliveryItem object.
        if (selectionListener != null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            order.setIntent(intent);
            selectionListener.onSelectionChanged(order, true);

        }
    }

    @Override
    public void populate(Object data) {
        // Casts to SelectableData; setData then requires the object to be a DeliveryItem.
        updateOrder((SelectableData) data);
    }

    /**
     * No-op: this row has no selectable state.
     */
    @Override
    public void setSelectable(boolean selectable) {
    }

    /**
     * No-op; the selected state is not stored or shown.
     */
    @Override
    public void setXSelected(boolean select) {
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        this.selectionListener = listener;
    }
}
