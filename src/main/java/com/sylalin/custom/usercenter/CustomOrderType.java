/*
 * Inflates an order-type layout into this LinearLayout, binds its label and second view, and lets
 * callers set the label or toggle that view.
 */
package com.sylalin.custom.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class CustomOrderType extends LinearLayout {

	@Bind(R.id.tv_order_type)
	TextView tvOrderType;
	@Bind(R.id.v_order_type)
	View vOrderType;

	public CustomOrderType(Context context) {
		this(context, null);
	}

	public CustomOrderType(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.custom_order_type, null);
		ButterKnife.bind(this, view);
		addView(view);
	}

	public void setText(String orderTypeStr) {
		// Null or empty text is ignored, so the previous label stays.
		if (!TextUtils.isEmpty(orderTypeStr)) {
			tvOrderType.setText(orderTypeStr);
		}
	}

	/**
	 * Overloads setVisibility with a boolean and toggles only the inner view; false gives GONE, so
	 * that view frees its space.
	 */
	public void setVisibility(boolean flag) {
		if (flag) {
			vOrderType.setVisibility(View.VISIBLE);
		} else {
			vOrderType.setVisibility(View.GONE);
		}
	}

}
