/*
 * A message list row for a group chat room, showing a title, a time, the last message, a thumbnail
 * of member avatars and an unread badge. initView inflates the invite layout and hides its single
 * avatar and accept button, showing the room thumbnail instead. populate casts the entry to
 * GroupList and fills the row. A tap on the row or on its name, time, content or thumbnail is
 * first throttled by ClickUtils. When allowed, it tags the stored GroupList with a click action
 * and passes it to the selection listener. populate must run before any tap, because onClick reads
 * the stored GroupList.
 */
package com.ixnefen.app.ui.item.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CustomChatRoomThumber;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;

import message.GroupList;

public class ItemAllianceChatRoom extends LinearLayout implements View.OnClickListener,
        Populatable<Entry>, Selectable<Entry> {

    private RelativeLayout mLayoutItemInvite;
    private TextView mTvMsgName;
    private TextView mTvMsgContent;
    private ImageView mIvMsgIcon;
    private CustomChatRoomThumber mChatRoomThumber;
    private TextView mTvMsgTime;
    private Button mBtnAccept;
    private RelativeLayout mRlMsgRedPoint;
    private TextView mTvMsgRedPoint;
    private GroupList mData;
    private SelectionListener<Entry> mListener;

    public ItemAllianceChatRoom(Context context) {
        this(context, null);
    }

    public ItemAllianceChatRoom(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // ItemMsgInvite inflates the same item_invite layout; the visibility changes below turn it
        // into a chat room row.
        View v = mInflater.inflate(R.layout.item_invite, null);
        mLayoutItemInvite = (RelativeLayout)v.findViewById(R.id.item_invite);
        mTvMsgName = (TextView)v.findViewById(R.id.tv_msg_name);
        mTvMsgTime = (TextView)v.findViewById(R.id.tv_createtime);
        mTvMsgContent = (TextView)v.findViewById(R.id.tv_msg_content);
        mIvMsgIcon = (ImageView)v.findViewById(R.id.iv_avatar);
        mIvMsgIcon.setVisibility(View.GONE);
        mChatRoomThumber = (CustomChatRoomThumber)v.findViewById(R.id.chat_room_thumber);
        mChatRoomThumber.setVisibility(View.VISIBLE);
        mRlMsgRedPoint = (RelativeLayout)v.findViewById(R.id.rl_red_point);
        mTvMsgRedPoint = (TextView)v.findViewById(R.id.tv_red_point);
        mBtnAccept = (Button)v.findViewById(R.id.btn_accept);
        mBtnAccept.setVisibility(View.GONE);

        // All five views share this listener, and onClick handles every one of their ids the same
        // way. A tap on any of these parts of the row therefore has one effect.
        mLayoutItemInvite.setOnClickListener(this);
        mTvMsgName.setOnClickListener(this);
        mTvMsgTime.setOnClickListener(this);
        mTvMsgContent.setOnClickListener(this);
        mChatRoomThumber.setOnClickListener(this);
        this.addView(v);
    }

    private void setData(GroupList mEntry) {

        // The time view is hidden whenever there is no last-message text, even though its text is
        // still set below.
        if (TextUtils.isEmpty(mEntry.getLastMsgContent())) {
            mTvMsgTime.setVisibility(View.GONE);
        } else {
            mTvMsgTime.setVisibility(View.VISIBLE);
        }
        mTvMsgName.setText(mEntry.getTitle());
        mTvMsgTime.setText(Utility.formatTime(mEntry.getCreateTime()));
        mTvMsgContent.setText(mEntry.getLastMsgContent());

        mChatRoomThumber.updateThumber(mEntry.getAvatarList());

        // 设置未读数
        if (mEntry.getUnReadNum() != null && mEntry.getHasRead() != null) {

            // The badge shows only when both values are non-null and the room is unread. A count
            // from 1 to 99 shows the number itself, so 7 shows "7". A count above 99 shows the
            // tv_red_point string instead. A count of zero or less, or a read room, hides the
            // badge.
            if (!mEntry.getHasRead() && mEntry.getUnReadNum() > 0 && mEntry.getUnReadNum() <= 99) {
                mRlMsgRedPoint.setVisibility(VISIBLE);
                mTvMsgRedPoint.setText("" + mEntry.getUnReadNum());
            } else if (!mEntry.getHasRead() && mEntry.getUnReadNum() > 99) {
                mRlMsgRedPoint.setVisibility(VISIBLE);
                mTvMsgRedPoint.setText(getResources().getString(R.string.tv_red_point));
            } else {
                mRlMsgRedPoint.setVisibility(GONE);
            }
        } else {
            mRlMsgRedPoint.setVisibility(GONE);
        }
    }

    @Override
    public void populate(Entry e) {
        if (e != null) {
            // The cast throws if the entry is not a GroupList. The stored reference is the object
            // onClick later tags and sends.
            mData = (GroupList)e;
            setData(mData);
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean isSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> selectionListener) {
        this.mListener = selectionListener;
    }

    @Override
    public void onClick(View view) {
        // Any other id passes through the switch with no effect, because there is no default
        // branch.
        switch (view.getId()) {
            case R.id.item_invite:
            case R.id.chat_room_thumber:
            case R.id.tv_createtime:
            case R.id.tv_msg_name:
            case R.id.tv_msg_content:
                // When isFastClick returns true, the tap is dropped and the listener never hears
                // of it.
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.alimance.click");
                    // The action is written onto the data object itself, so the listener reads it
                    // from the entry it receives.
                    mData.setIntent(intent);
                    if (mListener != null) {
                        mListener.onSelectionChanged(mData, true);
                    }
                }

                break;
        }

    }
}
