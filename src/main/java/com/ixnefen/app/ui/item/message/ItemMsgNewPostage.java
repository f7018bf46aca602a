/*
 * Renders a postage-change SystemMessage as a list row: title, content, new and old postage as
 * yuan amounts with two decimals, the old one struck through, creation time and unread dot.
 * populate fills the views from the message and then attaches the click and long-click handlers.
 * Any click hides the dot and tags the message with the order-detail action, while a long press
 * tags it with the long-click action. In both cases the message is passed to the listener set
 * through setSelectionListener.
 */
package com.ixnefen.app.ui.item.message;

import android.content.Context;
import android.graphics.Paint;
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

public class ItemMsgNewPostage extends RelativeLayout implements
        Populatable<Entry>, View.OnClickListener, Selectable<Entry>,
        View.OnLongClickListener {
    private TextView mTvMsgName, mTvMsgContent, mTvNewpostage, mTvOldpostage,
            mTvCreateTime;
    /**
     * Message from the last non-null populate call; the click handlers store their action on it.
     */
    private SystemMessage mData;
    private ImageView mIvRedPoint;
    /**
     * Null until setSelectionListener is called; without it a click only hides the dot.
     */
    private SelectionListener<Entry> mListener;

    public ItemMsgNewPostage(Context context) {
        this(context, null);
    }

    public ItemMsgNewPostage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_newpostage, null);

        mTvMsgName = (TextView) contentView.findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView) contentView.findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView) contentView.findViewById(R.id.tv_createtime);
        mTvNewpostage = (TextView) contentView.findViewById(R.id.tv_newpostage);
        mTvOldpostage = (TextView) contentView.findViewById(R.id.tv_oldpostage);
        mIvRedPoint = (ImageView) contentView.findViewById(R.id.iv_red_point);

        addView(contentView);
    }

    private void setData(final SystemMessage data) {
        mTvMsgName.setText(data.getTitle());
        mTvMsgContent.setText(data.getContent());

        // The postage values arrive as strings and are parsed to double before formatting. For
        // example, "12.5" is shown as "¥ 12.50". A null or non-numeric value makes parseDouble
        // throw, so populate fails for such a message.
        mTvNewpostage.setText("¥ "
                + String.format("%.2f",
                Double.parseDouble(data.getPostageNew())));
        mTvOldpostage.setText("¥ "
                + String.format("%.2f",
                Double.parseDouble(data.getPostageOld())));
        // Strike-through is added to the paint's existing flags rather than replacing them.
        mTvOldpostage.getPaint().setFlags(mTvOldpostage.getPaint().getFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        // Uses the same time formatting as the other message rows.
        mTvCreateTime.setText(Utility.formatTime(data.getCreateTime()));

        // The dot follows the message's read flag every time the row is populated.
        if (data.getHasRead()) {
            mIvRedPoint.setVisibility(View.GONE);
        } else {
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void populate(Entry data) {
        // A null entry is ignored and the previous content stays. Other Entry types fail the cast
        // below.
        if (data != null) {
            mData = (SystemMessage) data;
            setData(mData);
            // Only the row itself listens, so every tap leads to the same action.
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dot is hidden on screen only; the message's read flag is not changed here.
        mIvRedPoint.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
        mData.setIntent(intent);
        if (mListener != null) {
            mListener.onSelectionChanged(mData, true);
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
    public boolean onLongClick(View v) {
        // Consumes the long press even without a listener, so no click follows it.
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        return true;
    }
}
