/*
 * Lets the user set a product quantity for an order line through an input field with plus and
 * minus controls, and hands the result to a selection listener as actions on the order model.
 * populate must run before any button is used, because it supplies the model, the unit price and a
 * lower bound that replaces the default of 1. Plus, minus and typing all change only the text. The
 * text watcher then updates the button icons and schedules a delayed correction for values below
 * the minimum. Confirm writes the quantity and total into the model, and the model's edited and
 * changed flags decide which action is sent.
 */
package com.ixnefen.app.ui.dialog;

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

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.OrderListModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

public class DialogEditNum extends RelativeLayout implements
        View.OnFocusChangeListener, Selectable<Entry>, View.OnClickListener,
        Populatable, TextWatcher {
    private EditText mEtInput;
    private Button mBtnCancel, mBtnConfirm;
    private RelativeLayout mRlBtns;
    private RelativeLayout mRlMinus;
    private ImageView mBtnPlus;
    private ImageView mBtnMins;
    private OrderListModel mOrderListData;
    /**
     * Unit price taken from the model; confirm multiplies it by the entered quantity to get the
     * line total.
     */
    private double mPrice;

    /**
     * Not final because populate replaces it with the model's minimum; until then it is 1.
     */
    private int MIN_NUM = 1;
    /**
     * Upper bound used only by the plus control; typed values are not clamped against it.
     */
    private final int MAX_NUM = 999;

    public DialogEditNum(Context context) {
        this(context, null);
    }

    public DialogEditNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_num, null);
        mEtInput = (EditText) contentView.findViewById(R.id.et_input);
        mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
        mRlBtns = (RelativeLayout) contentView.findViewById(R.id.rl_btns);
        mRlMinus = (RelativeLayout) contentView.findViewById(R.id.rl_minus);
        mBtnPlus = (ImageView) contentView.findViewById(R.id.btn_plus);
        mBtnMins = (ImageView) contentView.findViewById(R.id.btn_minus);
        mRlBtns.setOnClickListener(this);
        mRlMinus.setOnClickListener(this);
        mEtInput.setOnFocusChangeListener(this);
        mEtInput.addTextChangedListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Puts the cursor after any existing text and drops focus, so the keyboard is not raised
        // when the dialog opens.
        mEtInput.setSelection(mEtInput.getText().toString().length());
        mEtInput.clearFocus();
        addView(contentView);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {
    }

    private com.ixnefen.app.ui.item.SelectionListener<com.ixnefen.app.model.Entry> mListener;

    @Override
    public void setSelectionListener(com.ixnefen.app.ui.item.SelectionListener<com.ixnefen.app.model.Entry> mListener) {
        this.mListener = mListener;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.intent.action.dialog.edit");
                    // Cancel sends the model unchanged apart from its intent and relies on
                    // populate having set it.
                    mOrderListData.setIntent(intent);
                    mListener.onSelectionChanged(mOrderListData, true);
                }
                break;
            case R.id.btn_confirm:
                if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
                    // The break inside this block leaves the switch, so a quantity below the
                    // minimum only shows the tip and nothing is written to the model.
                    if(Integer.parseInt(mEtInput.getText().toString()) < MIN_NUM){
                        {
                            UtanToast.toastShow(String.format(
                                    getResources().getString(R.string.min_tip), MIN_NUM));
                            break;
                        }
                    }
                    mOrderListData.setNumProduct(Integer.parseInt(mEtInput.getText().toString()));
                    // Example: 3 items at a unit price of 2.5 give a total of 7.5, using the price
                    // captured in populate.
                    mOrderListData.setPriceTotal(Integer.parseInt(mEtInput.getText().toString()) * mPrice);
                    // In edit mode, an earlier plus or minus press (the changed flag) or a
                    // quantity that differs from the saved old one sends the close action, while
                    // an unchanged quantity sends the edit action. A model outside edit mode gets
                    // the plain edit action.
                    if (mOrderListData.isEdited()) {
                        if (mOrderListData.isChanged()) {
                            if (mListener != null) {
                                Intent intent = new Intent();
                                intent.setAction("com.sylalin.app.intent.action.dialog.close");
                                mOrderListData.setIntent(intent);
                                mListener.onSelectionChanged(mOrderListData, true);
                            }
                        } else {
                            if (mOrderListData.getNumProduct() == mOrderListData.getOldNumProduct()) {
                                if (mListener != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.sylalin.app.intent.action.dialog.edit");
                                    mOrderListData.setIntent(intent);
                                    mListener.onSelectionChanged(mOrderListData, true);
                                }
                            } else {
                                // The flag is set here because text typed directly into the field
                                // does not set it.
                                mOrderListData.setIsChanged(true);
                                if (mListener != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.sylalin.app.intent.action.dialog.close");
                                    mOrderListData.setIntent(intent);
                                    mListener.onSelectionChanged(mOrderListData, true);
                                }
                            }
                        }
                    } else {
                        if (mListener != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.sylalin.app.intent.action.edit");
                            mOrderListData.setIntent(intent);
                            mListener.onSelectionChanged(mOrderListData, true);
                        }
                    }
                }
                break;
            case R.id.rl_minus:
                if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
                    int num = Integer.parseInt(mEtInput.getText().toString());
                    // The check uses the value before the decrement: with a minimum of 2, an input
                    // of 3 becomes 2, but an input of 2 stays as it is.
                    boolean canDecrease = num > MIN_NUM;
                    num--;
                    if(canDecrease){
                        // On the first change in edit mode, the current quantity and total are
                        // saved as the old values so a later confirm can compare against them.
                        // Later presses keep that first snapshot.
                        if (mOrderListData.isEdited()) {
                            if (!mOrderListData.isChanged()) {
                                mOrderListData.setOldNumProduct(Integer.parseInt(mEtInput.getText().toString()));
                                mOrderListData.setOldPriceTotal(mOrderListData.getPriceTotal());
                            }
                            if (!mOrderListData.isChanged()) {
                                mOrderListData.setIsChanged(true);
                            }
                        }
                        mEtInput.setText(String.valueOf(num));
                    }else{
                        // The tip appears only when the value sits exactly at a minimum other than
                        // 1. Values below the minimum are left to the delayed check in the text
                        // watcher.
                        if(Integer.parseInt(mEtInput.getText().toString()) != 1){
                            if (Integer.parseInt(mEtInput.getText().toString()) == MIN_NUM) {
                                {
                                    UtanToast.toastShow(String.format(
                                            getResources().getString(R.string.min_tip), MIN_NUM));
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.rl_btns:
                // An empty input starts at the minimum instead of being incremented
                int num = !TextUtils.isEmpty(mEtInput.getText().toString()) ?
                        Integer.parseInt(mEtInput.getText().toString()) + 1 : MIN_NUM;
                // Example: an input of 999 gives 1000, which is above the limit, so the press is
                // ignored.
                if(num <= MAX_NUM){
                    if (mOrderListData.isEdited()) {
                        if (!mOrderListData.isChanged()) {
                            // With empty input there is no typed value, so the model's own
                            // quantity becomes the saved old value.
                            mOrderListData.setOldNumProduct(!TextUtils.isEmpty(mEtInput.getText().toString()) ?
                                    Integer.parseInt(mEtInput.getText().toString()) : mOrderListData.getNumProduct());
                            mOrderListData.setOldPriceTotal(mOrderListData.getPriceTotal());
                        }
                        if (!mOrderListData.isChanged()) {
                            mOrderListData.setIsChanged(true);
                        }
                    }
                    // Setting the text fires the text watcher, which refreshes the icons and
                    // enforces the minimum.
                    mEtInput.setText(String.valueOf(num));
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_input:
                if (hasFocus) {
                    Utility.showKeyBoard(mEtInput);
                } else {
                    Utility.hideSoftInput(mEtInput);
                }
                break;
        }
    }

    @Override
    public void populate(Object data) {
        if (data != null) {
            mOrderListData = (OrderListModel)data;
            // The minimum is read before setData so that the text watcher run by setText already
            // compares against it.
            MIN_NUM = mOrderListData.getMinNum();
            mPrice = mOrderListData.getPriceUnit();
            setData(mOrderListData);
        }
    }

    private void setData(OrderListModel data) {
        mEtInput.setText(String.valueOf(data.getNumProduct()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Keeps the cursor at the end of the text, including after programmatic setText calls.
        mEtInput.setSelection(mEtInput.getText().toString().length());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mEtInput.setSelection(mEtInput.getText().toString().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(mEtInput.getText().toString())) {
            if(Integer.parseInt(s.toString()) < MIN_NUM){
                // The correction waits one second so the user can finish typing. With a minimum of
                // 10, typing 1 then 2 schedules a check, but by the time it runs the text is 12
                // and nothing is reset.
                mHandler.sendEmptyMessageDelayed(200, 1000);
            }
            // The plus icon switches at 999 and the minus icon at the current minimum, matching
            // the limits the two controls enforce.
            mBtnPlus.setBackgroundResource((Double.valueOf(mEtInput.getText()
                    .toString()) < 999) ? R.drawable.btn_num_plus_shoppingcart:R.drawable.btn_num_plus);
                    mBtnMins.setBackgroundResource(Double.valueOf(mEtInput.getText().toString()) > MIN_NUM ?
                            R.drawable.btn_num_minus_shoppingcart
                            : R.drawable.btn_num_minus_shoppingcart2);
                    // Zero is replaced by 1 at once, and that setText runs this watcher again with
                    // the new value.
                    if (Integer.parseInt(mEtInput.getText().toString()) == 0) {
                        mEtInput.setText(String.valueOf(1));
                    }
        } else {
            // With empty text, plus looks active and minus inactive, since plus then starts from
            // the minimum.
            mBtnPlus.setBackgroundResource(R.drawable.btn_num_plus_shoppingcart);
            mBtnMins.setBackgroundResource(R.drawable.btn_num_minus_shoppingcart2);
        }
        mEtInput.setSelection(mEtInput.getText().toString().length());
    }

    /**
     * Created on the thread that builds the view, so its messages are handled on that thread's
     * looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Re-reads the text at delivery time, so only a value that is still too low is
                    // reset to the minimum, with the tip shown.
                    if(!TextUtils.isEmpty(mEtInput.getText().toString()) && Integer.parseInt(mEtInput.getText()
                            .toString()) < MIN_NUM){
                        mEtInput.setText(MIN_NUM + "");
                        UtanToast.toastShow(String.format(
                                getResources().getString(R.string.min_tip), MIN_NUM));
                    }
                    break;
            }
        }
    };
}
