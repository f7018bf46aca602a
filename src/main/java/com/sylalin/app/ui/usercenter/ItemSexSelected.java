/*
 * Two-choice sex picker with a man option and a woman option, each made of an icon and a label.
 * All four views share one click listener. It marks the chosen icon selected, clears the other and
 * notifies the registered SelectionListener with this view. showData sets the same selection from
 * UserCenterInfo.sex and defaults to man when given null.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.usercenter.UserCenterInfo;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemSexSelected extends LinearLayout implements Populatable,
		Selectable<SelectableData> {
	/**
	 * Set through setSelectionListener; it may stay null, which the click handler checks.
	 */
	SelectionListener<SelectableData> selectionListener;
	
	@Bind(R.id.iv_sex_man) ImageView iv_sex_man;
	@Bind(R.id.tv_sex_man) TextView tv_sex_man;
	@Bind(R.id.iv_sex_woman) ImageView iv_sex_woman;
	@Bind(R.id.tv_sex_woman) TextView tv_sex_woman;

	public ItemSexSelected(Context context) {
		this(context, null);
	}

	public ItemSexSelected(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_sex_selected, null);
		ButterKnife.bind(this, view);
		// Listeners are attached after binding because they use the bound fields.
		setClickListeners(view);
		addView(view);
	}
	
	private void setClickListeners(View view) {
		iv_sex_man.setOnClickListener(clickListener);
		iv_sex_woman.setOnClickListener(clickListener);
		tv_sex_man.setOnClickListener(clickListener);
		tv_sex_woman.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping either the icon or the label of an option selects that option; only the
			// icons' selected flags change, never the labels'.
			switch (v.getId()) {
			case R.id.iv_sex_man:
			case R.id.tv_sex_man:
				iv_sex_man.setSelected(true);
				iv_sex_woman.setSelected(false);
				break;
			case R.id.iv_sex_woman:
			case R.id.tv_sex_woman:
				iv_sex_man.setSelected(false);
				iv_sex_woman.setSelected(true);
				break;
			default:
				break;
			}
			
			// The listener is notified on every click, even when the tapped option was already
			// selected.
			if (selectionListener != null)
				selectionListener.onItemSelected(ItemSexSelected.this);
		}
	};
	
	// 0 selects woman, 1 selects man
	private void setData(int sex) {
		switch(sex) {
		case 0:
			iv_sex_man.setSelected(false);
			iv_sex_woman.setSelected(true);
			break;
		case 1:
			iv_sex_man.setSelected(true);
			iv_sex_woman.setSelected(false);
			break;
		// Values other than 0 and 1 leave the current selection unchanged.
		default:
			break;
		}
	}

	public void showData(SelectableData data) {
		if (data == null) {
			// Null data selects man.
			iv_sex_man.setSelected(true);
			iv_sex_woman.setSelected(false);
		} else {
			// Casts to UserCenterInfo, so any other SelectableData subtype throws
			// ClassCastException.
			setData(((UserCenterInfo) data).sex);
		}
	}

	@Override
	public void populate(Object obj) {
		showData((SelectableData) obj);
	}

	/**
	 * Left empty: the selected and selectable flags have no effect on this view.
	 */
	@Override
	public void setXSelected(boolean isSelected) {

	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setSelectionListener(
			SelectionListener<SelectableData> selectionListener) {
		this.selectionListener = selectionListener;
	}

}
