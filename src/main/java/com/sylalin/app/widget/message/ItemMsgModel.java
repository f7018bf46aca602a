package com.sylalin.app.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import com.sylalin.base.database.chat.ChatUserHelper;

import message.ChatUser;
import message.LeagueAcceptData;

/**
 * Row for a generic system message. The message type decides the avatar, whether the rebate line
 * shows, and where a tap leads.
 */
public class ItemMsgModel extends RelativeLayout implements OnClickListener,
        OnLongClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private SimpleDraweeView mIvAvatar;
    
    private ImageView mIvRedPoint;
    
    private TextView mTvMsgName;

    private TextView mTvMsgContent;
    
    private TextView mTvCreateTime;
    
    private TextView mTvRebate;

    private LeagueAcceptData mData;

    private SelectionListener<SelectableData> mListener;

    public ItemMsgModel(Context context) {
        super(context);
    }

    public ItemMsgModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    @SuppressLint("InflateParams")
    private void initView() {
        View xContentView = LayoutInflater.from(getContext()).inflate(R.layout.item_msg_model, null);
        mIvAvatar = (SimpleDraweeView) xContentView.findViewById(R.id.simple_drawee);
        mIvRedPoint = (ImageView) xContentView.findViewById(R.id.red_point);
        mTvMsgName = (TextView) xContentView.findViewById(R.id.tv_msg_name);
        mTvMsgContent = (TextView) xContentView.findViewById(R.id.tv_msg_content);
        mTvCreateTime = (TextView) xContentView.findViewById(2131559101);
        mTvRebate = (TextView) xContentView.findViewById(R.id.tv_rebate);
        
        addView(xContentView);
    }

    private void setData(LeagueAcceptData leaguedata) {
        // 设置头像
        switch (leaguedata.getType()) {
            // Types 4, 10 and 11 always use the system icon and ignore any avatar URL.
            case 4:
            case 10:
            case 11:
                mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_default_system_msg));
                break;
            case 5:
                // Type 5 uses its own icon URL and falls back to the system icon when that URL is
                // empty.
                if (!TextUtils.isEmpty(leaguedata.getIcon())) {
                    mIvAvatar.setImageURI(Uri.parse(leaguedata.getIcon()));  
                } else{
                    mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_default_system_msg));
                }
                break;
            case 8:      
            case 9:    
            case 12:   
                mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_defalut_user));
                break;
            case 13:
            case 14:
            case 15:
                mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_default_bonus));
                break;
            default:
                // Types not listed above use the sender's avatar URL when one is present.
                if (!TextUtils.isEmpty(leaguedata.getAvatar())) {
                    mIvAvatar.setImageURI(Uri.parse(leaguedata.getAvatar()));
                } else{
                    // The default avatar is set first. It is replaced only when a local chat user
                    // record exists with user type 1, so a missing record keeps the default.
                    mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_default_avatar));
                    ChatUser chatuser = ChatUserHelper.getChatUser(leaguedata.getUserId());
                    if (chatuser != null && chatuser.getUserType() == 1) {
                        mIvAvatar.setImageURI(ScreenUtils.getResourceUri(R.drawable.icon_bravo_circular)); 
                    } 
                }
                break;
        }
        
        //设置返利
        if (leaguedata.getType() != 5 && leaguedata.getType() != 6){
            mTvRebate.setVisibility(View.GONE);
        }else{
            if (!TextUtils.isEmpty(leaguedata.getRebate())) {
                mTvRebate.setVisibility(View.VISIBLE);
                mTvRebate.setText(leaguedata.getRebate());
            }else{
                mTvRebate.setVisibility(View.GONE);
            }
        }
        
        mTvCreateTime.setText(ScreenUtils.formatTime(leaguedata.getCreateTime()));
        mTvMsgName.setText(leaguedata.getName());
        mTvMsgContent.setText(leaguedata.getContent());
        
        if (leaguedata.isRead()){
            mIvRedPoint.setVisibility(View.GONE);
        }else{
            mIvRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        mIvRedPoint.setVisibility(View.GONE);
       
        Intent intent = new Intent();
        switch (view.getId()) {
            // Only the avatar has its own click id here; taps anywhere else on the row go to the
            // default branch.
            case R.id.simple_drawee:
                // For types 1 and 6 the avatar leads to the sender's home page. For every other
                // type it opens the browser action.
                if (mData.getType() == 1 || mData.getType() == 6){
                        // 进入用户中心
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.homepage.withuserid");
                }else {
                    intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.browser.with.url");
                }
                break;

            default:
                //不同的消息，调到不同的地方
                switch (mData.getType()) {
                    case 1:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.my.relational.network");
                        break;
                    case 6:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.my.rebate");
                        break;
                    case 10:
                    case 11:
                        intent.setAction("intent.action.alliance.coupon");
                        break;
                    case 13:
                    case 14:
                    case 15:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.order.detailed");
                        break;
                    default:
                        intent.setAction("com.sylalin.app.intent.action.systemmessage.goto.browser.with.url");
                        break;
                }
                break;
        }
        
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
        
        // Consuming the long press keeps the row's click from firing too.
        return true;
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            mData = (LeagueAcceptData)data;
            setData(mData);
            // The avatar gets its own listener, so its taps arrive with the simple_drawee id and
            // are routed separately from row taps.
            mIvAvatar.setOnClickListener(this);
            setOnClickListener(this);
            setOnLongClickListener(this);
        }
    }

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
