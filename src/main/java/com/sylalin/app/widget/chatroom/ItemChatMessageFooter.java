/*
 * Renders the footer of a chat group screen. populate casts the item to ChatGroup, shows the group
 * name row only to the owner, sets the no-disturb switch and hides a divider. Each of the three
 * clickable areas, when ClickUtils does not report a fast repeat click, builds a fresh
 * SelectableData carrying its own action string and reports it to the listener. The switch reports
 * the inverse of its checked state, and the more area also hides itself.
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
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.account.UserSession;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.im.core.util.ChatIdHelper;
import com.kyleduo.switchbutton.SwitchButton;

import message.ChatGroup;

public class ItemChatMessageFooter extends LinearLayout implements View.OnClickListener,
        Populatable<SelectableData>, Selectable<SelectableData> {

    private View mViewHide;

    private LinearLayout mLlCheckMore;

    private RelativeLayout mRlChatName;

    private TextView mTvChatName;

    private SwitchButton mSwitchButton;

    private View mViewHideChatName;

    private SelectionListener<SelectableData> mListener;

    public ItemChatMessageFooter(Context context) {
        this(context, null);
    }

    public ItemChatMessageFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message_footer, null);
        mViewHide = view.findViewById(R.id.chat_footer_item_line_hide);
        mLlCheckMore = (LinearLayout)view.findViewById(R.id.ll_chat_message_group);
        mRlChatName = (RelativeLayout)view.findViewById(R.id.rl_chat_name);
        mViewHideChatName = view.findViewById(R.id.chat_item_name_hide);
        mTvChatName = (TextView)view.findViewById(R.id.tv_chat_name);
        mSwitchButton = (SwitchButton)view.findViewById(R.id.switch_button);

        mLlCheckMore.setOnClickListener(this);
        mRlChatName.setOnClickListener(this);
        mSwitchButton.setOnClickListener(this);
        addView(view);
    }

    private void setData(ChatGroup group) {
        // Only the group owner may see and edit the group name
        if (!UserSession.getUserId().equals(ChatIdHelper.fromId(group.getOwnerId().longValue(), 1).getUserId())) {
            mRlChatName.setVisibility(View.GONE);
            mViewHideChatName.setVisibility(View.GONE);
        } else {
            mRlChatName.setVisibility(View.VISIBLE);
            mViewHideChatName.setVisibility(View.VISIBLE);
            mTvChatName.setText(group.getName());
        }
        // Reapplied on every populate, overriding any local toggle since the last one.
        mSwitchButton.setChecked(group.isNoDisturb());
        // The divider is hidden on every populate regardless of ownership.
        mViewHide.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_button:
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.chat.name.intent.more.no");
                    SelectableData data = new SelectableData();
                    data.setIntent(intent);
                    if (mListener != null) {
                        // The flag is the negation of isChecked read at click time, e.g. false
                        // when the switch reads checked and true when it reads unchecked.
                        mListener.onSelectionChanged(data, mSwitchButton.isChecked() ? false : true);
                    }
                }
                break;
            case R.id.ll_chat_message_group:
                if (!ClickUtils.isFastClick()) {
                    // The more area and its divider are hidden before notifying, and populate
                    // never makes the area visible again, so it can be used once per view.
                    mLlCheckMore.setVisibility(View.GONE);
                    mViewHide.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.chat.name.intent.more");
                    SelectableData data = new SelectableData();
                    data.setIntent(intent);
                    if (mListener != null) {
                        mListener.onSelectionChanged(data, true);
                    }
                }
                break;
            case R.id.rl_chat_name:
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.chat.name.intent");
                    SelectableData data = new SelectableData();
                    data.setIntent(intent);
                    if (mListener != null) {
                        mListener.onSelectionChanged(data, true);
                    }
                }

                break;

            default:
                break;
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
        // Any non-null item must be a ChatGroup or the cast throws ClassCastException.
        if (data != null) {
            setData((ChatGroup)data);
        }
    }
}
