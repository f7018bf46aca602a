/*
 * Single-button dialog over a chat message. After populate, tapping the button reports the
 * image-save action and tapping elsewhere on the layout reports the dismiss action. Both attach an
 * intent to the same ChatMessage and pass it to the listener.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatMessage;

public class DialogImgSave extends RelativeLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

	ChatMessage mData;
	
	SelectionListener<SelectableData> mListener;
	
	private Button mBtnSave;
	
	public DialogImgSave(Context context) {
		this(context, null);
	}
	
	public DialogImgSave(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_image, null);
		// The save button carries the btn_delete id, which the click switch below matches.
		mBtnSave = (Button)view.findViewById(R.id.btn_delete);
		
		addView(view);
	}
	
	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}

	@Override
	public void populate(SelectableData data) {
		// Listeners are attached only here, so taps do nothing before populate; null data is
		// ignored.
		if (null != data) {
			mData = (ChatMessage)data;
			mBtnSave.setOnClickListener(mOnClickListener);
			setOnClickListener(mOnClickListener);
		}
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		mListener = listener;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String action = "";
			// Any view other than the button, in practice this layout itself, maps to the dismiss
			// action.
			switch (v.getId()) {
			case R.id.btn_delete:
				action = "gmlm.intent.action.image.save";
				break;

			default:
				action = "com.sylalin.app.intent.action.order.delete.dialog.dismiss";
				break;
			}
			
			// Without a listener, no intent is attached and nothing is sent.
			if (null != mListener) {
				Intent intent = new Intent();
				intent.setAction(action);
				mData.setIntent(intent);
				mListener.onSelectionChanged(mData, true);
			}
		}
		
	};
	
}
