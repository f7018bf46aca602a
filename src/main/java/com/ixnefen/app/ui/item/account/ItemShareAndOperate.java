/*
 * A list row that shows one share target: the bound model's resource id becomes the submit
 * button's background and its title is put into the share_to text. populate keeps the model and
 * makes a tap on the share area report it to the listener given through setSelectionListener.
 * ShareAndOperateData, nested below, is the only model type whose fields this row reads. Any other
 * BaseModel still gets the tap handler but leaves the views and mData as they were.
 */
package com.ixnefen.app.ui.item.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnefen.app.R;
import com.ixnefen.app.model.BaseModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

public class ItemShareAndOperate extends FrameLayout implements Populatable<BaseModel>, Selectable<BaseModel> {

    private Button mBtnSubmit;
    private LinearLayout mShareLayout;
    private TextView mShareToView;
    /**
     * The last ShareAndOperateData passed to populate, which is what taps report; it stays
     * unchanged when populate gets another model type.
     */
    ShareAndOperateData mData;
    /**
     * Null until setSelectionListener is called; taps before then are ignored.
     */
    SelectionListener<BaseModel> mListener;

    public ItemShareAndOperate(Context context) {
        this(context, null);
    }

    public ItemShareAndOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added as the only child, so the root's layout
        // attributes are not applied and addView gives it default FrameLayout params.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_share_and_operate, null);
        mBtnSubmit = (Button) layout.findViewById(R.id.submit_btn);
        mShareLayout = (LinearLayout) layout.findViewById(R.id.share_layout);
        mShareToView = (TextView) layout.findViewById(R.id.share_to);
        addView(layout);
    }
    
    private void setData(ShareAndOperateData data) {
        // getResId returns an Integer that is unboxed here, so the model must carry a resource id
        // before it is bound.
        mBtnSubmit.setBackgroundResource(data.getResId());
        // share_to is a format string, and the title fills its placeholder.
        mShareToView.setText(String.format(getResources().getString(R.string.share_to), data.getTitle()));
    }

    
    @Override
    public void populate(BaseModel data) {
        if (data != null) {
            if (data instanceof ShareAndOperateData) {
                mData = (ShareAndOperateData) data;
                setData(mData);
            }
            // A new handler replaces the old one on each populate. It reads mListener and mData at
            // tap time, so a listener set after populate is still used.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Always reports selected as true, because this row has no deselected
                        // state.
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }
    }

    @Override
    public void setXSelected(boolean selectable) {
        //do nothing here.
    }

    @Override
    public void setSelectable(boolean selectable) {
        //do nothing here.
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseModel> listener) {
        mListener = listener;
    }
    
    /**
     * Model for one share row: a background resource id, a share type and a title, all null until
     * set.
     */
    public static final class ShareAndOperateData extends BaseModel {

        private static final long serialVersionUID = -5043375379049195425L;

        public static final String SHARE_TYPE_WEIXIN = "WEIXIN";
        public static final String SHARE_TYPE_FRIENDS = "FRIENDS";
        public static final String SHARE_TYPE_WEIBO = "WEIBO";

        /**
         * Group keys, kept apart from the three single share types above.
         */
        public static final String SHARE_TYPE_ALL_ONLY_SHARE = "ALL_ONLY_SHARE";
        public static final String SHARE_TYPE_ALL_WITH_CHAT = "ALL_WITH_CHAT";

        /**
         * Both group arrays hold the same three single types in the same order: WEIXIN, FRIENDS,
         * WEIBO.
         */
        public static final String[] SHARE_TYPE_ALL_ONLY_SHARE_ENUM = new String[] {
                SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO
        };

        public static final String[] SHARE_TYPE_ALL_WITH_CHAT_ENUM = new String[] {
                SHARE_TYPE_WEIXIN, SHARE_TYPE_FRIENDS, SHARE_TYPE_WEIBO
        };

        private Integer mResId;
        private String mShareType;
        private String mTitle;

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
