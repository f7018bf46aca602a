/*
 * Shows one share target in a list: a button whose background is an image resource and a "share
 * to" label built from a format string and the target's title. populate stores the data only when
 * it is a ShareAndOperateData, draws it, and then attaches a click handler to the share row. The
 * handler reports the stored data to the selection listener as selected, reading both the listener
 * and the data at click time. setXSelected and setSelectable do nothing. The nested
 * ShareAndOperateData carries the image id, the title and a share type, along with share-type keys
 * and two ordered groupings of them.
 */
package com.sylalin.app.widget.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.d.SelectableData;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

/**
 * 分享和操作 
 *
 */
public class ItemShareAndOperate extends FrameLayout implements Populatable<SelectableData>,
    Selectable<SelectableData>{
    
    private LinearLayout mShareLayout;
    
    private Button mBtnSubmit;
    
    private TextView    mShareToView;
    
    /**
     * Set through setSelectionListener; clicks are dropped while it is null.
     */
    SelectionListener<SelectableData> mListener;
    
    /**
     * Last ShareAndOperateData given to populate; a later populate with another SelectableData
     * subtype leaves it unchanged, or null if none was ever stored.
     */
    ShareAndOperateData mData; // 点击的时候点击当前的数据
    
    public ItemShareAndOperate(Context context) {
        this(context, null);
    }

    public ItemShareAndOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

   
    private void initView() {
        // Inflated without a parent and then added as this frame's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_share_operate, null);
        mBtnSubmit = (Button)view.findViewById(R.id.btn_submit);
        mShareLayout = (LinearLayout) view.findViewById(R.id.ll_share_operate);
        mShareToView = (TextView)view.findViewById(R.id.tv_share_to);
        addView(view);
    }
    
    private void setData(final ShareAndOperateData shareAndOperate) {
        // getResId is unboxed here, so the data must carry a non-null resource id or this throws
        // NullPointerException.
        mBtnSubmit.setBackgroundResource(shareAndOperate.getResId());
        // The share_to resource is used as a format pattern with the title as its single argument.
        mShareToView.setText(String.format(getResources().getString(R.string.share_to), shareAndOperate.getTitle()));
    }

    @Override
    public void populate(SelectableData info) {
        // A null item leaves the current display and click handler as they were.
        if (info == null) {
            return;
        }
        
        if (info instanceof ShareAndOperateData) {
           mData = (ShareAndOperateData)info;
           setData(mData);
        }
        
        // Replaced on every populate; it reads mListener and mData only when tapped, so a listener
        // set after populate still receives the click.
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectionChanged(mData, true);
                }
            }
        });
    
    }

    @Override
    public void setXSelected(boolean selected) {
        
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        this.mListener = listener;
    }

    @Override
    public void setSelectable(boolean selectable) {
        
    }
    
    
    /**
     * Per-item share data; only the resource id and title are read by the view, and the share type
     * is left for listeners to read from the selected item.
     */
    public static final class ShareAndOperateData extends SelectableData{
        
        private static final long serialVersionUID = -5043375379049195425L;
        
        public static final String SHARE_TYPE_WEIXIN = "WEIXIN" ; //"微信好友"
        
        public static final String SHARE_TYPE_FRIENDS = "FRIENDS" ; //"朋友圈" ;
        
        public static final String SHARE_TYPE_WEIBO = "WEIBO" ;//"新浪微博";
        
        public static final String SHARE_TYPE_GUIMI_CHAT = "GUIMI_CHAT"; // "聊天"
        
        /**
         * Group keys; neither appears in the arrays below, which list only single targets.
         */
        public static final String SHARE_TYPE_ALL_ONLY_SHARE = "ALL_ONLY_SHARE"; // 显示 微信好友，朋友圈和微博
        
        public static final String SHARE_TYPE_ALL_WITH_CHAT = "ALL_WITH_CHAT" ;//显示微信好友, 朋友圈， 微博 和  聊天
        
        public static final String[] SHARE_TYPE_ALL_ONLY_SHARE_ENUM ={SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO};
        
        /**
         * Same three targets as the share-only group, with chat placed first.
         */
        public static final String[] SHARE_TYPE_ALL_WITH_CHAT_ENUM ={SHARE_TYPE_GUIMI_CHAT, SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO};
        
        private  Integer mResId ; //图片的id
      
        private  String mTitle; //名称
        
        private String mShareType;
        
        public Integer getResId() {
            return mResId;
        }

        public String getShareType() {
            return mShareType;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setResId(Integer resId) {
            this.mResId = resId;
        }

        public void setShareType(String shareType) {
            this.mShareType = shareType;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }
        
    }
    
}
