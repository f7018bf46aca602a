/*
 * Renders one chat group entry with its name and member avatar thumbnails. The row becomes
 * clickable only after populate receives a group. A click stamps the stored group with a fixed
 * action intent and passes it to the listener with true.
 */
package com.sylalin.app.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.CustomChatRoomThumber;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatGroup;

public class ItemGroup extends LinearLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private ChatGroup mData;

    private CustomChatRoomThumber mRoomThumber;

    private TextView mChatRoomName;

    private SelectionListener<SelectableData> mListener;

    public ItemGroup(Context context) {
        this(context, null);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_group, null);
        mRoomThumber = (CustomChatRoomThumber)view.findViewById(R.id.chat_classify_header);
        mChatRoomName = (TextView)view.findViewById(R.id.chat_classify_name);
        addView(view);
    }

    private void setData(ChatGroup group) {
        mChatRoomName.setText(group.getName());
        // A null avatar list leaves the thumbnail view untouched.
        if (group.getMemberAvatars() != null) {
            mRoomThumber.updateThumber(group.getMemberAvatars());
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing, and the intent is set only when there is
        // someone to receive it.
        if (mListener != null) {
            mData.setIntent(new Intent("exampledev.intent.action.class.selected"));
            mListener.onSelectionChanged(mData, true);
        }
    }

    @Override
    public void setSelectable(boolean v) {

    }

    @Override
    public void setXSelected(boolean v) {

    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (ChatGroup)data;
            setData(mData);
            // Registered here rather than in initView, so an unpopulated row ignores taps and
            // onClick always finds mData set.
            setOnClickListener(this);
        }
    }
}
