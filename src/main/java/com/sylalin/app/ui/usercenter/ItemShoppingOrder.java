/*
 * Shows one shopping order item as a row. The constructor inflates the shopping-cart item layout,
 * pads it, hides the editing controls and caches the views. Callers then pass data through
 * populate, which forwards to updateOrder; non-null data is written into the views.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.sylalin.app.model.ShoppingOrderData;
import com.sylalin.app.model.order.ShoppingOrderItem;
import com.sylalin.app.widget.Populatable;

public class ItemShoppingOrder extends LinearLayout implements Populatable {
	private SimpleDraweeView picture;
	private TextView name, first, second, num, price;

	public ItemShoppingOrder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// A null parent drops the root's layout params; addView attaches the row afterwards.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart, null);
		int margin = dpToPx(getContext(), 15);
		view.setPadding(margin, 0, margin, 0);
		bindViews(view);
		addView(view);
	}

	private void bindViews(View root) {
		root.findViewById(R.id.item_line).setVisibility(View.GONE);
		root.findViewById(R.id.item_line_packorder).setVisibility(View.VISIBLE);
		root.findViewById(R.id.btn_edit).setVisibility(View.GONE);
		root.findViewById(R.id.rl_cb_left).setVisibility(View.GONE);
		picture = (SimpleDraweeView) root.findViewById(R.id.iv_pic);
		name = (TextView) root.findViewById(R.id.tv_name);
		first = (TextView) root.findViewById(R.id.tv_frist);
		second = (TextView) root.findViewById(R.id.tv_second);
		num = (TextView) root.findViewById(R.id.tv_num);
		price = (TextView) root.findViewById(R.id.tv_price);
	}

	private void setData(ShoppingOrderData data) {
		// Any other ShoppingOrderData subtype throws ClassCastException here.
		ShoppingOrderItem item = (ShoppingOrderItem) data;
		picture.setImageURI(Uri.parse(item.picture));
		name.setText(item.name);
		first.setText(item.first);
		second.setText(item.second);
		num.setText(item.num);
		// For example, a price of 12.5 shows as "¥ 12.5".
		price.setText("¥ " + item.price);
	}

	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 2.75, 15dp gives 41.25 + 0.5, which truncates to
		// 41.
		return (int) (density * dp + 0.5f);
	}

	public void updateOrder(ShoppingOrderData data) {
		// On null, the row keeps its previous values.
		if (data != null) {
			setData(data);
		}
	}

	@Override
	public void populate(Object obj) {
		// Null passes the cast and is then ignored.
		updateOrder((ShoppingOrderData) obj);
	}

}
