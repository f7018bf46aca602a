/*
 * Notice showing how long a member is frozen. populate takes a FreezeData, builds the text from
 * its level code and freeze time, and only then wires the cancel button. That button tags the data
 * with the dialog-close action and passes it to the listener.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.member.FreezeData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogFreeze extends LinearLayout implements View.OnClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

	private Button mBtnCancel;
	private TextView mTvFreeze;
	
	/**
	 * Set in populate; onClick writes its intent, and populate is also what attaches the click
	 * listener, so no click can arrive before it is set.
	 */
	private FreezeData mData;
	private SelectionListener<SelectableData> mListener;
	
	public DialogFreeze(Context context) {
		this(context, null);
	}

	public DialogFreeze(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_freeze, null);
		mBtnCancel = (Button)view.findViewById(R.id.btn_cancel);
		mTvFreeze = (TextView)view.findViewById(R.id.tv_freeze);
		
		addView(view);
	}
	
	private void setData(FreezeData data) {
		// Level codes other than the three listed leave this prefix empty, so only the minutes
		// part is shown.
		String freezeTxt = "";
		switch (data.getLevel().getCode()) {
		case "Jin":
			freezeTxt = String.format(getResources().getString(R.string.str_freeze_money), getResources().getString(R.string.str_gold));
			break;
		case "BoJin":
			freezeTxt = String.format(getResources().getString(R.string.str_freeze_money), getResources().getString(R.string.str_bojin));
			break;
		case "ZuanShi":
			freezeTxt = String.format(getResources().getString(R.string.str_freeze_money), getResources().getString(R.string.str_diamond));
			break;

		default:
			break;
		}
		// The freeze time is turned into a string, formatted into str_min, and appended after the
		// level part.
		mTvFreeze.setText(freezeTxt + String.format(getResources().getString(R.string.str_min), (data.getFreezeTime() + "")));
	}
	
	@Override
	public void onClick(View v) {
		// Every click builds an intent, but only btn_cancel sets an action, and it is the only
		// view given this listener.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_cancel:
			intent.setAction("com.sylalin.app.intent.action.dialog.close");
			break;
		}
		
		mData.setIntent(intent);
		// The intent is attached to the data even when no listener is set.
		if (null != mListener) {
			mListener.onSelectionChanged(mData, true);
		}
	}

	@Override
	public void populate(SelectableData data) {
		if (null != data) {
			mData = (FreezeData)data;
			setData(mData);
			mBtnCancel.setOnClickListener(this);
		}
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		mListener = listener;
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

}
