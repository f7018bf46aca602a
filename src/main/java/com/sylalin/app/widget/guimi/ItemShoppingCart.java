/*
 * Renders one shopping-cart entry and lets the user select it and change its quantity. populate
 * stores the OrderListItem and copies its checked count, unit price and price tiers, and setData
 * fills the views from it. The click and check handlers then change that same item and report each
 * change to the SelectionListener. Each report first attaches an Intent whose action names what
 * happened: check, edit or long click. The item's editing flag chooses between the summary row and
 * the quantity editor, so a reused row shows the mode its item was left in.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.sylalin.app.data.AssociationRecord;
import com.sylalin.app.data.OrderListItem;
import com.sylalin.app.data.PriceTable;
import com.sylalin.app.utils.InputUtils;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车列表项
 */
public class ItemShoppingCart extends RelativeLayout implements TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Populatable<AssociationRecord>, Selectable<AssociationRecord> {

    private CheckBox mCbLeft;
    private ImageView mIvPic;
    private TextView mTvName;
    private RelativeLayout mRlBottom;
    private TextView mTvFrist;
    private TextView mTvSecond;
    private TextView mTvNum;
    private Button mBtnEdit;
    private TextView mTvPrice;
    private RelativeLayout mRlBtns;
    private RelativeLayout mRlMinus;
    private EditText mEtPrice;
    private Button mBtnPlus;
    private Button mBtnFinish;
    private RelativeLayout mRlCbLeft;
    private Button mBtnMins;
    /**
     * Copied from the item in populate; when it equals 10, a tap on the checkbox area can only
     * uncheck, never check.
     */
    private int checkedNum = 0;
    private static final int MAX_NUM = 999;
    private static final int MIN_NUM = 1;
    OrderListItem orderListData;
    /**
     * Price tiers of the current item, each a quantity range with its own unit price; only
     * btn_finish reads them.
     */
    private List<PriceTable> priceTables;
    /**
     * Unit price used by btn_finish: populate sets it to the item's unit price, and confirming a
     * quantity may replace it with a matching tier price.
     */
    private double Price;

    public ItemShoppingCart(Context context) {
        this(context, null);
    }

    public ItemShoppingCart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart, null);

        mCbLeft = (CheckBox) view.findViewById(R.id.cb_left);
        mIvPic = (ImageView) view.findViewById(R.id.iv_pic);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mRlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        mTvFrist = (TextView) view.findViewById(R.id.tv_frist);
        mTvSecond = (TextView) view.findViewById(R.id.tv_second);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mBtnEdit = (Button) view.findViewById(R.id.btn_edit);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mRlBtns = (RelativeLayout) view.findViewById(R.id.rl_btns);
        mRlMinus = (RelativeLayout) view.findViewById(R.id.rl_minus);
        mEtPrice = (EditText) view.findViewById(R.id.et_price);
        mBtnPlus = (Button) view.findViewById(R.id.btn_plus);
        mBtnFinish = (Button) view.findViewById(R.id.btn_finish);
        mBtnMins = (Button) view.findViewById(R.id.btn_minus);
        mRlCbLeft = (RelativeLayout) view.findViewById(R.id.rl_cb_left);
        // The checkbox ignores touches itself, so it is toggled only through the rl_cb_left click,
        // where the checkedNum rule applies.
        mCbLeft.setEnabled(false);

        // 选中事件
        mCbLeft.setOnCheckedChangeListener(this);
        mBtnEdit.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mBtnPlus.setOnClickListener(this);
        mRlMinus.setOnClickListener(this);
        mRlCbLeft.setOnClickListener(this);
        mEtPrice.addTextChangedListener(this);

        this.addView(view);
    }

    /**
     * Chooses between the quantity editor (rl_btns) and the summary row (rl_bottom), then fills
     * name, specs, count and price. The mode comes from orderListData rather than data, so
     * populate must assign orderListData before calling this.
     */
    private void setData(final OrderListItem data) {

        if (orderListData.isEditing()) {
            mRlBtns.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBtns.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
        }

        mCbLeft.setChecked(data.isChecked());
        ImageLoader.display(mIvPic, data.getImage());
        mTvName.setText(data.getName());

        // The spec lines are cleared first because the view is reused; a spec with no value text
        // still shows its name followed by a colon.
        mTvFrist.setText("");
        if (data.getSpecOne() != null) {
            String name = data.getSpecOne().getName() + ":";
            String value = "";
            if (data.getSpecOne().getValue() != null
                    && data.getSpecOne().getValue().getText() != null) {
                value = data.getSpecOne().getValue().getText();
            }
            mTvFrist.setText(name + value);
        }

        mTvSecond.setText("");
        if (data.getSpecTwo() != null) {
            String name = data.getSpecTwo().getName() + ":";
            String value = "";
            if (data.getSpecTwo().getValue() != null
                    && data.getSpecTwo().getValue().getText() != null) {
                value = data.getSpecTwo().getValue().getText();
            }
            mTvSecond.setText(name + value);
        }

        mTvNum.setText(String.valueOf(data.getNum()));
        // The price is rounded to two places half-up before formatting, so 3.5 is shown as 3.50.
        mTvPrice.setText(String.valueOf(String.format(
                getResources().getString(R.string.order_unit_price),
                new BigDecimal(data.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP))));

        mEtPrice.setText(String.valueOf(data.getNum()));

        // Any state other than 2 hides the checkbox and edit button and replaces the price with
        // the order_state text, so only state-2 items can be selected or edited here.
        if (data.getState() != 2) {
            mCbLeft.setVisibility(View.INVISIBLE);
            mBtnEdit.setVisibility(View.GONE);
            mTvName.setTextColor(getResources().getColor(R.color.orderlist_text_color));
            mTvPrice.setText(getResources().getString(R.string.order_state));
        } else {
            mCbLeft.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mTvName.setTextColor(getResources().getColor(R.color.user_data_right));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is skipped because Double.valueOf cannot parse it. Plus gets its active
        // background below MAX_NUM, so 998 is active and 999 is not. Minus gets its active
        // background above 1, so a count of 1 shows the other drawable. The background is set on
        // mBtnMins, while clicks are handled on its container rl_minus.
        if (!"".equals(mEtPrice.getText().toString())) {
            mBtnPlus.setBackgroundResource(Double.valueOf(mEtPrice.getText().toString()) < MAX_NUM ? R.drawable.btn_num_plus_shoppingcart
                    : R.drawable.btn_num_plus);
            mBtnMins.setBackgroundResource(Double.valueOf(mEtPrice.getText().toString()) > 1 ? R.drawable.btn_num_minus_shoppingcart
                    : R.drawable.btn_num_minus_shoppingcart2);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches pass true to the listener, so the new state is carried only by the item's
        // checked flag, which is set before the call.
        int id = buttonView.getId();

        switch (id) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cb_left:// 选中逻辑
                // setChecked fires onCheckedChanged, which updates the item and notifies the
                // listener.
                if (checkedNum != 10) {
                    mCbLeft.setChecked(!mCbLeft.isChecked());
                } else {
                    if (mCbLeft.isChecked()) {
                        mCbLeft.setChecked(false);
                    }
                }
                break;
            case R.id.btn_edit://点击编辑
                // The editing flag is kept on the item so setData restores the editor after reuse;
                // the editor starts from the shown count.
                orderListData.setEditing(true);

                mRlBottom.setVisibility(View.GONE);
                mRlBtns.setVisibility(View.VISIBLE);
                mCbLeft.setVisibility(View.INVISIBLE);

                mEtPrice.setText(String.valueOf(mTvNum.getText().toString()));

                if (mCbLeft.isChecked()) {
                    orderListData.setPrice(orderListData.getPrice());

                }

                break;
            case R.id.rl_minus:
                if ("".equals(mEtPrice.getText().toString())) {
                    break;
                }
                // The count drops by one unless that would go below MIN_NUM, so 1 stays 1. The
                // item's num is updated at once, and the new text re-runs afterTextChanged.
                int minus = Integer.parseInt(mEtPrice.getText().toString());
                minus--;
                if (minus >= MIN_NUM) {
                    orderListData.setNum(minus);
                    mEtPrice.setText(String.valueOf(minus));
                }
                break;
            case R.id.btn_plus:
                if ("".equals(mEtPrice.getText().toString())) {
                    break;
                }
                // Same as minus in the other direction: 999 stays 999 because 1000 exceeds
                // MAX_NUM.
                int plus = Integer.parseInt(mEtPrice.getText().toString());
                plus++;
                if (plus <= MAX_NUM) {
                    orderListData.setNum(plus);
                    mEtPrice.setText(String.valueOf(plus));
                }
                break;
            case R.id.btn_finish:
                orderListData.setEditing(false);
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBtns.setVisibility(View.GONE);
                mCbLeft.setVisibility(View.VISIBLE);

                // A zero or empty count is reset to MIN_NUM before it is parsed and committed.
                if ("0".equals(mEtPrice.getText().toString()) || "".equals(mEtPrice.getText().toString())) {
                    mEtPrice.setText(String.valueOf(MIN_NUM));
                }

                mTvNum.setText(mEtPrice.getText().toString());
                int num = Integer.parseInt(mTvNum.getText().toString());

                // Take num 5 with tiers 1–3 at 10.0 and 4–9 at 8.0. The first tier misses and sets
                // Price to the unit price; the second matches and sets 8.0, giving a total of
                // 40.00. If no tier matches, Price ends as the unit price; with no tiers, Price
                // keeps its earlier value.
                if (orderListData.getPriceTables() != null) {
                    for (int i = 0; i < priceTables.size(); i++) {
                        if (num >= priceTables.get(i).getMinNum()
                                && num <= priceTables.get(i).getMaxNum()) {
                            Price = priceTables.get(i).getUnitPrice();
                            break;
                        } else {
                            Price = orderListData.getUnitPrice();
                        }
                    }
                }

                InputUtils.hideKeyboard(mEtPrice);

                // After confirming, the price text shows the line total, num times Price, instead
                // of the unit price.
                mTvPrice.setText(String.valueOf(String.format(
                        getResources().getString(R.string.order_unit_price),
                        BigDecimal.valueOf(num * Price).setScale(2, BigDecimal.ROUND_HALF_UP))));

                orderListData.setTotalPrice(num * Price);

                orderListData.setNum(num);
                // The edit action is always sent, and a checked item gets a second report with the
                // check action. Each report replaces the item's Intent just before notifying.
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.edit");
                    orderListData.setIntent(intent);
                    mListener.onSelectionChanged(orderListData, true);
                }

                if (mCbLeft.isChecked()) {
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void populate(AssociationRecord value) {
        if (value == null) {
            return;
        }
        // orderListData must be assigned before setData, which reads its editing flag.
        orderListData = (OrderListItem) value;
        checkedNum = orderListData.getCheckedNum();
        this.setData(orderListData);
        Price = orderListData.getUnitPrice();
        if (orderListData.getPriceTables() != null) {
            priceTables = orderListData.getPriceTables();
        }
        // Each populate installs a new long-click listener, replacing the old one. It returns
        // true, so the long press is consumed and does not also trigger a click.
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.order.longclick");
                    orderListData.setIntent(intent);
                    mListener.onSelectionChanged(orderListData, true);
                }
                return true;
            }
        });
    }

    @Override
    public void setXSelected(boolean selected) {
    }

    /**
     * Receives every change this row reports; while it is null, the handlers still update the item
     * but notify no one.
     */
    SelectionListener<AssociationRecord> mListener;

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<AssociationRecord> listener) {
        mListener = listener;
    }

}
