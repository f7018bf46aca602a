/*
 * Renders one order as a card. populate stores the order model and fills in its number, a
 * status-dependent section, postage, paid total, creation time and rows for its goods or
 * shipments. Clicks go through onClick, which either expands or collapses the goods rows locally
 * or stores an Intent action on the stored model. In the latter case it hands that same model to
 * the selection listener. populate must run with non-null data before any click, because onClick
 * reads the stored model. Clicks made before a listener is set notify no one.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

import java.util.ArrayList;

/**
 * @ClassName: ItemShoppingOrderMain.java
 * @Description: 订单条目
 */

public class ItemShoppingOrderMain extends LinearLayout implements
		Populatable<Entry>, Selectable<Entry> {

	/** 订单号 */
	@Bind(R.id.order_list_number)
	TextView mOrderListNumber;
	/** 已付款布局 */
	@Bind(R.id.ll_order_payed)
	LinearLayout mLlOrderPayed;
	/**
	 * Shown only in the payed-status branch of setData, and only when isShowBonus equals 1.
	 */
	@Bind(R.id.iv_red_packet)
	ImageView mIvRedPacket;
	/** 待付款时的操作布局 */
	@Bind(R.id.ll_order_pay_state)
	LinearLayout mLlOrderPayState;
	/** 包裹数和商品数 */
	@Bind(R.id.ll_package_amounts)
	LinearLayout mLlPackageAmounts;
	/** 包裹数 */
	@Bind(R.id.tv_package_amounts)
	TextView mTvPackageAmounts;
	/** 商品数 */
	@Bind(R.id.tv_goods_amounts)
	TextView mTvGoodsAmounts;
	/** 商品信息列表 */
	@Bind(R.id.ll_goods_list)
	LinearLayout mLlGoodsList;
	/** 快递费 */
	@Bind(R.id.postage_money)
	TextView postageMoney;
	/** 订单总价 */
	@Bind(R.id.order_list_pricetotal)
	TextView mOrderListPricetotal;
	/** 订单创建时间 */
	@Bind(R.id.order_list_time)
	TextView mOrderListTime;
	/** 显示更多 */
	@Bind(R.id.ll_show_more_main)
	RelativeLayout llShowMoreMain;

	/**
	 * Its selected state tracks whether extra goods rows are expanded. It is true after expanding
	 * and false after collapsing or repopulating.
	 */
	@Bind(R.id.iv_show_more_main)
	ImageView ivShowMoreMain;

	/** 已发货红包引导*/
	@Bind(R.id.iv_red_packet_delivered)
	ImageView mIvRedPacketDelivered;
	/**
	 * The entry last passed to populate. onClick reads it and overwrites its intent, so the
	 * listener always receives this same object.
	 */
	private UserCenterModel mUserCenterData;

	private SelectionListener<Entry> mListener;

	public ItemShoppingOrderMain(Context context) {
		this(context, null);
	}

	public ItemShoppingOrderMain(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * ll_show_more_main leaves the action empty, so it only toggles rows and never reaches the
	 * listener. Every other listed id sets an action. Any click judged too fast is ignored
	 * entirely.
	 */
	@OnClick({ R.id.shopping_order_topbar, R.id.shopping_order_bottombar,
			R.id.ll_show_more_main, R.id.iv_red_packet,
			R.id.order_pay_state_cancel, R.id.order_pay_state,
			R.id.iv_red_packet_delivered })
	public void onClick(View view) {
		String action = "";
		if (!ClickUtils.isFastClick()) {
			switch (view.getId()) {
			case R.id.shopping_order_topbar:
			case R.id.shopping_order_bottombar:
				action = "com.sylalin.app.intent.action.goto.order.item";
				break;
			case R.id.ll_show_more_main:
				updateGoodsList(mUserCenterData.goodsMesData);
				break;
			case R.id.iv_red_packet:
			case R.id.iv_red_packet_delivered:
				action = "com.sylalin.app.intent.action.goto.order.more.red.packet";
				break;
			case R.id.order_pay_state_cancel:
				action = "com.sylalin.app.intent.action.goto.order.more.cancel";
				break;
			case R.id.order_pay_state:// 去付款
				action = "com.sylalin.app.intent.action.goto.order.more";
				break;
			}

			if (mListener != null && !TextUtils.isEmpty(action)) {
				Intent intent = new Intent();
				intent.setAction(action);
				mUserCenterData.setIntent(intent);
				mListener.onSelectionChanged(mUserCenterData, true);
			}
		}
	}

	/**
	 * Binding must come before postageMoney is touched, because the field is null until then.
	 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.item_shopping_order_main, null);
		ButterKnife.bind(this, root);
		postageMoney.setVisibility(View.VISIBLE);
		addView(root);
	}

	private void setData(Entry data) {
		// data must be a UserCenterModel or this cast throws. statusName must be non-null for the
		// trims below.
		mUserCenterData = (UserCenterModel) data;
		mOrderListNumber.setText(String.format(
				getResources().getString(R.string.order_number),
				mUserCenterData.packNo));
		// The trimmed status is compared with three string resources. A status matching none of
		// them leaves these sections' visibility as it was before.
		if (mUserCenterData.statusName.trim().equals(
				getResources().getString(R.string.order_type_unpay))) {// 待付款
			mLlOrderPayState.setVisibility(VISIBLE);
			mLlOrderPayed.setVisibility(GONE);
			mLlPackageAmounts.setVisibility(View.GONE);
			mIvRedPacketDelivered.setVisibility(View.GONE);
		} else if (mUserCenterData.statusName.trim().equals(
				getResources().getString(R.string.order_type_payed))) {// 待发货
			mLlOrderPayState.setVisibility(GONE);
			mLlOrderPayed.setVisibility(VISIBLE);
			mLlPackageAmounts.setVisibility(View.GONE);
			mIvRedPacketDelivered.setVisibility(View.GONE);

			// Only the value 1 shows the packet; any other value hides it.
			if (mUserCenterData.isShowBonus==1) { // 是否显示红包
				mIvRedPacket.setVisibility(VISIBLE);
			} else {
				mIvRedPacket.setVisibility(GONE);
			}
		} else if (mUserCenterData.statusName.trim().equals(
				getResources().getString(R.string.order_type_sended))) {// 已发货
			mLlOrderPayState.setVisibility(GONE);
			mLlOrderPayed.setVisibility(GONE);
			mLlPackageAmounts.setVisibility(VISIBLE);
			if (mUserCenterData.isShowBonus==1) { // 是否显示红包
				mIvRedPacketDelivered.setVisibility(VISIBLE);
			} else {
				mIvRedPacketDelivered.setVisibility(GONE);
			}

			mTvPackageAmounts.setText(String.format(
					getResources().getString(R.string.package_amounts),
					mUserCenterData.logisticBillTotal));
			mTvGoodsAmounts.setText(String.format(
					getResources().getString(R.string.goods_amounts),
					mUserCenterData.productTotal));
		}

		// postage must parse as a double, for example "8" is formatted as "8.00". A non-numeric
		// value makes parseDouble throw.
		String k = mUserCenterData.postage;
		Double dou = Double.parseDouble(k);
		k = String.format("%.2f", dou);
		postageMoney.setText(String.format(
				getResources().getString(R.string.pastage_money), k));
		k = mUserCenterData.realTotal;
		dou = Double.parseDouble(k);
		k = String.format("%.2f", dou);

		// The paid-amount label is drawn in dark grey. The amount, prefixed by the yuan sign and a
		// space, is drawn in pink and enlarged twice by nested big tags.
		Spanned spanned = Html.fromHtml("<font color=" + "#222222" + ">"
				+ getResources().getString(R.string.pay_fact) + "</font>"
				+ "<font color=" + "#ff407d" + ">" + "<big><big> ¥"+" " + k
				+ "</big></big>" + "</font>");
		mOrderListPricetotal.setText(spanned);
		mOrderListTime.setText(String.format(
				getResources().getString(R.string.order_creat_time),
				mUserCenterData.createTime));
		// Delivered orders list every logistic bill through ItemOrderDelivered and hide show-more.
		// Other statuses list goods.
		if (mUserCenterData.statusName.trim().equals(getResources().getString(
				R.string.order_type_sended))) {
			mLlGoodsList.removeAllViews();
			ArrayList<UserCenterModel> deliveredGoodsList = mUserCenterData.logisticBillList;
			for (UserCenterModel userCenterModel : deliveredGoodsList) {
				ItemOrderDelivered delivered = new ItemOrderDelivered(
						getContext());
				delivered.populate(userCenterModel);
				mLlGoodsList.addView(delivered);
			}
			llShowMoreMain.setVisibility(View.GONE);
		} else {
			mLlGoodsList.removeAllViews();
			ArrayList<SingleGoodsModel> goodsList = mUserCenterData.goodsMesData;
			// At most the first two goods get rows. With 5 goods, rows 0 and 1 are added and
			// show-more becomes visible. With 2 goods, both rows are added and show-more is
			// hidden.
			for (int k1 = 0; k1 < (goodsList.size() > 2 ? 2 : goodsList.size()); k1++) {
				ItemSingleGoods goods = new ItemSingleGoods(getContext());
				goods.populate(goodsList.get(k1));
				goods.setPackID(mUserCenterData.packID);
				mLlGoodsList.addView(goods);
			}
			llShowMoreMain.setVisibility((goodsList.size() > 2?View.VISIBLE:View.GONE));
			ivShowMoreMain.setSelected(false);
		}
	}

	@Override
	public void populate(Entry data) {
		// Null data is ignored, so the card keeps whatever it showed before.
		if (data != null) {
			setData(data);
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setXSelected(boolean selected) {
	}

	@Override
	public void setSelectionListener(SelectionListener<Entry> listener) {
		mListener = listener;
	}

	/** 显示更多 */
	private void updateGoodsList(ArrayList<SingleGoodsModel> goodsList) {
		// More than two rows means the list is expanded, so rows are removed from the end until
		// two remain. Otherwise the rows from index 2 onward are appended. With 5 goods, one click
		// grows the list from 2 to 5 rows and the next shrinks it back to 2.
		if (mLlGoodsList.getChildCount() > 2) {

			while (mLlGoodsList.getChildCount()>2) {
				mLlGoodsList.removeViewAt(mLlGoodsList.getChildCount()-1);
			}

			ivShowMoreMain.setSelected(false);
		} else {
			for (int n = 2; n < goodsList.size(); n++) {
				ItemSingleGoods goods = new ItemSingleGoods(getContext());
				goods.populate(goodsList.get(n));
				goods.setPackID(mUserCenterData.packID);
				mLlGoodsList.addView(goods);
			}
			ivShowMoreMain.setSelected(true);
		}
	}
}
