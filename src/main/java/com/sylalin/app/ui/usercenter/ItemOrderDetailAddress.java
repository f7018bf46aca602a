/*
 * Custom view showing the name, phone and address of a delivery item. The constructor inflates the
 * layout and binds its three text views. populate casts its argument, and showData copies the
 * DeliveryItem's realName, tel and address into those views, skipping null input.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.usercenter.DeliveryItem;
import com.sylalin.app.widget.Populatable;

public class ItemOrderDetailAddress extends LinearLayout implements Populatable {

	@Bind(R.id.order_detail_realname) TextView mRealName;
	@Bind(R.id.order_detail_tell) TextView mTell;
	@Bind(R.id.real_address_edit) TextView mAddress;

	public ItemOrderDetailAddress(Context context) {
		this(context, null);
	}

	public ItemOrderDetailAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the root's layout params are ignored before addView
		// attaches it.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_order_detail_address, null);
		ButterKnife.bind(this, view);
		addView(view);
	}

	private void setData(DeliveryItem orderPackage) {
		mRealName.setText(orderPackage.realName);
		mTell.setText(orderPackage.tel);
		mAddress.setText(orderPackage.address);
	}
	
	public void showData(SelectableData data) {
		if (data != null) {
			// The cast throws ClassCastException for any other SelectableData subtype; null never
			// reaches setData.
			setData((DeliveryItem) data);
		}
	}

	@Override
	public void populate(Object obj) {
		showData((SelectableData) obj);
	}

}
