/*
 * Renders one logistics message as a list row with name, content, tracking number, time and an
 * unread dot. populate casts the SelectableData to LeagueAcceptData, stores it in mData and fills
 * the views through setData. A tap anywhere on the row sets the goto.order.detailed action on
 * mData's Intent, and a long press sets the order.longclick action. Both then pass mData to the
 * SelectionListener given through setSelectionListener. Both handlers also hide the unread dot on
 * screen.
 */
package com.sylalin.app.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class ItemMsgLogistics extends RelativeLayout implements OnClickListener,
        OnLongClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private TextView mTvMsgName;
    
    private TextView mTvCreateTime;
        
    private TextView mTvMsgContent;
    
    private TextView mTvLogisticsNum;
    
    private ImageView mIvRedPoint;

    /**
     * The item bound by the latest populate. The click handlers send this object, with its Intent
     * replaced, to the listener.
     */
    private LeagueAcceptData mData;

    private SelectionListener<SelectableData> mListener;

    public ItemMsgLogistics(Context context) {
        this(context, null);
    }

    public ItemMsgLogistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The view is inflated without a parent and then added, so its root takes RelativeLayout's
     * default layout params rather than those in the XML.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        View xContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_msg_logistics, null);
        mTvMsgName = (TextView) xContentView.findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView) xContentView.findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView) xContentView.findViewById(R.id.tv_msg_time);
        mTvLogisticsNum = (TextView) xContentView.findViewById(R.id.tv_logistics_num);
        mIvRedPoint = (ImageView) xContentView.findViewById(R.id.red_point);
        
        addView(xContentView);
    }

    private void setData(LeagueAcceptData data) {
        mTvMsgName.setText(data.getName());
        mTvMsgContent.setText(data.getContent());
        // The logistics number is shown exactly as stored, with no formatting.
        mTvLogisticsNum.setText(data.getLogisticsNum());
        mTvCreateTime.setText(ScreenUtils.formatTime(data.getCreateTime()));
        
        // The dot reflects only the stored read flag at bind time.
        if (data.isRead()){
            mIvRedPoint.setVisibility(View.GONE);
        }else{
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Hiding the dot does not mark mData read. Rebinding the same unread item brings the dot
        // back.
        mIvRedPoint.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
        mData.setIntent(intent);
        mListener.onSelectionChanged(mData, true);
    }

    @Override
    public boolean onLongClick(View view) {
        // The long press hides the dot as well, unlike the other message rows in this package.
        mIvRedPoint.setVisibility(View.GONE);
        
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        // The long press is always consumed, even with no listener, so the click handler does not
        // fire after it.
        return true;
    }

    @Override
    public void populate(SelectableData data) {
        // Null input is ignored and the old binding stays. Non-LeagueAcceptData input throws
        // ClassCastException at the cast.
        if (data != null) {
            mData = (LeagueAcceptData)data;
            setData(mData);
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

    /**
     * Selection has no visual state here, so setXSelected and setSelectable do nothing.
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
