/*
 * Coupon row that shows a CouponInfoModel's amount, status, name, usage limit and validity period,
 * colouring the texts by status. populate stores the model, calls setData and registers the row as
 * its click handler; a tap then attaches an Intent with the coupon-select action to the stored
 * model and reports it to the SelectionListener as selected.
 */
package com.ixnefen.app.ui.item.account;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.rebate.CouponInfoModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemCoupon extends RelativeLayout implements Populatable<Entry>, View.OnClickListener, Selectable<Entry> {
	
	private TextView mTvCouponContent, mTvCouponStatus, mTvCouponTitle, mTvCouponQuota, mTvCouponPeriod, mTvCouponYuan;
	/**
	 * Set by populate and read by onClick, which sends this same instance back to the listener.
	 */
	private CouponInfoModel mData;
	private SelectionListener<Entry> mSelectionListener;

	public ItemCoupon(Context context) {
		this(context, null);
	}
	
	public ItemCoupon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon, null);
		mTvCouponContent = (TextView)contentView.findViewById(R.id.tv_coupon_content);
		mTvCouponStatus = (TextView)contentView.findViewById(R.id.tv_coupon_status);
		mTvCouponTitle = (TextView)contentView.findViewById(R.id.tv_coupon_title);
		mTvCouponQuota = (TextView)contentView.findViewById(R.id.tv_coupon_quota);
		mTvCouponPeriod = (TextView)contentView.findViewById(R.id.tv_coupon_period);
		mTvCouponYuan = (TextView)contentView.findViewById(R.id.tv_coupon_yuan);
		addView(contentView);
	}
	
	/**
	 * Each call sets every colour, the amount's text size and every text, so a reused row never
	 * keeps the styling of a previous coupon.
	 */
	private void setData(CouponInfoModel data){
		// statuses 3 and 4 are shown greyed out
		if (data.getFlagStatus() == 3 || data.getFlagStatus() == 4){
			mTvCouponYuan.setTextColor(getResources().getColor(R.color.user_data_left));
			mTvCouponQuota.setTextColor(getResources().getColor(R.color.user_data_left));
			mTvCouponTitle.setTextColor(getResources().getColor(R.color.user_data_left));
			mTvCouponContent.setTextColor(getResources().getColor(R.color.user_data_left));
			mTvCouponStatus.setTextColor(getResources().getColor(R.color.user_data_left));
		}else {
			mTvCouponYuan.setTextColor(getResources().getColor(R.color.user_center_header_text));
			mTvCouponQuota.setTextColor(getResources().getColor(R.color.user_center_header_text));
			mTvCouponTitle.setTextColor(getResources().getColor(R.color.user_center_header_text));
			mTvCouponContent.setTextColor(getResources().getColor(R.color.user_center_header_text));
			// In the normal state the status text gets its own colour, unlike the greyed branch
			// where all five texts share one.
			mTvCouponStatus.setTextColor(getResources().getColor(R.color.user_more_bt_bg));
		}
		// The cast drops any fraction, so 99.9 becomes 99 and is displayed without decimals.
		int quota = (int)data.getLessenMoney();
		// Amounts of three digits or more get the smaller size: 150 shows at 39sp, 99 at 58sp.
		if (quota > 99){
			mTvCouponQuota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 39);
		}else {
			mTvCouponQuota.setTextSize(TypedValue.COMPLEX_UNIT_SP, 58);
		}
		mTvCouponQuota.setText(quota + "");
		mTvCouponStatus.setText(data.getStatusTitle());
		mTvCouponTitle.setText(data.getName());
		mTvCouponContent.setText(data.getLimitTitle());
		// The period reads start time, then the coupon_period resource text, then expiry time,
		// joined with no added spaces.
		String period = data.getOnTime() + getResources().getString(R.string.coupon_period) + data.getExpireTime();
		mTvCouponPeriod.setText(period);
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			mData = (CouponInfoModel)data;
			setData(mData);
			setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (mSelectionListener != null) {
			Intent intent = new Intent();
			// Each tap replaces the model's Intent with a new one carrying the select action.
			intent.setAction("gmlm.action.coupon.select");
			mData.setIntent(intent);
			mSelectionListener.onSelectionChanged(mData, true);
		}
	}
	
	/**
	 * Selection mode and state are ignored here; only the listener matters.
	 */
	@Override
	public void setSelectable(boolean selectable) {
		
	}
	
	@Override
	public void setXSelected(boolean isSelected) {
		
	}
	
	@Override
	public void setSelectionListener(SelectionListener<Entry> mListener) {
		mSelectionListener = mListener;
	}
	
}
