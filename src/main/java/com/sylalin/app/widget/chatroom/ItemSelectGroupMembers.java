/*
 * A list row for one group member, showing an avatar and the member's name. populate binds a
 * ChatUser. A tap on the row, if it passes the fast-double-click filter, attaches an intent
 * carrying the displayed name and reports the member to the listener.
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
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.CircularImage;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatUser;

public class ItemSelectGroupMembers extends LinearLayout implements
		View.OnClickListener, Populatable<SelectableData>,
		Selectable<SelectableData> {

	private CircularImage mCiGroupMenberImage;
	private TextView mTvGroupMenberName;
	private ChatUser mData;
	private SelectionListener<SelectableData> mListener;
	private RelativeLayout mRlLayout;

	public ItemSelectGroupMembers(Context context) {
		this(context, null);
	}

	public ItemSelectGroupMembers(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.item_group_member_name, null);
		mCiGroupMenberImage = (CircularImage) rootView
				.findViewById(R.id.iv_group_member_name_icon);
		mTvGroupMenberName = (TextView) rootView
				.findViewById(R.id.tv_group_member_name);
		mRlLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_group_member_name);
		mRlLayout.setOnClickListener(this);
		addView(rootView);
	}

	/**
	 * The default picture is used only when the avatar is exactly the empty string: user1 for
	 * gender 0 and user2 for any other value. Any other avatar value goes to ImageLoader.
	 */
	private void setData(ChatUser person) {
		if ("".equals(person.getAvatar())) {

			if (person.getGender() == 0) {
				mCiGroupMenberImage.setImageResource(R.drawable.user1);
			} else {
				mCiGroupMenberImage.setImageResource(R.drawable.user2);
			}
		} else {
			ImageLoader.displayImage(mCiGroupMenberImage, person.getAvatar());
		}
		mTvGroupMenberName.setText(person.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_group_member_name:
			if (!ClickUtils.isFastDoubleClick()) {
				Intent mIntent = new Intent();
				mIntent.setAction("com.sylalin.app.intent.action.chat.name.group.menbers.sel");
				// The extra is the TextView's current text, that is, the name setData last
				// displayed.
				mIntent.putExtra("gmlm.intent.extra.data.chatroom.menbers.name",
						mTvGroupMenberName.getText());
				// mData is set only by populate, so a tap must come after populate has run.
				mData.setIntent(mIntent);
				if (mListener != null) {
					mListener.onSelectionChanged(mData, true);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void populate(SelectableData data) {

		if (data != null) {
			// The data is cast to ChatUser, so only ChatUser instances may be passed in.
			mData = (ChatUser) data;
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
}
