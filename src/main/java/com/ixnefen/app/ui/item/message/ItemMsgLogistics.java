/*
 * A message list row for a system logistics message, showing a title, content, shipping bill
 * number, time and an unread dot. populate casts the entry to SystemMessage, fills the row, and
 * then attaches click and long-click handling to the whole row. A click tags the stored message
 * with an order-detail action, and a long click tags it with a long-click action. Each handler
 * hides the dot and passes the message to the selection listener. populate must run first, because
 * both handlers read the stored message.
 */
package com.ixnefen.app.ui.item.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;

import message.SystemMessage;

public class ItemMsgLogistics extends RelativeLayout implements View.OnClickListener,
        Populatable<Entry>,
        Selectable<Entry>, View.OnLongClickListener {

    private TextView mTvMsgName;
    private TextView mTvMsgContent;
    private TextView mTvLogisticsNum;
    private TextView mTvCreateTime;
    private ImageView mIvRedPoint;
    private SystemMessage mData;
    private SelectionListener<Entry> mListener;

    public ItemMsgLogistics(Context context) {
        this(context, null);
    }

    public ItemMsgLogistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View v = mInflater.inflate(R.layout.item_logistics, null);
        mTvMsgName = (TextView)v.findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView)v.findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView)v.findViewById(R.id.tv_createtime);
        mTvLogisticsNum = (TextView)v.findViewById(R.id.tv_logistics_num);
        mIvRedPoint = (ImageView)v.findViewById(R.id.iv_red_point);
        this.addView(v);
    }

    private void setData(SystemMessage mEntry) {
        mTvMsgName.setText(mEntry.getTitle());
        mTvMsgContent.setText(mEntry.getContent());
        mTvLogisticsNum.setText(mEntry.getLogisticBillingNo());
        mTvCreateTime.setText(Utility.formatTime(mEntry.getCreateTime()));
        // The dot shows only while the message is unread. The handlers below hide it when the row
        // is touched, but they never change the message's read flag.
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
            // Listeners are attached only after data is set, so a row that is never populated does
            // not dispatch taps.
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        mIvRedPoint.setVisibility(GONE);
        Intent intent = new Intent();
        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
        mData.setIntent(intent);
        // Unlike onLongClick, this path has no null check on the listener, so setSelectionListener
        // must be called before any tap.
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
        // A long press also hides the dot, even when no listener is set, which ItemMsgInvite's
        // long press does not do.
        mIvRedPoint.setVisibility(GONE);
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        // Returning true consumes the long press, so onClick does not also fire for the same
        // touch.
        return true;
    }

}
