/*
 * Renders one invitation message as a list row with avatar, name, content, time, an accept button
 * and an unread dot. populate casts the incoming SelectableData to LeagueAcceptData, keeps it in
 * mData and fills the views through setData. Taps and long presses do no work here: they write an
 * Intent with an action string onto mData and pass mData to the SelectionListener stored by
 * setSelectionListener. That listener therefore has to be set before the row can be tapped. The
 * accept button gets a click listener only while the item's status is 0.
 */
package com.sylalin.app.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import message.LeagueAcceptData;

public class ItemMsgInvite extends RelativeLayout implements OnClickListener,
        OnLongClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private TextView mTvMsgName;
    
    private TextView mTvCreateTime;
        
    private TextView mTvMsgContent;

    private SimpleDraweeView mIvAvatar;
    
    private ImageView mIvRedPoint;

    private Button mBtnAccept;
    
    /**
     * The item bound by the latest populate call. A recycled row is rebound in place, so the
     * handlers always report the item shown now.
     */
    private LeagueAcceptData mData;

    private SelectionListener<SelectableData> mListener;

    public ItemMsgInvite(Context context) {
        this(context, null);
    }

    public ItemMsgInvite(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with no parent drops the XML root's layout params, and addView then gives it the
     * RelativeLayout defaults; the annotation hides the lint warning about this.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        View xContentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_msg_invite, null);
        mTvMsgContent = (TextView) xContentView.findViewById(R.id.tv_msg_content);
        mTvMsgName = (TextView) xContentView.findViewById(R.id.tv_msg_name);
        mTvCreateTime = (TextView) xContentView.findViewById(R.id.tv_msg_time);
        mIvAvatar = (SimpleDraweeView) xContentView.findViewById(R.id.simple_drawee);   
        mIvRedPoint = (ImageView) xContentView.findViewById(R.id.red_point);
        mBtnAccept = (Button) xContentView.findViewById(R.id.btn_accept);
        
        addView(xContentView);
    }

    private void setData(LeagueAcceptData data) {
        // Any avatar that does not begin with "http" shows the bundled default drawable instead,
        // for example an empty string or a relative path.
        if (!data.getAvatar().startsWith("http")){
            mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_default_avatar));
        }else{
            mIvAvatar.setImageURI(Uri.parse(data.getAvatar()));
        }
        mTvMsgContent.setText(data.getContent());
        mTvMsgName.setText(data.getName());
        mTvCreateTime.setText(ScreenUtils.formatTime(data.getCreateTime()));
        
        // Status 1 gives a green button with str_btn_accept_over, status 0 a red one with
        // str_msg_invite_accept, and any other value a green one with str_refect.
        if (data.getStatus() == 1){
            mBtnAccept.setBackgroundResource(R.drawable.icon_order_btn_green);
            mBtnAccept.setText(getResources().getString(R.string.str_btn_accept_over));
        }else if (data.getStatus() == 0){
            mBtnAccept.setBackgroundResource(R.drawable.icon_order_btn_red);
            mBtnAccept.setText(getResources().getString(R.string.str_msg_invite_accept));
        }else{
            mBtnAccept.setBackgroundResource(R.drawable.icon_order_btn_green);
            mBtnAccept.setText(getResources().getString(R.string.str_refect));
        }
        
        // The red point shows only for unread items.
        if (data.isRead()){
            mIvRedPoint.setVisibility(View.GONE);
        }else{
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // This hides the dot on screen only, because mData's read flag is not changed here. A
        // later populate with isRead still false shows the dot again.
        mIvRedPoint.setVisibility(View.GONE);
        
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.simple_drawee:    //头像
                intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.homepage.withuserid");
                break;
            case R.id.btn_accept:   //接受
                intent.setAction("com.sylalin.app.intent.action.systemmessage.accept");
                break;
            // The whole row is registered in populate too, so a row tap lands here with an empty
            // action.
            default:
                intent.setAction("");
                break;
        }
        // Each event overwrites the item's Intent, and the listener reads the action from it to
        // decide what to do.
        mData.setIntent(intent);
        mListener.onSelectionChanged(mData, true);
    }

    @Override
    public boolean onLongClick(View view) {
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            mData.setIntent(intent);
            mListener.onSelectionChanged(mData, true);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void populate(SelectableData data) {
        // Null data leaves the previous binding and its listeners in place. Any SelectableData
        // that is not a LeagueAcceptData fails the cast with ClassCastException.
        if (data != null) {
            mData = (LeagueAcceptData)data;
            setData(mData);
            mIvAvatar.setOnClickListener(this);
            setOnClickListener(this);
            // The listener is cleared explicitly for other statuses because rows are reused. A row
            // that last showed status 0 would otherwise keep a live accept button.
            if (mData.getStatus() == 0){
                mBtnAccept.setOnClickListener(this);
            }else{
                mBtnAccept.setOnClickListener(null);
            }
            setOnLongClickListener(this);
        }
    }

    /**
     * Selection state is not displayed, so this and setSelectable do nothing.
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
