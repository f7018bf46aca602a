/*
 * Custom row for one delivery package: a logistics header followed by the package's goods, with a
 * show-more toggle when there are more than two. setData clears the container, adds an
 * ItemLogisticsInfomation built from the same item, then adds ItemSingleGoods rows. A click on the
 * show-more row calls toggleShowMore, which expands or collapses judged only by the container's
 * current child count. The item is kept in orderPackage because the toggle rereads its goodsList
 * and packId.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.usercenter.DeliveryItem;
import com.sylalin.app.data.usercenter.OrderGoods;
import com.sylalin.app.widget.Populatable;

import java.util.ArrayList;

public class ItemOrderDelivered extends LinearLayout implements Populatable {
	@Bind(R.id.ll_single_snackage) LinearLayout llSinglePackage;
	@Bind(R.id.iv_show_more) ImageView ivShowMore;
	@Bind(R.id.ll_show_more) RelativeLayout llShowMore;
	/**
	 * Null until non-null data is shown; onClick reads it.
	 */
	private DeliveryItem orderPackage;

	public ItemOrderDelivered(Context context) {
		this(context, null);
	}

	public ItemOrderDelivered(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_order_delivered, null);
		ButterKnife.bind(this, view);
		addView(view);
	}
	
	// Collapses back to the logistics header plus two goods, or expands to show the remaining goods
	private void toggleShowMore(ArrayList<OrderGoods> goods) {
		// Child 0 is the logistics header and children 1 and 2 are the first two goods, so more
		// than three children means expanded. With five goods the collapsed state holds 3
		// children. Expanding adds goods 2 to 4 for 6 children, and the next click removes from
		// the end back to 3.
		if (llSinglePackage.getChildCount() > 3) {
			while(llSinglePackage.getChildCount() > 3) {
				// Removing the last child each time keeps the header and the first two goods in
				// place.
				llSinglePackage.removeViewAt(llSinglePackage.getChildCount() - 1);
			}
			ivShowMore.setSelected(false);
		} else {
			// Starts at index 2 because goods 0 and 1 are already shown when collapsed.
			for (int i = 2; i < goods.size(); i++) {
				ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
				// 数据填充
				itemSingleGoods.updateGoods(goods.get(i));
				itemSingleGoods.setPackID(orderPackage.packId);
				llSinglePackage.addView(itemSingleGoods);
			}
			// The arrow's selected flag marks the expanded state; setData resets it to false.
			ivShowMore.setSelected(true);
		}
	}

	private void setData(SelectableData obj) {
		orderPackage = (DeliveryItem) obj;
		ArrayList<OrderGoods> goods = orderPackage.goodsList;
		// Clearing first means a repeated call replaces the rows rather than appending to them.
		llSinglePackage.removeAllViews();
		ivShowMore.setSelected(false);
		// Added first after clearing, so the header sits at child index 0, which the toggle's
		// count relies on.
		ItemLogisticsInfomation itemLogisticsInfomation = new ItemLogisticsInfomation(getContext());
		itemLogisticsInfomation.showData(obj);
		llSinglePackage.addView(itemLogisticsInfomation);
		// An empty or null packId lists every good with no toggle. Otherwise at most two goods are
		// shown, and the toggle appears only when there are more.
		if (TextUtils.isEmpty(orderPackage.packId)) {
			for (OrderGoods orderGoods : goods) {
				ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
				// 数据填充
				itemSingleGoods.updateGoods(orderGoods);
				itemSingleGoods.setPackID(orderPackage.packId);
				llSinglePackage.addView(itemSingleGoods);
			}
			llShowMore.setVisibility(View.GONE);
		} else {
			// The conditional caps the loop at two: one good gives one row, five goods give two.
			for (int i = 0; i < (goods.size() > 2 ? 2 : goods.size()); i++) {
				ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
				// 数据填充
				itemSingleGoods.updateGoods(goods.get(i));
				itemSingleGoods.setPackID(orderPackage.packId);
				llSinglePackage.addView(itemSingleGoods);
			}
			llShowMore.setVisibility(goods.size() > 2 ? View.VISIBLE
					: View.GONE);
		}
	}

	public void showData(SelectableData data) {
		// Null is ignored and keeps the previous rows.
		if (data != null) {
			setData(data);
		}
	}

	@OnClick ({ 
		R.id.ll_show_more
	})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_show_more:
			// The list only supplies the extra goods; which branch runs depends on the container's
			// child count.
			toggleShowMore(orderPackage.goodsList);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void populate(Object obj) {
		// A non-SelectableData object throws ClassCastException on this cast.
		showData((SelectableData) obj);
	}
}
