/*
 * Renders one chat room entry in a list as an inflated row holding a room name and a thumbnail
 * view fed with the room's avatar list, and reports taps to a selection listener. populate casts
 * the entry to GroupList, fills the views through setData and only then registers the click
 * handler, so a row that was never populated ignores taps. On a click, the stored GroupList gets
 * an Intent carrying the class-selected action, and the same object is handed to the listener,
 * which reads the action off the entry.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.ui.view.CustomChatRoomThumber;

import message.GroupList;

/**
 * 聊天室列表的item
 */
public class ItemGroup extends LinearLayout implements
        Populatable<Entry>, Selectable<Entry>, View.OnClickListener {
    private CustomChatRoomThumber mRoomThumber;
    private GroupList mData;
    private TextView mChatRoomName;
    private SelectionListener<Entry> mListener;

    public ItemGroup(Context context) {
        this(context, null);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with a null parent and then calling addView makes the inflated tree a child of
        // this LinearLayout, but the layout_ attributes on the inflated root are not applied from
        // a parent during inflation.
        View convertView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_class_list, null);
        mRoomThumber = (CustomChatRoomThumber) convertView
                .findViewById(R.id.ccrt_chat_room_thumber);
        mChatRoomName = (TextView) convertView.findViewById(R.id.chat_room_name);
        addView(convertView);
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (GroupList) data;
            setData(mData);
            setOnClickListener(this);
        }
    }

    private void setData(GroupList data) {
        mChatRoomName.setText(data.getTitle());
        // When the avatar list is null the thumbnail view keeps whatever it showed before, so
        // calling populate again with a room that has no avatars leaves the previous room's
        // thumbnails.
        if (data.getAvatarList() != null) {
            mRoomThumber.updateThumber(data.getAvatarList());
        }

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing; the action is attached to the entry itself, so
        // one call gives the listener both the entry and what happened to it.
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("renyuxian.intent.action.class.selected");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
    }
}
