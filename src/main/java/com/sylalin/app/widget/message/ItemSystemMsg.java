package com.sylalin.app.widget.message;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.util.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.ChatGroup;

/**
 * List row for a system message; taps on the row, icon, name, time or content all report the bound
 * ChatGroup to the selection listener.
 */
public class ItemSystemMsg extends LinearLayout implements OnClickListener,

Populatable<SelectableData>, Selectable<SelectableData>{
	
	private RelativeLayout mLayoutItemInvite;
	
	private TextView mTvMsgName;
	
	private TextView mTvMsgTime;
	
	private TextView mTvMsgContent;
	
	private SimpleDraweeView mIvMsgIcon;
	
	private ImageView mIvMsgRedPoint;
	
	private Button mBtnAccept;

    private ChatGroup mData;

    private SelectionListener<SelectableData> mListener;

	public ItemSystemMsg(Context context) {
        this(context, null);
    }

    public ItemSystemMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
    	// Inflated with a null root, so the root's layout attributes are not applied as layout
    	// params; the view is attached by addView at the end.
    	View view = LayoutInflater.from(getContext()).inflate(R.layout.item_new_friend_invite2, null);
    	mLayoutItemInvite = (RelativeLayout) view.findViewById(R.id.item_new_friend_invite);
    	mTvMsgName = (TextView) view.findViewById(R.id.tv_msg_name);
    	// Placeholder title only; setData overwrites it with the group's name.
    	mTvMsgName.setText(getResources().getString(R.string.system_msg_title));
    	mTvMsgTime = (TextView)view.findViewById(R.id.tv_msg_time);
    	mTvMsgContent = (TextView)view.findViewById(R.id.tv_msg_content);
    	 mIvMsgIcon= (SimpleDraweeView) view.findViewById(R.id.iv_msg_icon);
    	 mIvMsgRedPoint = (ImageView)view.findViewById(R.id.iv_msg_red_point);
    	 mBtnAccept = (Button)view.findViewById(R.id.btn_accept);
    	 mBtnAccept.setVisibility(View.GONE);

    	 mLayoutItemInvite.setOnClickListener(this);
    	 
    	 mTvMsgName.setOnClickListener(this);
    	 mTvMsgTime.setOnClickListener(this);
    	 mTvMsgContent.setOnClickListener(this);
    	 mIvMsgIcon.setOnClickListener(this);
    	 
    	 addView(view);
    }
    
    /**
     * Time is hidden when content is empty, and type 4 always hides it. Types other than 3 and 4
     * leave the icon as it was, so a reused row keeps its previous image.
     */
    private void setData(ChatGroup data) {
    	if(TextUtils.isEmpty(data.getContent())) {
    		mTvMsgTime.setVisibility(View.GONE);
    	}else {
    		mTvMsgTime.setVisibility(View.VISIBLE);
    	}
    	
    	if(data.getType() == 3) {
    		mIvMsgIcon.setImageURI(ScreenUtils.getImageUri(R.drawable.mine_channel_icon));
    	}else if(data.getType() == 4) {
    		mIvMsgIcon.setImageURI(ScreenUtils.getImageUri(R.drawable.friend_info_notice_icon));
    		mTvMsgTime.setVisibility(View.GONE);
    	}
    	mTvMsgName.setText(data.getName());
    	mTvMsgContent.setText(data.getContent());
    	mTvMsgTime.setText(ScreenUtils.formatTime(data.getTime()));
    	// The red dot is shown only for unread messages.
    	if(data.isRead()) {
    		mIvMsgRedPoint.setVisibility(View.GONE);
    	}else {
    		mIvMsgRedPoint.setVisibility(View.VISIBLE);
    	}
    }

	@Override
	public void onClick(View v) {
		// populate must have run before any tap, since mData is read without a null check.
		switch(v.getId()) {
		case R.id.item_new_friend_invite:
		case R.id.iv_msg_icon:
		case R.id.tv_msg_name:
		case R.id.tv_msg_time:
		case R.id.tv_msg_content:
			Intent intent = new Intent();
			// Type 3 goes to the system-message action and every other type to the contact-message
			// action. The intent is stored on the data before the listener is called, so the
			// listener reads it from the data.
			if(mData.getType() == 3) {
				intent.setAction("com.sylalin.app.intent.action.systemmessage.click");
			}else {
				intent.setAction("intent.action.contact.message.click");
			}
			mData.setIntent(intent);
			if (null != mListener) {
	            mListener.onSelectionChanged(mData, true);
	        }
			break;
		}
	}

	@Override
	public void populate(SelectableData data) {
		// Null data is ignored and the row keeps its previous content.
		if (null != data) {
			mData = (ChatGroup)data;
			this.setData(mData);

        }
	}

	@Override
	public void setSelectable(boolean selectable) {
		
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		this.mListener=listener;
	}

	@Override
	public void setXSelected(boolean selected) {
		
	}
    
}
