package com.sylalin.app.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.CustomChatRoomThumber;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatGroup;

/**
 * Row for an alliance group chat in the message list. It reuses the item_msg_invite layout, hiding
 * the single icon and the accept button and showing the group thumbnail strip instead.
 */
public class ItemAllianceChatRoom extends LinearLayout implements OnClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private RelativeLayout mLayoutItemInvite;

    private TextView mTvMsgName;
    
    private TextView mTvMsgTime;
        
    private TextView mTvMsgContent;

    private ImageView mIvMsgIcon;
    
    private Button mBtnAccept;
    
    private RelativeLayout mRlMsgRedPoint;
    
    /** 未读消息数量*/
    private TextView mTvMsgRedPoint;
    
    private CustomChatRoomThumber mChatRoomThumber;
    
    private ChatGroup mData;

    private SelectionListener<SelectableData> mListener;

    public ItemAllianceChatRoom(Context context) {
        this(context, null);
    }

    public ItemAllianceChatRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The layout is inflated with no parent and then added as a child, so the inflater does not
     * apply the layout params of the layout's root.
     */
    @SuppressLint({ "InflateParams", "CutPasteId" })
    private void initView() {
        View xContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_invite, null);
        mLayoutItemInvite = (RelativeLayout) xContentView
                .findViewById(R.id.layout_item_invite);
        mTvMsgName = (TextView) xContentView.findViewById(R.id.tv_msg_name);
        mTvMsgTime = (TextView) xContentView.findViewById(R.id.tv_msg_time);
        mTvMsgContent = (TextView) xContentView.findViewById(R.id.tv_msg_content);
        mIvMsgIcon = (ImageView) xContentView.findViewById(R.id.simple_drawee);   
        mIvMsgIcon.setVisibility(View.GONE);
        
        mChatRoomThumber = (CustomChatRoomThumber) xContentView.findViewById(R.id.chatroom_thumber);
        mChatRoomThumber.setVisibility(View.VISIBLE);
        
        mRlMsgRedPoint = (RelativeLayout) xContentView.findViewById(R.id.rl_msg_red_point);
        mTvMsgRedPoint = (TextView) xContentView.findViewById(R.id.tv_msg_red_point);
        mBtnAccept = (Button) xContentView.findViewById(R.id.btn_accept);
        mBtnAccept.setVisibility(View.GONE);
        
        // Each of these views sends its taps to onClick, where all five ids lead to the same
        // action.
        mLayoutItemInvite.setOnClickListener(this);
        mTvMsgName.setOnClickListener(this);
        mTvMsgTime.setOnClickListener(this);
        mTvMsgContent.setOnClickListener(this);
        mChatRoomThumber.setOnClickListener(this);
        
        addView(xContentView);
    }

    /**
     * The data must be non-null; populate only calls this with non-null data.
     */
    private void setData(ChatGroup data) {
        // The time is shown only when there is a last message, so an empty chat shows just its
        // name.
        if (TextUtils.isEmpty(data.getContent())) {
            mTvMsgTime.setVisibility(View.GONE);
        } else {
            mTvMsgTime.setVisibility(View.VISIBLE);
        }
        
        mTvMsgName.setText(data.getName());
        mTvMsgTime.setText(ScreenUtils.formatTime(data.getTime()));
        mTvMsgContent.setText(data.getContent());
        mChatRoomThumber.updateThumber(data.getThumbers());
        
        // Both values are boxed and may be null. Unboxing them without this check would throw, so
        // a missing value hides the badge.
        if (data.getUnreadCount() != null && data.getIsRead() != null){
            // Unread counts from 1 to 99 are shown as the number itself, e.g. 42 shows "42".
            if (!data.getIsRead() && (data.getUnreadCount() > 0 && data.getUnreadCount() <= 99) ){
                mRlMsgRedPoint.setVisibility(View.VISIBLE);
                mTvMsgRedPoint.setText(data.getUnreadCount() + "");
            }else if (!data.getIsRead() && (data.getUnreadCount() > 99)){
                mTvMsgRedPoint.setText(getResources().getString(R.string.str_more99));
            }else{
                mRlMsgRedPoint.setVisibility(View.GONE);
            }
        }else{
            mRlMsgRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        
        switch (view.getId()) {
            case R.id.layout_item_invite:
            case R.id.tv_msg_name:
            case R.id.tv_msg_time:
            case R.id.tv_msg_content:
            case R.id.chatroom_thumber:
                // Taps in quick succession are dropped, so one gesture opens the chat only once.
                if (!ClickUtils.isFastDoubleClick()){
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.alimance.click");
                    // The action travels on the data object and the listener reads it to decide
                    // where to go, so it must be set before the listener is notified.
                    mData.setIntent(intent);
                    
                    if (mListener != null){
                        mListener.onSelectionChanged(mData, true);
                    }
                }
                break;
        }
    }

    @Override
    public void populate(SelectableData data) {
        // Null data is ignored, and the previous content and mData stay in place.
        if (data != null){
            mData = (ChatGroup)data;
            setData(mData);
        }
    }

    /**
     * Selection state has no visual effect on this row.
     */
    @Override
    public void setXSelected(boolean isXSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void setSelectable(boolean isSelectable) {
        
    }
    

}
