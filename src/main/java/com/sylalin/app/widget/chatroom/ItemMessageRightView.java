/*
 * The right-hand bubble used for the user's own messages. It inflates its own layout, binds a
 * sending spinner and a resend button, and reuses the base setView. populate renders the message
 * through the base setData, then switches the two status widgets according to the send status.
 */
package com.sylalin.app.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.sylalin.app.R;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.chatroom.doubleclick.OnDoubleClickListener;

import message.ChatMessage;

public class ItemMessageRightView extends ItemMessageMainView implements
		View.OnClickListener, View.OnLongClickListener, Populatable<SelectableData>,
		Selectable<SelectableData>, OnDoubleClickListener {
	private ProgressBar mPbSending;
	private Button mBtnSendFail;

	public ItemMessageRightView(Context context) {
		this(context, null);
	}

	public ItemMessageRightView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemMessageRightView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The other two constructors delegate here, so every construction path inflates the
		// layout.
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_message_right, null);
		mPbSending = (ProgressBar) view.findViewById(R.id.pb_sending);
		// The resend button uses the inherited onClick, whose rl_new_reset case emits the resend
		// action.
		mBtnSendFail = (Button) view.findViewById(R.id.rl_new_reset);
		mBtnSendFail.setOnClickListener(this);
		setView(view);
		addView(view);
	}

	/**
	 * Status 0 shows the spinner, and status 2 shows the resend button. Status 1 and any unknown
	 * value hide both widgets.
	 */
	private void setRightData(ChatMessage chatMessage) {
		setData(chatMessage);
		switch (chatMessage.getSendStatus()) {
		case 1: // sent
			mPbSending.setVisibility(View.GONE);
			mBtnSendFail.setVisibility(View.GONE);
			break;
		case 2: // failed
			mPbSending.setVisibility(View.GONE);
			mBtnSendFail.setVisibility(View.VISIBLE);
			break;
		case 0: // sending
			mPbSending.setVisibility(View.VISIBLE);
			mBtnSendFail.setVisibility(View.GONE);
			break;
		default:
			mPbSending.setVisibility(View.GONE);
			mBtnSendFail.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void populate(SelectableData data) {
		if (data != null) {
			// The data is cast to ChatMessage, so only ChatMessage instances may be passed in.
			setRightData((ChatMessage) data);
		}
	}
}
