/*
 * Displays one shopping-cart row and turns taps on it into changes to its CartItem plus
 * notifications to a selection listener. populate casts the data to CartItem and caches the item's
 * minimum quantity, checked count and unit price. It then fills the image, name, spec lines,
 * quantity and total, and adjusts visibility for edit mode and buyable status. Plus and minus taps
 * keep the quantity between MIN_NUM and 999 and recompute the total as quantity times unit price.
 * Every tap and long press stores an action string on the item before calling onSelectionChanged,
 * so one listener can tell the events apart.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.d.CartItem;
import com.sylalin.app.d.SelectableData;
import com.sylalin.app.h.ClickUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import java.math.BigDecimal;

public class ItemShopCart extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnLongClickListener,
CompoundButton.OnCheckedChangeListener, Populatable<SelectableData>, Selectable<SelectableData> {

	private RelativeLayout mRlBtns;
	private TextView mEtPrice;
	private RelativeLayout mRlMinus;

	private SelectionListener<SelectableData> mListener;

	private SimpleDraweeView mIvPic;

	private TextView mTvName, mTvFrist, mTvSecond, mTvPrice;

	private CartItem orderListData;

	private CheckBox mCbLeft;

	private RelativeLayout mRlCbLeft;

	/**
	 * Per-item lower bound for the quantity, taken from getMinNum in setData; it stays 1 until the
	 * first populate.
	 */
	private int MIN_NUM = 1;

	private static final int MAX_NUM = 999;

	/**
	 * Copied from the item's getCheckedNum; once it reaches 10, the checkbox container can only
	 * uncheck.
	 */
	private int checkedNum = 0;

	private ImageView mBtnPlus, mBtnMins;

	private RelativeLayout mRlInBtns;

	/**
	 * Unit price from the item; plus and minus multiply it by the new quantity to get the total.
	 */
	private double Price;

	public ItemShopCart(Context context) {
		this(context, null);
	}

	public ItemShopCart(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	private void initView() {

		// Inflated without a parent and added to this LinearLayout at the end of initView, so the
		// row is a child of this view.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_item_shopcart, null);
		mCbLeft = (CheckBox) view.findViewById(R.id.cb_left);
		mIvPic = (SimpleDraweeView) view.findViewById(R.id.iv_shopcrt_pic);
		mTvName = (TextView) view.findViewById(R.id.tv_shopcrt_name);
		mTvFrist = (TextView) view.findViewById(R.id.tv_shopcrt_frist);
		mTvSecond = (TextView) view.findViewById(R.id.tv_shopcrt_second);
		mTvPrice = (TextView) view.findViewById(R.id.tv_shopcrt_price);

		mRlBtns = (RelativeLayout) view.findViewById(R.id.rl_minus_plus);

		mRlMinus = (RelativeLayout) view.findViewById(R.id.rl_minus);
		mEtPrice = (TextView) view.findViewById(R.id.et_price);

		// This overwrites the earlier lookup, so mRlBtns holds the rl_plus container, which is the
		// view the plus case in onClick handles.
		mRlBtns = (RelativeLayout) view.findViewById(R.id.rl_plus);
		mRlMinus = (RelativeLayout) view.findViewById(R.id.rl_minus);
		mRlCbLeft = (RelativeLayout) view.findViewById(R.id.rl_cb_left);
		mBtnPlus = (ImageView) view.findViewById(R.id.btn_plus);
		mBtnMins = (ImageView) view.findViewById(R.id.bt_minus);

		mRlInBtns = (RelativeLayout) view.findViewById(R.id.rl_btns);
		// Disabled so a direct touch cannot toggle it; the rl_cb_left container toggles it through
		// onClick instead.
		mCbLeft.setEnabled(false);

		mIvPic.setOnClickListener(this);

		mCbLeft.setOnCheckedChangeListener(this);

		mRlBtns.setOnClickListener(this);
		mRlMinus.setOnClickListener(this);

		mRlCbLeft.setOnClickListener(this);

		mEtPrice.addTextChangedListener(this);
		mEtPrice.setOnClickListener(this);
		setOnLongClickListener(this);

		addView(view);
		// Taps elsewhere on the row reach onClick with this view's own id and fall through to the
		// default case.
		setOnClickListener(this);

	}

	private void setData(CartItem orderListData) {
		// Set before the quantity text below, because setText fires afterTextChanged, which
		// compares against MIN_NUM to pick the minus drawable.
		MIN_NUM = orderListData.getMinNum();
		// The checkbox listener is already registered, so a change in state here calls
		// onCheckedChanged, which notifies the listener.
		mCbLeft.setChecked(orderListData.isChecked());

		mIvPic.setImageURI(Uri.parse(orderListData.getImageUrl()));
		mTvName.setText(orderListData.getName());
		mTvFrist.setText("");
		mTvFrist.setVisibility(View.VISIBLE);
		if (orderListData.getFirstSpec() != null) {
			String frist = orderListData.getFirstSpec().getName() + ":";
			String fristContent = "";

			if (orderListData.getFirstSpec().getSelectedValue() != null
					&& orderListData.getFirstSpec().getSelectedValue().getName() != null) {
				fristContent = orderListData.getFirstSpec().getSelectedValue().getName();
			}
			mTvFrist.setText(frist + fristContent);
		} else {
			mTvFrist.setVisibility(View.GONE);
		}

		mTvSecond.setText("");
		mTvSecond.setVisibility(View.VISIBLE);
		if (orderListData.getSecondSpec() != null) {
			String second = orderListData.getSecondSpec().getName() + ":";
			String secondContent = "";

			if (orderListData.getSecondSpec().getSelectedValue() != null
					&& orderListData.getSecondSpec().getSelectedValue().getName() != null) {
				secondContent = orderListData.getSecondSpec().getSelectedValue().getName();
			}
			mTvSecond.setText(second + secondContent);
		} else {
			mTvSecond.setVisibility(View.GONE);
		}

		mEtPrice.setText(orderListData.getQuantity() + "");
		// The total goes through BigDecimal with two decimal places, rounding half up; for example
		// 2.125 is shown as 2.13.
		mTvPrice.setText(String.format(getResources().getString(R.string.money_unit), (new BigDecimal(orderListData.getTotalPrice()
				.doubleValue())).setScale(2, BigDecimal.ROUND_HALF_UP)));

		if (!orderListData.isEditMode()) {
			mTvPrice.setVisibility(View.VISIBLE);
		} else {
			mTvPrice.setVisibility(View.INVISIBLE);
		}

		mEtPrice.setText(orderListData.getQuantity() + "");

		// status 2: goods can be bought
		if (orderListData.getStatus().intValue() != 2) {

			mRlInBtns.setVisibility(View.INVISIBLE);
			mTvName.setTextColor(getResources().getColor(R.color.gray_b3b3b3));
			if (orderListData.isEditMode()) {
				mCbLeft.setVisibility(VISIBLE);
			} else {
				mCbLeft.setVisibility(INVISIBLE);
			}
			mTvPrice.setText(getResources().getString(R.string.goods_shortage));
		} else {
			mRlInBtns.setVisibility(View.VISIBLE);
			mCbLeft.setVisibility(VISIBLE);
			mTvName.setTextColor(getResources().getColor(R.color.bk_23_color));
		}

		// A row that is already checked reports itself again, so a listener set before populate
		// receives the selected item.
		if (mCbLeft.isChecked()) {

			if (mListener != null) {

				Intent intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.check");
				orderListData.setIntent(intent);
				mListener.onSelectionChanged(orderListData, true);
			}

		}

	}

	@Override
	public void populate(SelectableData item) {
		if (item != null) {

			// Assigned before setData, because the checkbox change in setData can call
			// onCheckedChanged, which reads orderListData.
			orderListData = (CartItem) item;
			checkedNum = orderListData.getCheckedNum();

			setData(orderListData);

			Price = orderListData.getPrice();

		}
	}

	@Override
	public void setXSelected(boolean isSelected) {

	}

	@Override
	public void setSelectable(boolean enabled) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 判断增减按钮的可用状态
		if (!"".equals(mEtPrice.getText().toString())) {
			// The plus drawable looks disabled from 999, and the minus drawable looks disabled at
			// or below MIN_NUM; for example, with MIN_NUM 2 and quantity 2, minus is disabled.
			mBtnPlus.setBackgroundResource((Double.valueOf(mEtPrice.getText().toString())) < 999 ? R.drawable.button_plus
					: R.drawable.button_plus_disabled);
			mBtnMins.setBackgroundResource((Double.valueOf(mEtPrice.getText().toString())) > MIN_NUM ? R.drawable.button_minus
					: R.drawable.button_minus_disabled);
		}

		// Quantities above 100 use the smaller size; for example 101 gets 15 and 100 gets 20.
		if (Integer.parseInt(mEtPrice.getText().toString()) > 100) {
			mEtPrice.setTextSize(15);
		} else {
			mEtPrice.setTextSize(20);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.cb_left:

			// Both branches update the item's checked flag and send the same check action, so the
			// listener reads the new state from the item.
			if (isChecked) {

				orderListData.setChecked(true);

				if (mListener != null) {
					Intent intent = new Intent();
					intent.setAction("com.sylalin.app.intent.action.check");
					orderListData.setIntent(intent);
					mListener.onSelectionChanged(orderListData, true);
				}

			} else {
				orderListData.setChecked(false);
				if (mListener != null) {
					Intent intent = new Intent();
					intent.setAction("com.sylalin.app.intent.action.check");
					orderListData.setIntent(intent);
					mListener.onSelectionChanged(orderListData, true);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_minus:

			if (ClickUtils.isFastDoubleClick()) {
				break;
			}
			// Example: the text is 3 and Price is 5.0, so valueMinus is 2 and the total becomes
			// 10.0.
			int valueMinus = Integer.parseInt(mEtPrice.getText().toString()) - 1;

			if (valueMinus >= MIN_NUM) {
				// In edit mode the old quantity and total are saved only before the first edit, so
				// they keep the values from before editing began; the shown number changes here
				// directly.
				if (orderListData.isEditMode()) {

					if (!orderListData.isEdited()) {
						orderListData.setOldQuantity(Integer.parseInt(mEtPrice.getText().toString()));
						orderListData.setOldTotalPrice(orderListData.getTotalPrice().doubleValue());
					}

					orderListData.setQuantity(valueMinus);
					orderListData.setTotalPrice(valueMinus * Price);
					mEtPrice.setText(valueMinus + "");

					if (!orderListData.isEdited()) {
						orderListData.setEdited(true);
					}

				} else {

					// Outside edit mode the old values are saved on every tap and the text is left
					// as it is; the listener receives the edit action with the new quantity and
					// total.
					orderListData.setOldQuantity(Integer.parseInt(mEtPrice.getText().toString()));
					orderListData.setOldTotalPrice(orderListData.getTotalPrice().doubleValue());

					orderListData.setTotalPrice(valueMinus * Price);
					orderListData.setQuantity(valueMinus);
					if (mListener != null) {
						Intent intent = new Intent();
						intent.setAction("com.sylalin.app.intent.action.edit");
						orderListData.setIntent(intent);
						mListener.onSelectionChanged(orderListData, true);
					}
				}

			} else {
				// At quantity 1 nothing happens; at the item's own minimum (for example MIN_NUM 3
				// with text 3) a toast reports that minimum.
				if (Integer.parseInt(mEtPrice.getText().toString()) == 1) {

				} else {
					if (Integer.parseInt(mEtPrice.getText().toString()) == MIN_NUM) {
						ToastUtil.show(String.format(getResources().getString(R.string.min_num), MIN_NUM));
					}
				}
			}
			break;

		case R.id.rl_plus:

			if (ClickUtils.isFastDoubleClick()) {
				break;
			}
			int value = Integer.parseInt(mEtPrice.getText().toString()) + 1;

			// At 999 the tap does nothing, so the quantity never goes past MAX_NUM.
			if (value <= MAX_NUM) {

				if (orderListData.isEditMode()) {

					if (!orderListData.isEdited()) {
						orderListData.setOldQuantity(Integer.parseInt(mEtPrice.getText().toString()));
						orderListData.setOldTotalPrice(orderListData.getTotalPrice().doubleValue());
					}

					orderListData.setQuantity(value);

					orderListData.setTotalPrice(value * Price);

					mEtPrice.setText(value + "");

					orderListData.setEdited(true);
				} else {

					orderListData.setOldQuantity(Integer.parseInt(mEtPrice.getText().toString()));
					orderListData.setOldTotalPrice(orderListData.getTotalPrice().doubleValue());

					orderListData.setQuantity(value);

					orderListData.setTotalPrice(value * Price);

					if (mListener != null) {
						Intent intent = new Intent();
						intent.setAction("com.sylalin.app.intent.action.edit");
						orderListData.setIntent(intent);
						mListener.onSelectionChanged(orderListData, true);
					}

				}

			}

			break;

		case R.id.rl_cb_left:

			if (ClickUtils.isFastDoubleClick()) {
				break;
			}
			// Example: with checkedNum 10, a checked row is unchecked and an unchecked row stays
			// unchecked.
			if (checkedNum < 10) {

				mCbLeft.setChecked(mCbLeft.isChecked() ? false : true);

			} else {
				if (mCbLeft.isChecked()) {
					mCbLeft.setChecked(false);
				}
			}
			break;

		case R.id.et_price:

			if (ClickUtils.isFastDoubleClick()) {
				break;
			}
			// The values from before editing are saved once, before the listener is asked to open
			// the quantity dialog.
			if (!orderListData.isEdited()) {
				orderListData.setOldQuantity(Integer.parseInt(mEtPrice.getText().toString()));
				orderListData.setOldTotalPrice(orderListData.getTotalPrice().doubleValue());
			}

			if (mListener != null) {
				Intent intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.open.dialog");
				orderListData.setIntent(intent);
				mListener.onSelectionChanged(orderListData, true);
			}

			break;

		case R.id.iv_shopcrt_pic:

			if (ClickUtils.isFastDoubleClick()) {
				break;
			}
			if (mListener != null) {
				Intent intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.goto.detail");
				orderListData.setIntent(intent);
				mListener.onSelectionChanged(orderListData, true);
			}

			break;

		default:

			// Reached through the row's own click listener and sends the same detail action as the
			// image.
			if (mListener != null) {
				Intent intent = new Intent();
				intent.setAction("com.sylalin.app.intent.action.goto.detail");
				orderListData.setIntent(intent);
				mListener.onSelectionChanged(orderListData, true);
			}

			break;
		}

	}

	@Override
	public boolean onLongClick(View v) {

		if (mListener != null) {
			Intent intent = new Intent();
			intent.setAction("com.sylalin.app.intent.action.order.longclick");
			orderListData.setIntent(intent);
			mListener.onSelectionChanged(orderListData, true);
		}

		// Returning true consumes the long click, so no click is delivered on release.
		return true;
	}

	@Override
	public void setSelectionListener(SelectionListener<SelectableData> listener) {
		this.mListener = listener;
	}

}
