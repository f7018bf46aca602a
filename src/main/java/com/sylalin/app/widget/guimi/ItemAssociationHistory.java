/*
 * A non-clickable white list row for one association request, showing the avatar, real name,
 * masked mobile number and a status text. populate casts the entry to AssociationHistory, and
 * setData fills the views. The image loads through ImageUtils, and the number passes through
 * dealMobile before it is shown.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.AssociationHistory;
import com.sylalin.app.data.AssociationState;
import com.sylalin.app.data.Entry;
import com.sylalin.app.model.ImageUtils;
import com.sylalin.app.widget.Populatable;

public class ItemAssociationHistory extends RelativeLayout implements
        Populatable<Entry> {
    private ImageView mIvAvatar;

    private TextView mTvRealName;

    private TextView mTvMobile;

    private TextView mTvStatus;

    private AssociationHistory mData;

    public ItemAssociationHistory(Context context) {
        this(context, null);
    }

    public ItemAssociationHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Maps state values 1 to 4 to their color resource ids and any other value to status0. The
     * result is a resource id, so it must be resolved before it can be used as a color.
     */
    private int getColor(AssociationState historyItem) {
        int color = R.color.color_association_status0;
        switch (historyItem.getState()) {
        case 1:
            color = R.color.color_association_status1;
            break;
        case 2:
            color = R.color.color_association_status2;
            break;
        case 3:
            color = R.color.color_association_status3;
            break;
        case 4:
            color = R.color.color_association_status4;
            break;
        }
        return color;
    }

    private void initView() {
        // Inflated without a root and without attaching, then added below with this row's default
        // params.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_association_history, null, false);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvRealName = (TextView) view.findViewById(R.id.tv_realname);
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        addView(view);

        setBackgroundColor(Color.WHITE);
        // setOnClickListener makes a view clickable even when the listener is null, so
        // setClickable(false) must come after it to leave the row non-clickable.
        setOnClickListener(null);
        setClickable(false);
    }

    private void setData(AssociationHistory historyItem) {
        ImageUtils.loadImage(mIvAvatar, historyItem.getAvatar());
        mTvMobile.setText(dealMobile(historyItem.getMobile()));
        mTvRealName.setText(historyItem.getRealName());
        // Status 0 reads as waiting for the other side to agree, 1 as refused, and 2 as agreed;
        // any other value leaves the previous text in place.
        if (historyItem.getStatus() == 0) {
            mTvStatus.setText("等待对方同意");
        } else if (historyItem.getStatus() == 1) {
            mTvStatus.setText("对方拒绝");
        } else if (historyItem.getStatus() == 2) {
            mTvStatus.setText("对方同意");
        }
    }

    /**
     * 将电话号码的中间4位设置为****
     */
    private String dealMobile(String mobile) {
        // Only 11-character numbers are masked: characters 3 to 6 become ****, so 12345678901
        // shows as 123****8901. Numbers of any other length are shown unchanged.
        if (mobile.length() == 11) {
            StringBuilder builder = new StringBuilder();
            builder.append(mobile.substring(0, 3));
            builder.append("****");
            builder.append(mobile.substring(7, mobile.length()));
            
            return builder.toString();
        } else {
            return mobile;
        }
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            // The cast expects an AssociationHistory; null entries are ignored.
            mData = (AssociationHistory) data;
            setData(mData);
        }
    }
}
