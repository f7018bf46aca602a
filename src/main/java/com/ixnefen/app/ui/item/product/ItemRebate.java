/*
 * Shows one rebate entry: avatar, a name tinted by level, and the rebate amount. initView inflates
 * item_rebate and sets a light gray rgb(249, 249, 249) background. populate casts the entry to
 * RebateModel, and setData fills the three views.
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
import com.ixnefen.app.model.rebate.RebateModel;
import com.ixnefen.app.module.emojj.ImageLoader;
import com.ixnefen.app.ui.item.Populatable;

/**
 * 返利列表
 */
public class ItemRebate extends RelativeLayout implements Populatable<Entry> {
	
	private RebateModel mData;
	private ImageView mIvAvatar;
	private TextView mTvName;
	private TextView mTvRebate;

	
	public ItemRebate(Context context) {
		this(context, null);
	}

	public ItemRebate(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_rebate, null);
		mIvAvatar = (ImageView) contentView.findViewById(R.id.iv_avatar);
		mTvName = (TextView) contentView.findViewById(R.id.tv_real_name);
		mTvRebate = (TextView) contentView.findViewById(R.id.tv_rebate_price);
		addView(contentView);
		setBackgroundColor(Color.rgb(249, 249, 249));
		setOnClickListener(null);
	}

	private void setData(RebateModel data) {
		ImageLoader.display(mIvAvatar,data.getAvatar());
		mTvName.setText(data.getRealName());
		// getColor returns a color resource id, which is resolved here through getColorStateList.
		mTvName.setTextColor(getContext().getResources().getColorStateList(getColor(data)));
		// The rebate is turned into a string with String.valueOf before it fills the rebated
		// format, so no decimal formatting is applied.
		mTvRebate.setText(String.format(getResources().getString(R.string.rebated),
				String.valueOf(data.getRebate())));
	}
	
	/**
	 * Levels 0 to 4 map to group_rebate_level_0 through group_rebate_level_4; any other level
	 * keeps the initial group_rebate_level_0.
	 */
	private int getColor(RebateModel data) {
		int color = R.color.group_rebate_level_0;
		switch (data.getLevel()) {
		case 0:
			color = R.color.group_rebate_level_0;
			break;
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
		default:
			break;
		}
		return color;
	}

	@Override
	public void populate(Entry data) {
		if (data != null) {
			mData = (RebateModel) data;
			setData(mData);
		}
	}
}
