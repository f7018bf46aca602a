/*
 * Renders one row of the chat list: either a system notice or a message bubble with an optional
 * time header and an unread divider. populate stores the SnsMessage, and setData picks the layout:
 * messages from the system user ID fill the notice, own messages go to the embedded right bubble
 * and all others to the left bubble. The row registers itself as the selection listener of both
 * bubbles and forwards their reports to its own listener, so the outer list only listens to the
 * row; taps on the row background are reported with the other-click action.
 */
package com.ixnefen.app.ui.item.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.constants.ChatDbConstants;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;

import message.SnsMessage;

public class ItemMessageView extends LinearLayout implements Populatable<Entry>, Selectable<Entry>, SelectionListener<Entry> {

    private TextView mTvTime;
    private TextView mTvSystemInfo;
    private SnsMessage mData;
    private ItemMessageLeftView mRlLeft;
    private ItemMessageRightView mRlRight;
    private SelectionListener<Entry> mListener;
    private RelativeLayout mTimeLayout, mRlSystemInfo;
    private RelativeLayout mNewMessageView;
    /**
     * Clicks flagged by ClickUtils.isFastClick are ignored. The listener is called without a null
     * check, so one must be set before the row receives taps.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!ClickUtils.isFastClick()) {
                Intent intent = new Intent();
                intent.setAction("gmlm.intent.action.message.other.click");
                mData.setIntent(intent);
                mListener.onSelectionChanged(mData, true);
            }
        }
    };

    public ItemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemMessageView(Context context) {
        this(context, null);
    }

    private void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_chat_message_new, null);
        mTvTime = (TextView) convertView.findViewById(R.id.tv_created);
        mTvSystemInfo = (TextView) convertView.findViewById(R.id.tv_system_info);
        // The bubbles are declared in the row layout, so their two-argument constructors run
        // initView and inflate their own content while this layout is inflated.
        mRlLeft = (ItemMessageLeftView) convertView.findViewById(R.id.rl_left);
        mRlRight = (ItemMessageRightView) convertView
                .findViewById(R.id.rl_right);
        mNewMessageView = (RelativeLayout) convertView.findViewById(R.id.rl_unread);
        mTimeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
        mRlSystemInfo = (RelativeLayout) convertView.findViewById(R.id.rl_system_info);

        setOnClickListener(mClickListener);
        mRlLeft.setSelectionListener(this);
        mRlRight.setSelectionListener(this);
        addView(convertView);
    }

    private void setData(SnsMessage data) {
        // messages from this user id are shown as system info
        if(data.getUserId().equals(ChatDbConstants.SYSTEM_INFO_USERID)){
            mTimeLayout.setVisibility(GONE);
            mNewMessageView.setVisibility(GONE);
            mRlSystemInfo.setVisibility(VISIBLE);
            mRlLeft.setVisibility(GONE);
            mRlRight.setVisibility(GONE);
            mTvSystemInfo.setText(data.getContent());
        }else{
            if(data.isShowTime()){
                mTimeLayout.setVisibility(VISIBLE);
            }else{
                mTimeLayout.setVisibility(GONE);
            }
            mRlSystemInfo.setVisibility(GONE);
            // A zero create time leaves the time text from the previous message, while the
            // header's visibility still follows isShowTime.
            if (data.getCreateTime() != 0){
                mTvTime.setText(Utility.formatChatRoomTime(data.getCreateTime()));
            }
            // isTop decides whether the unread divider is visible in this row.
            if (data.isTop()) {
                mNewMessageView.setVisibility(VISIBLE);
            } else {
                mNewMessageView.setVisibility(GONE);
            }
            if (data.getIsOwn()) {
                mRlLeft.setVisibility(GONE);
                mRlRight.setVisibility(VISIBLE);
                // The bubble receives mData rather than the argument; populate sets both to the
                // same message before calling setData.
                mRlRight.populate(mData);
            } else {
                mRlRight.setVisibility(GONE);
                mRlLeft.setVisibility(VISIBLE);
                mRlLeft.populate(mData);
            }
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
    public void populate(Entry data) {
        if(data != null){
            mData = (SnsMessage) data;
            setData(mData);
        }

    }

    /**
     * Returns the bubble this row uses for the message's direction, for example to reach
     * startPlayAudio; it does not check that the row currently shows this message.
     */
    public ItemMessageMainView getMainView(SnsMessage message) {
        return message.getIsOwn() ? mRlRight : mRlLeft;
    }

    @Override
    public void onSelectionChanged(Entry item, boolean selected) {
        if (mListener != null) {
            mListener.onSelectionChanged(item, true);
        }
    }
}
