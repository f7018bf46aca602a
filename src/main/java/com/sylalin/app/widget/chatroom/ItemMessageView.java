/*
 * A list row for one chat entry. populate stores the message, and setData then chooses between a
 * system notice line and a left or right bubble. Messages from one fixed sender id show only the
 * system text. All others get an optional time header, an optional new-message marker and the
 * bubble for their side. Both bubbles report to this row, and it forwards every selection to its
 * own listener. A tap on the row itself, if it passes the fast-double-click filter, is reported
 * with an "other click" action.
 */
package com.sylalin.app.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.entity.SelectableData;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatMessage;

public class ItemMessageView extends LinearLayout implements
		Populatable<SelectableData>, Selectable<SelectableData>,
		SelectionListener<SelectableData> {
	private TextView mTvSystemInfo;
	private TextView mTvTime;
	private ItemMessageLeftView mRlLeft;
	private ItemMessageRightView mRlRight;
	private RelativeLayout mTimeLayout;
	private RelativeLayout mRlSystemInfo;
	private RelativeLayout mNewMessageView;
	ChatMessage mData;
	SelectionListener<SelectableData> mListener;

	public ItemMessageView(Context context) {
		this(context, null);
	}

	public ItemMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * This listener requires populate and setSelectionListener to have run first, because it uses
	 * mData and mListener without null checks.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!ClickUtils.isFastDoubleClick()) {
				Intent mIntent = new Intent();
				mIntent.setAction("gmlm.intent.action.message.other.click");
				mData.setIntent(mIntent);
				mListener.onSelectionChanged(mData, true);
			}
		}
	};

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.item_message_userscontent,
				null);
		mTvTime = (TextView) rootView.findViewById(R.id.tv_time);
		mTvSystemInfo = (TextView) rootView.findViewById(R.id.tv_system_info);
		mRlLeft = (ItemMessageLeftView) rootView.findViewById(R.id.rl_left);
		mRlRight = (ItemMessageRightView) rootView.findViewById(R.id.rl_right);
		mNewMessageView = (RelativeLayout) rootView
				.findViewById(R.id.sendingfill);
		mTimeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time);
		mRlSystemInfo = (RelativeLayout) rootView.findViewById(R.id.rl_system);
		// Both bubbles report to this row, which forwards their selections to the outer listener.
		this.setOnClickListener(mClickListener);
		mRlLeft.setSelectionListener(this);
		mRlRight.setSelectionListener(this);
		addView(rootView);
	}

	/**
	 * 显示系统消息
	 * 
	 * @param chatMessage
	 */
	private void setData(ChatMessage chatMessage) {
		// Messages from this fixed sender id hide the time header, the new-message marker and both
		// bubbles, and show only their content as system text.
		if (chatMessage.getSenderId().equals("10014")) {
			mTimeLayout.setVisibility(View.GONE);
			mNewMessageView.setVisibility(View.GONE);
			mRlSystemInfo.setVisibility(View.VISIBLE);
			mRlLeft.setVisibility(View.GONE);
			mRlRight.setVisibility(View.GONE);
			mTvSystemInfo.setText(chatMessage.getContent());
		} else {
			if (chatMessage.isShowTime()) {
				mTimeLayout.setVisibility(View.VISIBLE);
			} else {
				mTimeLayout.setVisibility(View.GONE);
			}
			mRlSystemInfo.setVisibility(View.GONE);
			// A time of 0 leaves the previous time text in place.
			if (chatMessage.getTime() != 0) {
				mTvTime.setText(ScreenUtils.formatTime(chatMessage.getTime()));
			}
			if (chatMessage.isNewMessage()) {
				mNewMessageView.setVisibility(View.VISIBLE);
			} else {
				mNewMessageView.setVisibility(View.GONE);
			}
			if (chatMessage.isSelf()) {
				mRlLeft.setVisibility(View.GONE);
				mRlRight.setVisibility(View.VISIBLE);
				// mData is the same message as chatMessage here, because populate assigns it
				// before calling setData.
				mRlRight.populate(mData);
			} else {
				mRlRight.setVisibility(View.GONE);
				mRlLeft.setVisibility(View.VISIBLE);
				mRlLeft.populate(mData);
			}
		}
	}

	/**
	 * Uses the same isSelf test as setData, so the caller gets the bubble that is currently
	 * visible.
	 */
	public ItemMessageMainView getMainView(ChatMessage chatMessage) {
		return chatMessage.isSelf() ? mRlRight : mRlLeft;
	}

	@Override
	public void populate(SelectableData data) {
		if (data != null) {
			mData = (ChatMessage) data;
			setData(mData);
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

	/**
	 * Passes the child's entity through unchanged, but always reports the flag as true.
	 */
	@Override
	public void onSelectionChanged(SelectableData entity, boolean flag) {
		if (mListener != null) {
			mListener.onSelectionChanged(entity, true);
		}
	}
}
