/*
 * Custom row showing one delivery package's logistics state. The constructor inflates the layout
 * and binds its views. populate or showData then cast the item to DeliveryItem and fill in the
 * package name; when the status equals the delivered string they also fill in the logistics source
 * and number. The item is kept in orderPackage for the long-press handler, which copies the number
 * to the clipboard with a toast, and for the click handler, which opens the logistics detail
 * through the application instance.
 */
package com.sylalin.app.ui.usercenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.usercenter.DeliveryItem;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.widget.Populatable;

public class ItemLogisticsInfomation extends LinearLayout implements Populatable {

	@Bind(R.id.tv_logistics_package_name) TextView tvLogisticsPackageName;
	@Bind(R.id.ll_logistics_delivered) LinearLayout llLogisticsDelivered;
	@Bind(R.id.tv_picking) TextView tvPicking;
	@Bind(R.id.rl_logistics_package) LinearLayout rlLogisticsPackage;
	@Bind(R.id.tv_logistics_source)	TextView tvLogisticsSource;
	@Bind(R.id.tv_logistics_num) TextView tvLogisticsNum;
	@Bind(R.id.tv_logistics_delivered) TextView tvLogisticsDelivered;
	@Bind(R.id.ll_logistics_msg) LinearLayout rlLogisticsMsg;
	/**
	 * Last item passed to setData, read by both handlers; it stays null until non-null data is
	 * shown.
	 */
	private DeliveryItem orderPackage;

	public ItemLogisticsInfomation(Context context) {
		this(context, null);
	}

	public ItemLogisticsInfomation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// With a null parent the layout root's own layout params are ignored; the inflated view
		// becomes the single child of this LinearLayout.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_logistics_information, null);
		// The inflated view is the lookup source, so its ids resolve before addView attaches it.
		ButterKnife.bind(this, view);
		addView(view);
	}
	
	/**
	 * Replaces the primary clip with a plain-text clip labelled "data", then shows the copied
	 * toast.
	 */
	private void copyToClipboard(String data) {
		ClipboardManager cmb = (ClipboardManager) getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("data", data));
		ToastUtil.showToast(R.string.logistics_account_copied);
	}

	private void setData(SelectableData obj) {
		// The cast throws ClassCastException if another SelectableData subtype is passed.
		orderPackage = (DeliveryItem) obj;
		rlLogisticsPackage.setVisibility(View.VISIBLE);
		tvLogisticsPackageName.setText(orderPackage.packageName);
		// Status is compared by exact string equality with the localized delivered text, so any
		// other spelling takes the else branch, and a null status throws here.
		if (orderPackage.status.equals(getResources().getString(R.string.logistics_delivered))) {
			rlLogisticsMsg.setVisibility(View.VISIBLE);
			llLogisticsDelivered.setVisibility(View.VISIBLE);
			tvLogisticsDelivered.setVisibility(View.VISIBLE);
			// The resource strings act as format patterns into which String.format substitutes the
			// source and the number.
			tvLogisticsSource.setText(String
					.format(getResources().getString(
							R.string.logistics_source),
							orderPackage.logisticsSource));
			tvLogisticsNum.setText(String.format(getResources().getString(R.string.logistics_account),
					orderPackage.logisticsNumber));
		} else {
			// Any other status hides the message row and shows the picking label instead.
			rlLogisticsMsg.setVisibility(View.GONE);
			tvPicking.setVisibility(View.VISIBLE);
		}
	}
	
	public void showData(SelectableData data) {
		// Null data is ignored and leaves whatever was shown before.
		if (data != null) {
			setData(data);
		}
	}

	@Override
	public void populate(Object obj) {
		// A non-SelectableData object throws on the cast; null passes through and is then ignored.
		showData((SelectableData) obj);
	}
	
	@OnLongClick ({ 
		R.id.ll_logistics_msg
	})
	public boolean onLongClick(View v) {
		// Only the message row is registered, hence one case; true is returned for any id,
		// consuming the press.
		switch (v.getId()) {
		case R.id.ll_logistics_msg:
			copyToClipboard(orderPackage.logisticsNumber);
			break;
		}
		return true;
	}
	
	@OnClick ({ 
		R.id.ll_logistics_delivered
	})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_logistics_delivered:
			// Passes the package's logisticsDetail to openLogisticsDetail on the application
			// singleton.
			SylalinApplication.getInstance().openLogisticsDetail(orderPackage.logisticsDetail);
			break;
		}
	}
}
