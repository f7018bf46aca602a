/*
 * Renders one association-history row: an avatar loaded through ImageLoader, the real name, a
 * masked mobile number and a status label chosen by a numeric status code. populate casts the
 * entry to RelationShipsModel and binds it; the row has a white background and takes no clicks.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.chat.GroupMyListItemModel;
import com.ixnefen.app.model.order.RelationShipsModel;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Populatable;

public class ItemAssociationHistory extends RelativeLayout implements Populatable<Entry> {

    private RelationShipsModel mData;

    private ImageView mIvAvatar;
    private TextView mTvRealName;
    private TextView mTvMobile;
    private TextView mTvStatus;

    public ItemAssociationHistory(Context context) {
        this(context, null);
    }

    public ItemAssociationHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = (LayoutInflater.from(getContext())).inflate(R.layout.item_association_history, null, false);
        this.mIvAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
        this.mTvRealName = (TextView) contentView.findViewById(R.id.tv_realname);
        this.mTvMobile = (TextView) contentView.findViewById(R.id.tv_mobile);
        this.mTvStatus = (TextView) contentView.findViewById(R.id.tv_status);
        addView(contentView);
        setBackgroundColor(Color.WHITE);
        // setOnClickListener marks the view clickable even when the listener is null, so
        // setClickable(false) must come after it to leave the row unclickable.
        setOnClickListener(null);
        setClickable(false);
    }

    private void setData(RelationShipsModel data) {
        ImageLoader.display(mIvAvatar, data.getAvatar());
        mTvMobile.setText(dealMobile(data.getMobile()));
        mTvRealName.setText(data.getRealName());
        // Codes 0, 1 and 2 each set a fixed label; any other code leaves whatever text the view
        // already held.
        if (data.getStatus() == 0)
            mTvStatus.setText("等待对方同意");
        else if (data.getStatus() == 1)
            mTvStatus.setText("对方拒绝");
        else if (data.getStatus() == 2)
            mTvStatus.setText("对方同意");
    }

    // Masks the middle four digits of an 11-digit mobile number
    private String dealMobile(String mobile) {
        // For example 12345678901 becomes 123****8901; any other length, including an empty
        // string, is returned unchanged, and the number must not be null.
        if (mobile.length() == 11)
            return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        else
            return mobile;
    }

    @Override
    public void populate(Entry data) {
        if (null != data) {
            // The entry must be a RelationShipsModel or the cast throws; a null entry leaves the
            // row as it was.
            this.mData = (RelationShipsModel) data;
            setData(mData);
        }
    }

    private int getColor(GroupMyListItemModel data) {
        // Returns a color resource id, not a resolved color: levels 1 to 4 pick their own resource
        // and every other level falls back to the level 0 one.
        int color = R.color.group_rebate_level_0;
        switch (data.getLevel()) {
            case 1:
                color = R.color.group_rebate_level_1;
                break;
            case 2:
                color = R.color.group_rebate_level_2;
                break;
            case 3:
                color = R.color.group_rebate_level_3;
                break;
            case 4:
                color = R.color.group_rebate_level_4;
                break;
        }

        return color;
    }

}
