/*
 * A list row that shows one share target, using a ShareAndOperateData for the button background
 * and the "share to" label, and reports taps on its share area to a SelectionListener. populate
 * stores and binds the entry and installs the click handler. That handler reads mData and
 * mListener only when a tap happens, so setSelectionListener may be called before or after
 * populate. The selection setters have no effect. ShareAndOperateData holds the title, drawable id
 * and share type that ShareManager fills in.
 */
package com.ixnefen.app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemShareAndOperate extends FrameLayout implements Populatable<Entry>, Selectable<Entry>{

    private LinearLayout mShareLayout;
    private TextView mShareToView;
    private Button mBtnSubmit;

    private ShareAndOperateData mData;
    private SelectionListener<Entry> mListener;

    public ItemShareAndOperate(Context context) {
        this(context, null);
    }
    
    public ItemShareAndOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        // The layout is inflated with no parent, so layout params from its XML root are not
        // applied. The inflated tree then becomes the only child of this FrameLayout.
        View v  = LayoutInflater.from(getContext()).inflate(R.layout.item_share_and_operate, null);
        mBtnSubmit = (Button)v.findViewById(R.id.btn_submit);
        mShareLayout = (LinearLayout)v.findViewById(R.id.ll_share);
        mShareToView = (TextView) v.findViewById(R.id.tv_share_to);
        addView(v);
        
    }

    /**
     * resId must be set before binding, because the Integer is unboxed to an int for
     * setBackgroundResource.
     */
    private void setData(ShareAndOperateData data) {
        mBtnSubmit.setBackgroundResource(data.getResId());
        // The shareto resource is a format pattern; the entry's title fills its placeholder.
        mShareToView.setText(String.format(getResources().getString(R.string.shareto), data.getTitle()));
    }

    @Override
    public void populate(Entry data) {
        // A null entry leaves the row untouched, including any earlier click handler. An entry of
        // another type still gets a handler, but mData keeps its previous value, which is null on
        // a new view.
        if(data != null) {
            if(data instanceof ShareAndOperateData) {
                mData = (ShareAndOperateData) data;
                setData(mData);
            }
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if(mListener != null) {
                        // Taps always report selected as true. There is no deselect path from this
                        // row.
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }
    }

    /**
     * This row keeps no visual selection state, so this and setSelectable ignore their arguments.
     */
    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
    
    
    public static final class ShareAndOperateData extends Entry {
        
        public static final String SHARE_TYPE_ALL_ONLY_SHARE = "ALL_ONLY_SHARE";
        public static final String SHARE_TYPE_ALL_WITH_CHAT = "ALL_WITH_CHAT";
        
        public static final String SHARE_TYPE_WEIXIN = "WEIXIN";
        public static final String SHARE_TYPE_FRIENDS = "FRIENDS";
        public static final String SHARE_TYPE_WEIBO = "WEIBO";
        
        /**
         * Both arrays list WEIXIN, FRIENDS, WEIBO in that order. ShareManager walks them to build
         * rows, so this order is the order of the rows on screen.
         */
        public static final String[] SHARE_TYPE_ALL_ONLY_SHARE_ENUM = {SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO};
        public static final String[] SHARE_TYPE_ALL_WITH_CHAT_ENUM = {SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO};
        
        private static final long serialVersionUID = -5043375379049195425L;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public Integer getResId() {
            return mResId;
        }

        public void setResId(Integer mResId) {
            this.mResId = mResId;
        }
        public String getShareType() {
            return mShareType;
        }

        public void setShareType(String mShareType) {
            this.mShareType = mShareType;
        }

        private String mTitle;
        private Integer mResId;
        private String mShareType;
    }

}
