/*
 * Text-entry dialog for a share code. Confirm sends a new SelectableData named with the typed text
 * and the league confirm action; cancel sends one with the league cancel action. Focus on the
 * field toggles the soft keyboard. It keeps no data besides the listener, so it needs no populate
 * step.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogInputShareCode extends RelativeLayout 
	implements View.OnClickListener, View.OnFocusChangeListener, Selectable<SelectableData> {

	private SelectionListener<SelectableData> mListener;
	
	private Button mBtnConfirm;
	private Button mBtnCancel;
	private EditText mEtInput;

	public DialogInputShareCode(Context context) {
		this(context, null);
	}

	public DialogInputShareCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		// The input field uses the et_order_num id, which onFocusChange matches.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_alliance, null);
		mEtInput = (EditText)view.findViewById(R.id.et_order_num);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		
		mEtInput.setOnFocusChangeListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		
		addView(view);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_order_num:
			if (hasFocus) {
				KeyboardUtils.showKeyboard(mEtInput);
            } else {
            	KeyboardUtils.hideKeyboard(mEtInput);
            }
			break;
		}
	}

	@Override
	public void onClick(View v) {
		String action = "";
		// A fresh object is made on every click; the typed text is passed as is, and may be empty.
		SelectableData data = new SelectableData();
		switch (v.getId()) {
		case R.id.btn_confirm:
			action = "com.sylalin.app.ui.league.confirm";
			data.setName(mEtInput.getText().toString());
			break;
		// Cancel leaves the name unset.
		case R.id.btn_cancel:
			action = "com.sylalin.app.ui.league.cancel";
			break;
		}
		
		// With no listener, the click is dropped.
		if (null != mListener) {
			Intent intent = new Intent();
			intent.setAction(action);
			data.setIntent(intent);
			mListener.onSelectionChanged(data, true);
		}
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		mListener = listener;
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

}
