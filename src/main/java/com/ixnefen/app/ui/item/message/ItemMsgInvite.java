/*
 * A message list row for a system invite message, showing the sender's avatar, title, content,
 * time, an unread dot and an accept button whose look follows the message status. populate casts
 * the entry to SystemMessage and fills the row. It then wires clicks on the avatar and the whole
 * row, clicks on the accept button only while the status is 0, and a long click on the row. Each
 * handler tags the stored message with an action chosen by which view was hit, then passes the
 * message to the selection listener. populate must run first, because the handlers read the stored
 * message.
 */
package com.ixnefen.app.ui.item.message;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;

import message.SystemMessage;

public class ItemMsgInvite extends RelativeLayout implements View.OnClickListener, Populatable<Entry>,
        Selectable<Entry>, View.OnLongClickListener {

    private TextView mTvMsgName;
    private TextView mTvMsgContent;
    private SimpleDraweeView mIvAvatar;
    private TextView mTvCreateTime;
    private Button mBtnAccept;
    private ImageView mIvRedPoint;
    private SystemMessage mData;
    private SelectionListener<Entry> mListener;

    public ItemMsgInvite(Context context) {
        this(context, null);
    }

    public ItemMsgInvite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // No listeners are set here; populate attaches them once data exists, so a row that is
        // never populated does not dispatch taps.
        View v = mInflater.inflate(R.layout.item_invite, null);
        mTvMsgContent = (TextView)v.findViewById(R.id.tv_msg_content);
        mTvMsgName = (TextView)v.findViewById(R.id.tv_msg_name);
        mTvCreateTime = (TextView)v.findViewById(R.id.tv_createtime);
        mIvAvatar = (SimpleDraweeView)v.findViewById(R.id.iv_avatar);
        mIvRedPoint = (ImageView)v.findViewById(R.id.iv_red_point);
        mBtnAccept = (Button)v.findViewById(R.id.btn_accept);
        this.addView(v);
    }

    private void setData(SystemMessage mEntry) {
        // Any avatar string that does not start with "http" falls back to the bundled default
        // drawable. A null avatar throws NullPointerException here.
        if (!mEntry.getAvatar().startsWith("http")) {
            mIvAvatar.setImageURI(Utility.getResourceUri(R.drawable.default_detail_female));
        } else {
            mIvAvatar.setImageURI(Uri.parse(mEntry.getAvatar()));
        }

        mTvMsgContent.setText(mEntry.getContent());
        mTvMsgName.setText(mEntry.getTitle());
        mTvCreateTime.setText(Utility.formatTime(mEntry.getCreateTime()));
        // Status 1 shows the accepted style and text, and status 0 shows the actionable style with
        // the accept text. Any other value reuses the accepted style with the invalid text.
        if (mEntry.getStatus() == 1) {
            mBtnAccept
                    .setBackgroundResource(R.drawable.shape_system_message_accpeted);
            mBtnAccept.setText(getResources().getString(R.string.msg_accepted));
        } else if (mEntry.getStatus() == 0) {
            mBtnAccept.setBackgroundResource(R.drawable.shape_login_button);
            mBtnAccept.setText(getResources().getString(R.string.msg_accept));
        } else {
            mBtnAccept
                    .setBackgroundResource(R.drawable.shape_system_message_accpeted);
            mBtnAccept.setText(getResources().getString(R.string.msg_invalid));
        }

        if (mEntry.getHasRead()) {
            mIvRedPoint.setVisibility(GONE);
        } else {
            mIvRedPoint.setVisibility(VISIBLE);
        }
    }

    @Override
    public void populate(Entry e) {
        if (e != null) {
            mData = (SystemMessage)e;

            setData(mData);
            mIvAvatar.setOnClickListener(this);
            setOnClickListener(this);
            // The accept button reacts only while the status is 0. For any other status its
            // listener is cleared, so a tap on it does not reach onClick.
            if (mData.getStatus() == 0) {
                mBtnAccept.setOnClickListener(this);
            } else {
                mBtnAccept.setOnClickListener(null);
            }

            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dot is hidden locally before dispatch, whichever view was tapped.
        mIvRedPoint.setVisibility(GONE);
        Intent intent = new Intent();
        // The avatar maps to the homepage action and the accept button to the accept action. Any
        // other view, which among the wired views is only the row itself, gets an empty action
        // string.
        switch (v.getId()) {
            case R.id.iv_avatar:
                intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.homepage.withuserid");
                break;
            case R.id.btn_accept:
                intent.setAction("com.sylalin.app.intent.action.systemmessage.accept");
                break;
            default:
                intent.setAction("");
                break;
        }
        mData.setIntent(intent);
        // Unlike onLongClick, this path has no null check, so setSelectionListener must be called
        // before the row can be tapped.
        mListener.onSelectionChanged(mData, true);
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
    public boolean onLongClick(View v) {
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        // Returning true consumes the long press, so no click follows it. Unlike onClick, this
        // handler leaves the dot as it is.
        return true;
    }

}
