/*
 * Renders one postage-change message as a list row with name, content, the new postage, the old
 * postage struck through, time and an unread dot. populate casts the SelectableData to
 * LeagueAcceptData, stores it in mData and formats the views in setData. A tap sets the
 * goto.order.detailed action on mData's Intent, and a long press sets order.longclick. Each then
 * passes mData to the SelectionListener set through setSelectionListener. Only the tap hides the
 * unread dot.
 */
package com.sylalin.app.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.LeagueAcceptData;

public class ItemMsgNewPostage extends RelativeLayout implements OnClickListener,
        OnLongClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private TextView mTvMsgName;
    
    private TextView mTvCreateTime;
        
    private TextView mTvMsgContent;
    
    private TextView mTvNewpostage;
    
    private TextView mTvOldpostage;
    
    private ImageView mIvRedPoint;

    /**
     * The item from the latest populate, reused by both click handlers.
     */
    private LeagueAcceptData mData;

    private SelectionListener<SelectableData> mListener;

    public ItemMsgNewPostage(Context context) {
        this(context, null);
    }

    public ItemMsgNewPostage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with a null root means the XML root's layout params are replaced by RelativeLayout
     * defaults when added.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        View xContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_msg_new_postage, null);
        mTvMsgName = (TextView) xContentView.findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView) xContentView.findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView) xContentView.findViewById(R.id.tv_msg_time);
        mTvNewpostage = (TextView) xContentView.findViewById(R.id.tv_newpostage);
        mTvOldpostage = (TextView) xContentView.findViewById(R.id.tv_oldpostage);
        mIvRedPoint = (ImageView) xContentView.findViewById(R.id.red_point);
        
        addView(xContentView);
    }

    private void setData(LeagueAcceptData data) {
        mTvMsgName.setText(data.getName());
        mTvMsgContent.setText(data.getContent());
        // The postage strings are parsed as doubles and printed with two decimals, so "12.5"
        // becomes "¥ 12.50". A non-numeric string throws NumberFormatException, and null throws
        // NullPointerException. String.format uses the default locale, so some locales print a
        // comma as the decimal separator.
        mTvNewpostage.setText("¥ " + String.format("%.2f", Double.parseDouble(data.getNewPostage())));
        mTvOldpostage.setText("¥ " + String.format("%.2f", Double.parseDouble(data.getOldPostage())));
        // Paint.setFlags replaces the whole flag set instead of adding one, which leaves
        // strike-through as the only flag on this TextView's paint.
        mTvOldpostage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
        mTvCreateTime.setText(ScreenUtils.formatTime(data.getCreateTime()));
        
        // The dot is visible only while the item is unread.
        if (data.isRead()){
            mIvRedPoint.setVisibility(View.GONE);
        }else{
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The dot is hidden on screen only; mData's read flag stays as it was.
        mIvRedPoint.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
        mData.setIntent(intent);
        mListener.onSelectionChanged(mData, true);
    }

    /**
     * Unlike the tap, the long press leaves the unread dot as it is.
     */
    @Override
    public boolean onLongClick(View view) {
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        // Consuming the long press stops a click from following it.
        return true;
    }

    @Override
    public void populate(SelectableData data) {
        // Null data keeps the previous binding, and any non-LeagueAcceptData input throws
        // ClassCastException.
        if (data != null) {
            mData = (LeagueAcceptData)data;
            setData(mData);
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    /**
     * Selection is not shown for this row, so setXSelected and setSelectable are empty.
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
