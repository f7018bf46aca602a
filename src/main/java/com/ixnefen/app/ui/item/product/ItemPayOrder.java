/*
 * Renders one product line of an order to pay and reports taps on it. initView inflates the
 * item_shoppingcart layout, hides its left checkbox area and pads the right part. populate casts
 * the entry to OrderProductInfoModel, keeps it in infoList and fills the picture, name, two
 * attribute lines, count and price. A tap on the right part attaches an Intent with an action to
 * that same model and passes it to the SelectionListener, so populate must run before a tap can be
 * handled.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.OrderProductInfoModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;
import com.ixnefen.app.utils.Utility;

import java.math.BigDecimal;

public class ItemPayOrder extends RelativeLayout implements Populatable<Entry>, Selectable<Entry>,View.OnClickListener{
    /**
     * Model of the row last populated; onClick hands this same object to the listener.
     */
    private OrderProductInfoModel infoList;

    private SimpleDraweeView mIvPic;
    private TextView mTvName;
    private TextView mTvFrist;
    private TextView mTvSecond;
    private TextView mTvNum;
    private TextView mTvPrice;
    private RelativeLayout mItemRight;
    private RelativeLayout mRlCbLeft;
    private Button mBtnEdit;
    private SelectionListener<Entry> mListener;

    public ItemPayOrder(Context context) {
        this(context, null);
    }

    public ItemPayOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart, null);
        mItemRight=(RelativeLayout)contentView.findViewById(R.id.item_right);
        // 15 dp is converted to pixels and applied on the left and right only.
        int padding=Utility.dip2px(15);
        mItemRight.setPadding(padding,0,padding,0);
        mIvPic = (SimpleDraweeView) contentView.findViewById(R.id.iv_pic);
        mTvName = (TextView) contentView.findViewById(R.id.tv_name);
        mTvFrist = (TextView) contentView.findViewById(R.id.tv_frist);
        mTvSecond = (TextView) contentView.findViewById(R.id.tv_second);
        mTvNum = (TextView) contentView.findViewById(R.id.tv_num);
        mTvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        mRlCbLeft=(RelativeLayout)contentView.findViewById(R.id.rl_cb_left);
        // The checkbox column of this layout is hidden, and setSelectable and setXSelected below
        // do nothing, so this row has no selected state.
        mRlCbLeft.setVisibility(GONE);
        mItemRight.setOnClickListener(this);
        addView(contentView);
    }

    @Override
    public void setSelectable(boolean selectable) {

    }

    @Override
    public void setXSelected(boolean selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            infoList = (OrderProductInfoModel) data;
            setData(infoList);
        }
    }

    private void setData(OrderProductInfoModel infoList) {
        mIvPic.setImageURI(Uri.parse(infoList.getPicurl()));
        mTvName.setText(infoList.getName());
        // A missing attribute clears its text. A missing value name shows only
        // the label, as in "Color:".
        if (infoList.getFirst()!= null) {
            String first = infoList.getFirst().getmName() + ":";
            String first_value = "";
            if (infoList.getFirst().getmValue() != null&&infoList.getFirst().getmValue().getmName() != null) {
                first_value = infoList.getFirst().getmValue().getmName();
            }
            mTvFrist.setText(first + first_value);
        } else {
            mTvFrist.setText("");
        }

        if (infoList.getSecond() != null) {
            String second = infoList.getSecond().getmName() + ":";
            String second_value = "";
            if (infoList.getSecond().getmValue() != null&&infoList.getSecond().getmValue().getmName() != null) {
                second_value = infoList.getSecond().getmValue().getmName();
            }
            mTvSecond.setText(second + second_value);
        } else {
            mTvSecond.setText("");
        }

        mTvNum.setText(infoList.getNumProduct());
        // The total is read through Double.valueOf, turned into a BigDecimal and rounded half up
        // to two places before it fills order_unit_price. For example, 19.995 becomes 20.00 and
        // 7.5 becomes 7.50.
        mTvPrice.setText(String.valueOf(String.format(getResources().getString(R.string.order_unit_price), BigDecimal.valueOf(Double.valueOf(infoList.getPriceTotal())).setScale(2, BigDecimal.ROUND_HALF_UP))));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_right:
                // Taps for which ClickUtils.isFastClick returns true are dropped.
                if (!ClickUtils.isFastClick()) {
                    // The action is stored on the model itself, so the listener receives the row's
                    // data and the action in one Entry. Without a listener the intent is still
                    // set, but no one is notified.
                    Intent intent = new Intent();
                    intent.setAction("com.sylalin.app.ui.orderpackactivity.user.go.prodeuct.detail");
                    infoList.setIntent(intent);
                    if (mListener != null) {
                        mListener.onSelectionChanged((Entry) infoList, true);
                    }
                }
                break;
        }
    }
}
