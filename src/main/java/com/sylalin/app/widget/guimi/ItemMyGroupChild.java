/*
 * Shows one group member as an avatar plus a real name whose text color follows the member's
 * level. populate casts the data to GroupChildInfo and binds it. The row has a white background
 * and is made non-clickable, so it never reports a selection.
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
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.GroupChildInfo;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.widget.Populatable;

public class ItemMyGroupChild extends RelativeLayout implements Populatable<SelectableData> {

    private ImageView mIvAvatar;
    private TextView mTvRealName;

    private GroupChildInfo mData;

    public ItemMyGroupChild(Context context) {
        this(context, null);
    }

    public ItemMyGroupChild(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        View view = layoutinflator.inflate(R.layout.item_my_group_member, null);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvRealName = (TextView) view.findViewById(R.id.tv_real_name);
        addView(view);
        setBackgroundColor(Color.WHITE);
        // setOnClickListener marks a view clickable even when the listener is null. For that
        // reason setClickable(false) has to come after it, or the row would still take taps.
        this.setOnClickListener(null);
        this.setClickable(false);
    }

    /**
     * Returns a color resource id, not a color value, and setData resolves it. Levels 0 to 4 map
     * to their own color; any other level, including a negative one, falls back to the level-0
     * color. For example, level 3 gives color_level_3 and level 7 gives color_level_0.
     */
    private int getColor(GroupChildInfo data) {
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

    private void setData(GroupChildInfo data) {
        ImageLoader.display(mIvAvatar, data.getAvatar());
        mTvRealName.setText(data.getRealName());
        // The id from getColor is resolved to a ColorStateList through the context's resources
        // before being applied.
        mTvRealName.setTextColor(getContext().getResources().getColorStateList(getColor(data)));
    }

    @Override
    public void populate(final SelectableData data) {
        if (null != data) {
            this.mData = (GroupChildInfo) data;
            setData(mData);
        }

    }

}
