/*
 * Renders a GroupList entry as a conversation row for either system messages or contact messages,
 * and reports taps to a listener. The constructor inflates the invite layout, hides its accept
 * button, and registers this row as click handler on the container and four of its child views.
 * populate casts the entry and fills the icon, title, last message, time and unread dot. A click
 * on any registered view tags the entry with an action chosen by its type and passes it to the
 * listener set through setSelectionListener.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;

import message.GroupList;

public class ItemSystemMsg extends LinearLayout implements Populatable<Entry>, Selectable<Entry>, View.OnClickListener {

    private SimpleDraweeView mIvMsgIcon;
    private TextView mTvMsgName;
    private TextView mTvMsgTime;
    private TextView mTvMsgContent;
    private ImageView mIvMsgRedPoint;
    private RelativeLayout mLayoutItemInvite;
    private Button mBtnAccept;
    /**
     * Null until setSelectionListener is called; clicks then reach no one.
     */
    private SelectionListener<Entry> mListener;
    /**
     * Entry from the last non-null populate call; onClick reads its type and stores the action on
     * it.
     */
    private GroupList mData;

    public ItemSystemMsg(Context context) {
        this(context, null);
    }

    public ItemSystemMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite, null);
        mLayoutItemInvite = (RelativeLayout) contentView.findViewById(R.id.item_invite);

        mTvMsgName = (TextView) contentView.findViewById(R.id.tv_msg_name);
        // Placeholder title, replaced by the entry's title in setData.
        mTvMsgName.setText(getResources().getString(R.string.system_msg));
        mTvMsgTime = (TextView) contentView.findViewById(R.id.tv_createtime);
        mTvMsgContent = (TextView) contentView.findViewById(R.id.tv_msg_content);

        mIvMsgIcon = (SimpleDraweeView) contentView.findViewById(R.id.iv_avatar);
        mIvMsgRedPoint = (ImageView) contentView.findViewById(R.id.iv_red_point);
        mBtnAccept = (Button) contentView.findViewById(R.id.btn_accept);
        // This class never shows the accept button again.
        mBtnAccept.setVisibility(View.GONE);

        // These five views are exactly the ids that onClick handles. Any other child view's clicks
        // are not routed here.
        mLayoutItemInvite.setOnClickListener(this);
        mTvMsgName.setOnClickListener(this);
        mTvMsgTime.setOnClickListener(this);
        mTvMsgContent.setOnClickListener(this);
        mIvMsgIcon.setOnClickListener(this);

        addView(contentView);
    }

    private void setData(GroupList data) {
        // The time is shown only when there is a last message. Type 4 hides it again below, so a
        // type 3 entry with an empty last message and any type 4 entry both show no time.
        if (TextUtils.isEmpty(data.getLastMsgContent())) {
            mTvMsgTime.setVisibility(GONE);
        } else {
            mTvMsgTime.setVisibility(VISIBLE);
        }
        // Types other than 3 and 4 set no icon, so the icon from the layout or from an earlier
        // entry stays in place.
        if (data.getType() == 3) {
            mIvMsgIcon.setImageURI(Utility.getResourceUri(R.drawable.system_msg_icon));
        } else if (data.getType() == 4) {
            mIvMsgIcon.setImageURI(Utility.getResourceUri(R.drawable.icon_contact));
            mTvMsgTime.setVisibility(View.GONE);
        }
        mTvMsgName.setText(data.getTitle());
        mTvMsgContent.setText(data.getLastMsgContent());
        // The time text is filled even when the view is hidden, so it is correct if the view is
        // made visible later.
        mTvMsgTime.setText(Utility.formatTime(data.getCreateTime()));

        // The dot follows the entry's read flag each time the row is populated.
        if (data.getHasRead()) {
            mIvMsgRedPoint.setVisibility(View.GONE);
        } else {
            mIvMsgRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored and the previous content stays. Non-GroupList entries fail the
        // cast with a ClassCastException.
        if (data != null) {
            mData = (GroupList) data;
            setData(mData);
        }
    }

    @Override
    public void setSelectable(boolean isSelectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.item_invite:
            case R.id.tv_createtime:
            case R.id.tv_msg_name:
            case R.id.tv_msg_content:
                Intent intent = new Intent();
                // Type 3 gets the system-message action; every other type, not only 4, gets the
                // contact-message action.
                if (mData.getType() == 3) {
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.click");
                } else {
                    intent.setAction("intent.action.contact.message.click");
                }
                // The listener gets the action only through the entry, so it is stored before the
                // callback fires.
                mData.setIntent(intent);
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true);
                }
                break;
            default:
                break;
        }
    }
}
