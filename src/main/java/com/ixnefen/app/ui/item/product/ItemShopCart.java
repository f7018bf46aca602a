/*
 * A shopping-cart row view that inflates its own layout, shows one OrderListModel and turns user
 * input into actions for a SelectionListener. populate must run before any click, because every
 * handler reads or writes orderListData. The plus and minus controls keep the quantity between
 * MIN_NUM and MAX_NUM and set the total to quantity times the unit price cached in Price. Each
 * event sets an Intent with an action string on the model and calls onSelectionChanged(model,
 * true), so the listener tells events apart by that string and reads the new state from the model.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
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
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.OrderListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.log.UtanToast;

import java.math.BigDecimal;

/**
 * The view is its own handler for clicks, long presses, checkbox changes and text changes on the
 * quantity field, so one instance serves as every listener registered in initView.
 */
public class ItemShopCart extends LinearLayout implements Populatable<Entry>,
        Selectable<Entry>, View.OnClickListener, TextWatcher,
        CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {

    private ImageView mBtnPlus;

    private ImageView mBtnMins;

    private SimpleDraweeView mIvPic;

    private TextView mTvName;

    private TextView mTvPrice;

    private TextView mTvFrist;

    private TextView mTvSecond;

    private TextView mTvRed;

    private LinearLayout mLlItemRed;

    private SimpleDraweeView mSdvRed;

    private CheckBox mCbLeft;

    /**
     * Despite its name, this view holds the item quantity, and its text is what the click handlers
     * parse as the current count.
     */
    private TextView mEtPrice;

    private OrderListModel orderListData;

    /**
     * Unit price, copied from the model in populate and multiplied by the new quantity whenever
     * plus or minus changes the count.
     */
    private double Price;

    private static final int MAX_NUM = 999;

    /**
     * Lower quantity bound, 1 until setData replaces it with the model's minimum; it is read both
     * by the minus handler and when choosing the minus icon.
     */
    private int MIN_NUM = 1;


    private SelectionListener<Entry> mListener;

    private RelativeLayout mRlBtns;

    private RelativeLayout mRlMinus;

    private RelativeLayout mRlInBtns;

    private int checkedNum = 0;

    private RelativeLayout mRlCbLeft;

    public ItemShopCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public ItemShopCart(Context context) {
        this(context, null);
    }

    /**
     * Inflating with a null parent and then calling addView places the layout root inside this
     * LinearLayout as a single child.
     */
    private void initView() {

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_shopcar, null);

        this.mCbLeft = (CheckBox) contentView.findViewById(R.id.cb_left);
        this.mIvPic = (SimpleDraweeView) contentView.findViewById(R.id.iv_pic);
        this.mTvName = (TextView) contentView.findViewById(R.id.tv_name);
        this.mTvFrist = (TextView) contentView.findViewById(R.id.tv_frist);
        this.mTvSecond = (TextView) contentView.findViewById(R.id.tv_second);
        this.mTvPrice = (TextView) contentView.findViewById(R.id.tv_price);

        this.mRlBtns = (RelativeLayout) contentView.findViewById(R.id.rl_btns);
        this.mRlMinus = (RelativeLayout) contentView
                .findViewById(R.id.rl_minus);
        this.mEtPrice = (TextView) contentView.findViewById(R.id.et_price);

        // mRlBtns ends up holding the rl_plus container, which is the view that gets the click
        // listener below and matches the rl_plus case in onClick.
        this.mRlBtns = (RelativeLayout) contentView.findViewById(R.id.rl_plus);
        this.mRlMinus = (RelativeLayout) contentView
                .findViewById(R.id.rl_minus);

        this.mRlCbLeft = (RelativeLayout) contentView
                .findViewById(R.id.rl_cb_left);

        this.mBtnPlus = (ImageView) contentView.findViewById(R.id.btn_plus);
        this.mBtnMins = (ImageView) contentView.findViewById(R.id.btn_minus);

        mRlInBtns = (RelativeLayout) contentView.findViewById(R.id.rl_in_btns);
        mSdvRed = (SimpleDraweeView) contentView.findViewById(R.id.mSdvRed);
        mTvRed = (TextView) contentView.findViewById(R.id.mTvRed);
        mLlItemRed = (LinearLayout) contentView.findViewById(R.id.item_red);

        // With the box disabled, a direct tap does not toggle it; toggling goes through the
        // rl_cb_left container, whose handler calls setChecked.
        mCbLeft.setEnabled(false);

        mIvPic.setOnClickListener(this);
        mCbLeft.setOnCheckedChangeListener(this);
        mRlBtns.setOnClickListener(this);
        mRlMinus.setOnClickListener(this);
        mRlCbLeft.setOnClickListener(this);
        mEtPrice.addTextChangedListener(this);
        mEtPrice.setOnClickListener(this);
        // A long press anywhere on the row goes to onLongClick, and a plain tap on the row falls
        // to the default case in onClick.
        setOnLongClickListener(this);

        addView(contentView);
        setOnClickListener(this);
    }

    /**
     * Order matters here: setChecked can fire onCheckedChanged, which writes to orderListData, and
     * setting the quantity text fires afterTextChanged, which uses MIN_NUM. That is why MIN_NUM is
     * assigned before those calls and why populate sets orderListData first.
     */
    private void setData(OrderListModel orderListModel) {

        // The banner is shown only when both its picture URL and its title are non-empty; if
        // either is missing, the whole row is hidden.
        if ((TextUtils.isEmpty(orderListModel.getActiveRosyPicurl()))
                || (TextUtils.isEmpty(orderListModel.getActiveRosyTitle()))) {
            mLlItemRed.setVisibility(View.GONE);
        } else {
            mLlItemRed.setVisibility(View.VISIBLE);
            mTvRed.setText(orderListModel.getActiveRosyTitle());
            mSdvRed.setImageURI(Uri.parse(orderListModel
                    .getActiveRosyPicurl()));
        }

        MIN_NUM = orderListModel.getMinNum();
        mCbLeft.setChecked(orderListModel.isChecked());
        mIvPic.setImageURI(Uri.parse(orderListModel.getPicUrl()));
        mTvName.setText(orderListModel.getName());

        // Each spec line reads "name:value", and the value part is empty when the model has no
        // value or no value name, so a null value shows as "Color:".
        String frist = "";
        mTvFrist.setText("");
        if (null != orderListModel.getFirst()) {
            frist = orderListModel.getFirst().getmName() + ":";
            String secondValue = "";
            if (null != orderListModel.getFirst().getmValue()
                    && null != orderListModel.getFirst().getmValue().getmName()) {
                secondValue = orderListModel.getFirst().getmValue().getmName();
            }
            frist += secondValue;
            mTvFrist.setText(frist);
            mTvFrist.setVisibility(View.VISIBLE);
        } else {
            mTvFrist.setVisibility(View.GONE);
        }

        String second = "";
        mTvSecond.setText("");
        if (null != orderListModel.getSecond()) {
            String secondText = orderListModel.getSecond().getmName() + ":";
            String secondValue = "";
            if (null != orderListModel.getSecond().getmValue()
                    && null != orderListModel.getSecond().getmValue()
                            .getmName()) {
                secondValue = orderListModel.getSecond().getmValue().getmName();
            }
            second = secondText + secondValue;
            mTvSecond.setText(second);
            mTvSecond.setVisibility(View.VISIBLE);
        } else {
            mTvSecond.setVisibility(View.GONE);
        }

        // Setting the text runs afterTextChanged, which updates the button icons and the text size
        // for the new quantity.
        mEtPrice.setText(String.valueOf(orderListModel.getNumProduct()));
        // Rounded half-up to two places, so 37.456 shows as 37.46. BigDecimal.valueOf(double)
        // uses the double's decimal string form, so 2.675 becomes 2.68.
        mTvPrice.setText(String.valueOf(String.format(getResources()
                .getString(R.string.order_unit_price), (BigDecimal.valueOf(
                orderListModel.getPriceTotal().doubleValue()).setScale(2,
                BigDecimal.ROUND_HALF_UP)))));

        // In edit mode the price is INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (!orderListModel.isEdited()) {
            mTvPrice.setVisibility(View.VISIBLE);
        } else {
            mTvPrice.setVisibility(View.INVISIBLE);
        }

        mEtPrice.setText(String.valueOf(orderListModel.getNumProduct()));
        // For any order status other than 2, the quantity buttons are hidden and the formatted
        // total set above is replaced by the order_state string. The checkbox appears only in edit
        // mode.
        if (2 != orderListModel.getOrderStatus().intValue()) {
            mRlInBtns.setVisibility(View.INVISIBLE);
            mTvName.setTextColor(getResources().getColor(
                    R.color.orderlist_text_color));
            if (orderListModel.isEdited()) {
                mCbLeft.setVisibility(View.VISIBLE);
            } else {
                mCbLeft.setVisibility(View.INVISIBLE);
            }
            mTvPrice.setText(getResources().getString(R.string.order_state));
        } else {
            mRlInBtns.setVisibility(View.VISIBLE);
            mCbLeft.setVisibility(View.VISIBLE);
            mTvName.setTextColor(getResources().getColor(
                    R.color.user_data_right));
        }

    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> Listener) {
        this.mListener = Listener;
    }

    /**
     * A null entry is ignored, so the row keeps its previous data. Price is cached only after
     * setData, and setData does not read it.
     */
    @Override
    public void populate(Entry entry) {
        if (entry != null) {
            orderListData = (OrderListModel) entry;
            checkedNum = orderListData.getCheckedNum();
            setData(orderListData);
            Price = orderListData.getPriceUnit();
        }
    }

    /**
     * Most cases return early when ClickUtils reports a fast repeat click. The default case has no
     * such guard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_pic:
            if (ClickUtils.isFastClick()) {
                break;
            }
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction("com.sylalin.app.intent.action.goto.detail");
                orderListData.setIntent(intent);
                mListener.onSelectionChanged(orderListData, true);
            }
            break;
        case R.id.rl_minus:
            if (ClickUtils.isFastClick()) {
                break;
            }
            // The new count is based on the displayed text, not the model. For example, text "3"
            // with MIN_NUM 2 gives 2, which is allowed, and with Price 12.5 the total becomes
            // 25.0.
            int num_mins = Integer.parseInt(mEtPrice.getText().toString()) - 1;
            if (num_mins >= MIN_NUM) {
                if (orderListData.isEdited()) {
                    // Old quantity and total are captured only on the first change of an edit
                    // session, so repeated taps keep the values from before editing began.
                    if (!orderListData.isChanged()) {
                        orderListData
                                .setOldNumProduct(Integer.parseInt(mEtPrice
                                        .getText().toString()));
                        orderListData.setOldPriceTotal(orderListData
                                .getPriceTotal());
                    }
                    orderListData.setNumProduct(num_mins);
                    orderListData.setPriceTotal(num_mins * Price);
                    mEtPrice.setText(String.valueOf(num_mins));
                    if (!orderListData.isChanged())
                        orderListData.setIsChanged(true);
                } else {
                    // Outside edit mode the displayed text is not changed here; the model carries
                    // the old and new values to the listener through the "edit" action.
                    orderListData.setOldNumProduct(Integer.parseInt(mEtPrice
                            .getText().toString()));
                    orderListData.setOldPriceTotal(orderListData
                            .getPriceTotal());
                    orderListData.setPriceTotal(num_mins * Price);
                    orderListData.setNumProduct(num_mins);

                    if (mListener != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.sylalin.app.intent.action.edit");
                        orderListData.setIntent(intent);
                        mListener.onSelectionChanged(orderListData, true);
                    }
                }
            } else {
                // At the lower limit, a toast appears only when the count equals MIN_NUM and is
                // not 1. For example, MIN_NUM 3 with text "3" shows the tip, while MIN_NUM 1 with
                // text "1" does nothing.
                if (Integer.parseInt(mEtPrice.getText().toString()) != 1) {
                    if (Integer.parseInt(mEtPrice.getText().toString()) == MIN_NUM) {
                        UtanToast.toastShow(String.format(getResources()
                                .getString(R.string.min_tip),
                                MIN_NUM));
                    }
                }
            }
            break;
        case R.id.rl_plus:
            if (ClickUtils.isFastClick()) {
                break;
            }
            // A count that would pass MAX_NUM is dropped without feedback, so 999 plus one leaves
            // the row unchanged.
            int num_plus = Integer.parseInt(mEtPrice.getText().toString()) + 1;
            if (num_plus <= MAX_NUM) {
                if (orderListData.isEdited()) {
                    if (!orderListData.isChanged()) {
                        orderListData
                                .setOldNumProduct(Integer.parseInt(mEtPrice
                                        .getText().toString()));
                        orderListData.setOldPriceTotal(orderListData
                                .getPriceTotal());
                    }
                    orderListData.setNumProduct(num_plus);
                    orderListData.setPriceTotal(num_plus * Price);
                    mEtPrice.setText(String.valueOf(num_plus));
                    // Unlike the minus path, the changed flag is set unconditionally, which has
                    // the same effect since it only ever becomes true here.
                    orderListData.setIsChanged(true);

                } else {

                    orderListData.setOldNumProduct(Integer.parseInt(mEtPrice
                            .getText().toString()));
                    orderListData.setOldPriceTotal(orderListData
                            .getPriceTotal());
                    orderListData.setNumProduct(num_plus);
                    orderListData.setPriceTotal(num_plus * Price);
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
            if (ClickUtils.isFastClick()) {
                break;
            }
            // Toggling through setChecked fires onCheckedChanged, which updates the model and
            // notifies the listener.
            mCbLeft.setChecked(mCbLeft.isChecked() ? false : true);

            break;

        case R.id.et_price:
            if (ClickUtils.isFastClick()) {
                break;
            }
            // Old values are saved before the listener opens its dialog, unless an edit session
            // already saved them, so the quantity can be compared or restored afterwards.
            if (!orderListData.isChanged()) {
                orderListData.setOldNumProduct(Integer.parseInt(mEtPrice
                        .getText().toString()));
                orderListData.setOldPriceTotal(orderListData.getPriceTotal());
            }
            if (mListener != null) {
                Intent intent = new Intent();
                intent.setAction("com.sylalin.app.intent.action.open.dialog");
                orderListData.setIntent(intent);
                mListener.onSelectionChanged(orderListData, true);

            }
            break;
        // Reached by a tap on the row itself, or on any other view using this listener without its
        // own case, and opens the detail action just as the picture does.
        default:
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
    public void afterTextChanged(Editable s) {
        // The plus icon switches once the quantity reaches 999, and the minus icon switches at
        // MIN_NUM. For example, with MIN_NUM 1 and text "1", minus uses the second shopping-cart
        // variant.
        if (!"".equals(mEtPrice.getText().toString())) {
            mBtnPlus.setBackgroundResource(Double.valueOf(mEtPrice.getText()
                    .toString()) < 999 ? R.drawable.btn_num_plus_shoppingcart
                    : R.drawable.btn_num_plus);
            mBtnMins.setBackgroundResource(Double.valueOf(mEtPrice.getText()
                    .toString()) > MIN_NUM ? R.drawable.btn_num_minus_shoppingcart
                    : R.drawable.btn_num_minus_shoppingcart2);
        }
        // Counts from 101 to 999 are drawn at size 15; 100 and below use 20.
        if (Integer.parseInt(mEtPrice.getText().toString()) > 100) {
            mEtPrice.setTextSize(15);
        } else {
            mEtPrice.setTextSize(20);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches send the same "check" action and differ only in the flag stored on the
        // model, so the listener reads the state from isChecked.
        switch (buttonView.getId()) {
        case R.id.cb_left:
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
    public boolean onLongClick(View v) {
        if (mListener != null) {
            Intent intent = new Intent();
            intent.setAction("com.sylalin.app.intent.action.order.longclick");
            orderListData.setIntent(intent);
            mListener.onSelectionChanged(orderListData, true);
            // Returning true consumes the long press, so lifting the finger does not also run
            // onClick.
            return true;
        }
        // Without a listener the press is not consumed, so the system gives it its normal
        // handling.
        return false;
    }

}
