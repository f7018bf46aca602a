/*
 * Shows a two-option sex picker in which the man and woman images act as a mutually exclusive
 * choice, and reports each user choice to a listener. Construction inflates the layout, binds the
 * views and wires one shared click handler to both images and both labels. It then adds the layout
 * as this view's only child. A click swaps the image selection and sends the listener a new Entry
 * whose Intent action names the chosen option. populate sets the starting choice from a user model
 * without notifying anyone.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.user.UserPersonalInfoModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemSexSelected extends LinearLayout implements
		Populatable<Entry>, Selectable<Entry> {

	@Bind(R.id.iv_sex_man)
	ImageView iv_sex_man;
	@Bind(R.id.tv_sex_man)
	TextView tv_sex_man;
	@Bind(R.id.iv_sex_woman)
	ImageView iv_sex_woman;
	@Bind(R.id.tv_sex_woman)
	TextView tv_sex_woman;

	private SelectionListener<Entry> mListener;

	public ItemSexSelected(Context context) {
		this(context, null);
	}

	public ItemSexSelected(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View root = inflater.inflate(R.layout.activity_select_sex, null);
		// Binding must come before initView, because initView dereferences the bound fields.
		ButterKnife.bind(this, root);
		initView(root);
		addView(root);
	}

	private void initView(View root) {
		iv_sex_man.setOnClickListener(listener);
		iv_sex_woman.setOnClickListener(listener);
		tv_sex_man.setOnClickListener(listener);
		tv_sex_woman.setOnClickListener(listener);
	}

	/**
	 * Field initializers run before the constructor body calls init, so this handler is already
	 * assigned when initView attaches it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The action stays empty for any id outside the four cases, and the check below then
			// skips the listener.
			String action = "";
			switch (v.getId()) {
			case R.id.iv_sex_man:
			case R.id.tv_sex_man:
				// A click judged too fast returns at once, leaving both the selection and the
				// listener untouched.
				if (!ClickUtils.isFastClick()) {
					iv_sex_man.setSelected(true);
					iv_sex_woman.setSelected(false);
					action = "com.sylalin.app.ui.usercenter.item.sexman";
				} else {
					return;
				}
				break;
			case R.id.iv_sex_woman:
			case R.id.tv_sex_woman:
				if (!ClickUtils.isFastClick()) {
					iv_sex_man.setSelected(false);
					iv_sex_woman.setSelected(true);
					action = "com.sylalin.app.ui.usercenter.item.sexwoman";
				} else {
					return;
				}
				break;
			default:
				break;
			}
			// The Entry sent is freshly created and carries only the action, not the model given
			// to populate.
			if (mListener != null && !TextUtils.isEmpty(action)) {
				Intent intent = new Intent();
				intent.setAction(action);
				Entry entry = new Entry();
				entry.setIntent(intent);
				mListener.onSelectionChanged(entry, true);
			}
		}
	};

	@Override
	public void setSelectable(boolean selectable) {
	}

	@Override
	public void setXSelected(boolean selected) {
	}

	@Override
	public void setSelectionListener(
			SelectionListener<Entry> selectionListener) {
		mListener = selectionListener;
	}

	@Override
	public void populate(Entry data) {
		// With null data, man is selected by default.
		if (data == null) {
			iv_sex_man.setSelected(true);
			iv_sex_woman.setSelected(false);
		} else {
			// Non-null data must be a UserPersonalInfoModel, or this cast throws.
			UserPersonalInfoModel model = (UserPersonalInfoModel) data;
			setData(model.userSex);
		}
	}

	private void setData(int sex) {
		// A value of 0 selects woman and 1 selects man. Any other value keeps the images' current
		// state. Only the image views ever carry the selection; the labels never do.
		switch (sex) {
		case 0:
			iv_sex_man.setSelected(false);
			iv_sex_woman.setSelected(true);
			break;
		case 1:
			iv_sex_man.setSelected(true);
			iv_sex_woman.setSelected(false);
			break;

		}

	}

}
