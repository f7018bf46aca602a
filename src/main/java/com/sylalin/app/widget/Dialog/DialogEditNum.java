/*
 * Quantity editor for a cart item. populate copies the item's minimum and unit price and shows its
 * count. The plus and minus areas step the count between that minimum and 999, and a text watcher
 * recolours the step icons and schedules a delayed reset when typed text drops below the minimum.
 * On confirm, the typed count and count times unit price are written back into the same CartItem,
 * an action is chosen from the item's edit-mode and changed flags, and the item goes to the
 * selection listener. The click handlers read the item, so populate must run before clicks.
 */
package com.sylalin.app.widget.Dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylalin.app.R;
import com.sylalin.app.data.CartItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.KeyboardUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class DialogEditNum extends RelativeLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener, Populatable,
		Selectable<SelectableData> {
	
	private final int MAX_NUM = 999;
	/**
	 * Lower bound, 1 until populate replaces it with the item's own minimum; the watcher, the
	 * delayed handler, confirm and both step areas all read it.
	 */
	int MIN_NUM = 1;

	private Button mBtnCancel;
	private Button mBtnConfirm;
	EditText mEtInput;

	private RelativeLayout mRlBtns;
	private RelativeLayout mRlMinus;
	private ImageView mBtnPlus;
	private ImageView mBtnMins;

	/**
	 * Unit price copied in populate; confirm multiplies it by the typed count to get the total.
	 */
	private double mPrice;

	private SelectionListener<SelectableData> mListener;

	/**
	 * Item being edited; the click handlers change it in place before handing it to the listener.
	 */
	private CartItem mOrderListData;

	public DialogEditNum(Context context) {
		this(context, null);
	}

	public DialogEditNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated with no parent and then added as the only child, so this layout just wraps the
		// dialog content.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_edit_num, null);
		mEtInput = (EditText) view.findViewById(R.id.et_order_num);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);

		mRlBtns = (RelativeLayout) view.findViewById(R.id.rl_btns);
		mRlMinus = (RelativeLayout) view.findViewById(R.id.rl_minus);
		mBtnPlus = (ImageView) view.findViewById(R.id.btn_plus);
		mBtnMins = (ImageView) view.findViewById(R.id.btn_mins);

		// rl_btns is the plus area and rl_minus the minus area; the ImageViews inside them are
		// only recoloured and get no listeners here.
		mRlBtns.setOnClickListener(this);
		mRlMinus.setOnClickListener(this);
		mEtInput.setOnFocusChangeListener(this);
		mEtInput.addTextChangedListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		// Puts the caret after any existing text and clears focus on the field.
		mEtInput.setSelection(mEtInput.getText().toString().length());
		mEtInput.clearFocus();

		addView(view);
	}

	/**
	 * Shows only the count; the minimum and price are taken in populate.
	 */
	private void setData(CartItem data) {
		mEtInput.setText(String.valueOf(data.getNum()));
	}

	// Resets the input to the minimum amount when it is still below it after the delay
	private Handler mHandler = new Handler() {
		// An empty field returns without change. Otherwise, with minimum 5 and text "3", it writes
		// "5" and shows the error toast; that setText re-enters afterTextChanged, which now sees 5
		// and queues nothing.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if (TextUtils.isEmpty(mEtInput.getText().toString())) {
					return;
				} else if (Integer.parseInt(mEtInput.getText().toString()) < MIN_NUM) {
					mEtInput.setText("" + MIN_NUM);
					ToastUtil.show(String.format(getResources().getString(R.string.str_toast_set_num_error), MIN_NUM));
				}
				break;
			}
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
			if (Integer.parseInt(s.toString()) < MIN_NUM) {
				mHandler.sendEmptyMessageDelayed(200, 1000);
			}
			mBtnPlus.setBackgroundResource(Double.valueOf(mEtInput.getText()
					.toString()) < 999 ? R.drawable.btn_plus_sel
					: R.drawable.btn_plus_unsel);
			mBtnMins.setBackgroundResource(Double.valueOf(mEtInput.getText()
					.toString()) > MIN_NUM ? R.drawable.btn_mins_sel
					: R.drawable.btn_mins_unsel);
			if (Integer.parseInt(mEtInput.getText().toString()) == 0) {
				mEtInput.setText(String.valueOf(1));
			}
		} else {
			// An empty field gets plus selected and minus unselected, matching the plus step from
			// empty straight to the minimum.
			mBtnPlus.setBackgroundResource(R.drawable.btn_plus_sel);
			mBtnMins.setBackgroundResource(R.drawable.btn_mins_unsel);
		}

		// Keeps the caret at the end after every change, including setText from the step areas and
		// the delayed handler.
		mEtInput.setSelection(mEtInput.getText().toString().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Same caret rule, applied before and during each change as well.
		mEtInput.setSelection(mEtInput.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Cancel writes nothing but the intent, and returns the item with the dialog-edit action.
		case R.id.btn_cancel:
			if (null != mListener) {
				intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.dialog.edit");
				mOrderListData.setIntent(intent);
				mListener.onSelectionChanged(mOrderListData, true);
			}
			break;
		case R.id.btn_confirm:
			if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
				// A count below the minimum shows a toast and sends nothing; an empty field does
				// nothing at all.
				if (Integer.parseInt(mEtInput.getText().toString()) < MIN_NUM) {
					ToastUtil.show(String.format(getResources().getString(R.string.str_toast_set_num_error), MIN_NUM));
					return;
				}
				
				// Count and total are overwritten before the listener runs; count 3 at price 2.5
				// gives a total of 7.5.
				mOrderListData.setNum(Integer.valueOf(Integer.parseInt(mEtInput.getText().toString())));
				mOrderListData.setTotalPrice(Integer.parseInt(mEtInput.getText().toString()) * mPrice);

				// Outside edit mode, the edit action is sent. In edit mode, close is sent when
				// numChanged is already set or when the confirmed count differs from originalNum
				// (which sets the flag). Otherwise dialog.edit is sent, the same action as cancel.
				if (!mOrderListData.isEditMode()) {
					if (mListener != null) {
						intent = new Intent();
						intent.setAction("com.sylalin.app.intent.action.edit");
						mOrderListData.setIntent(intent);
						mListener.onSelectionChanged(mOrderListData, true);
					}
				} else {
					if (!mOrderListData.isNumChanged()) {
						if (mOrderListData.getNum().intValue() != mOrderListData.getOriginalNum()) {
							mOrderListData.setNumChanged(true);
							if (null != mListener) {
								intent = new Intent();
								intent.setAction("com.sylalin.app.intent.action.dialog.close");
								mOrderListData.setIntent(intent);
								mListener.onSelectionChanged(mOrderListData, true);
							}
						} else {
							if (mListener != null) {
								intent = new Intent();
								intent.setAction("com.sylalin.app.intent.action.dialog.edit");
								mOrderListData.setIntent(intent);
								mListener.onSelectionChanged(mOrderListData, true);
							}
						}
					} else {
						if (null != mListener) {
							intent = new Intent();
							intent.setAction("com.sylalin.app.intent.action.dialog.close");
							mOrderListData.setIntent(intent);
							mListener.onSelectionChanged(mOrderListData, true);
						}
					}
				}
			}
			break;
		case R.id.rl_btns:
			// An empty field jumps to the minimum; otherwise the count goes up by one. 998 becomes
			// 999, while 999 would give 1000 and is ignored.
			int i = TextUtils.isEmpty(mEtInput.getText().toString()) ? MIN_NUM
					: (Integer.parseInt(mEtInput.getText().toString()) + 1);
			if (i <= MAX_NUM) {
				// In edit mode, the first step records the pre-step count (or the item's count
				// when the field is empty) and the current total as originals. It then sets
				// numChanged so later steps keep those originals.
				if (mOrderListData.isEditMode()) {
					if (!mOrderListData.isNumChanged()) {
						mOrderListData.setOriginalNum(TextUtils.isEmpty(mEtInput.getText().toString())
								? mOrderListData.getNum().intValue()
								: Integer.parseInt(mEtInput.getText().toString()));
						mOrderListData.setOriginalTotalPrice(mOrderListData.getTotalPrice());
					}
					if (!mOrderListData.isNumChanged()) {
						mOrderListData.setNumChanged(true);
					}
				}
				mEtInput.setText(String.valueOf(i));
			}
			break;
		case R.id.rl_minus:
			// An empty field is ignored. A step down happens only if the result stays at or above
			// the minimum. With minimum 3, text "3" is refused with a toast; with minimum 1, text
			// "1" is refused silently.
			if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
				int j = Integer.parseInt(mEtInput.getText().toString()) - 1;
				if (j >= MIN_NUM) {
					if (mOrderListData.isEditMode()) {
						if (!mOrderListData.isNumChanged()) {
							mOrderListData.setOriginalNum(Integer.parseInt(mEtInput.getText().toString()));
							mOrderListData.setOriginalTotalPrice(mOrderListData.getTotalPrice());
						}
						if (!mOrderListData.isNumChanged()) {
							mOrderListData.setNumChanged(true);
						}
					}
					mEtInput.setText(String.valueOf(j));
				} else if (Integer.parseInt(mEtInput.getText().toString()) != 1
						&& Integer.parseInt(mEtInput.getText().toString()) == MIN_NUM) {
					ToastUtil.show(String.format(getResources().getString(R.string.str_toast_set_num_error), MIN_NUM));
				}
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_order_num:
			if (hasFocus) {
				KeyboardUtils.showKeyboard(mEtInput);
				return;
			} else {
				KeyboardUtils.hideKeyboard(mEtInput);
				return;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mEtInput.setSelection(mEtInput.getText().toString().length());
	}

	@Override
	public void populate(Object data) {
		if (null != data) {
			mOrderListData = (CartItem) data;
			MIN_NUM = mOrderListData.getMinNum();
			mPrice = mOrderListData.getPrice();
			setData(mOrderListData);
		}
	}

	@Override
	public void setSelectable(boolean selectable) {

	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		mListener = listener;
	}

	@Override
	public void setXSelected(boolean selected) {

	}

}
