/*
 * Renders a rebate row: an avatar, a name colored by level, and the rebate amount inserted into a
 * format string. populate must receive a RebateItem, and null data is ignored. The row gets a
 * light grey background.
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
import com.sylalin.app.data.RebateItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.widget.Populatable;

public class ItemRebate extends RelativeLayout implements Populatable<SelectableData> {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvRebate;

    private RebateItem mData;

    public ItemRebate(Context context) {
        this(context, null);
    }

    public ItemRebate(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        View view = layoutinflator.inflate(R.layout.item_rebate, null);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvName = (TextView) view.findViewById(R.id.tv_rebate_name);
        mTvRebate = (TextView) view.findViewById(R.id.tv_rebate);
        addView(view);
        // Each RGB channel is 249, a near-white grey.
        setBackgroundColor(Color.rgb(249, 249, 249));
        // setOnClickListener marks the view clickable even with a null listener. The row therefore
        // takes taps but does nothing with them.
        this.setOnClickListener(null);
    }

    /**
     * Same level-to-color mapping as the group-member row: levels 0 to 4 get their own color and
     * anything else uses level 0. For example, level 2 gives color_level_2 and level 5 gives
     * color_level_0.
     */
    private int getColor(RebateItem data) {
        switch (data.getLevel()) {
            case 0:
                return R.color.color_level_0;
            case 1:
                return R.color.color_level_1;
            case 2:
                return R.color.color_level_2;
            case 3:
                return R.color.color_level_3;
            case 4:
                return R.color.color_level_4;
            default:
                return R.color.color_level_0;
        }
    }

    private void setData(RebateItem data) {
        ImageLoader.display(mIvAvatar, data.getAvatar());
        mTvName.setText(data.getName());
        mTvName.setTextColor(getContext().getResources().getColorStateList(getColor(data)));
        // The rebate is turned into text with String.valueOf, so its own string form sets the
        // decimals shown inside rebate_fmt.
        mTvRebate.setText(String.format(this.getResources().getString(R.string.rebate_fmt), String.valueOf(data.getRebate())));
    }

    @Override
    public void populate(final SelectableData data) {
        if (null != data) {
            // A non-RebateItem argument throws ClassCastException here.
            this.mData = (RebateItem) data;
            setData(mData);
        }

    }

}
