/*
 * Renders an order row with a logo, the product name, unit price, quantity and total. It also
 * shows a button whose label and colors depend on the order's status. A tap on the row reports the
 * order to the listener with false. A tap on the button reports it with true, but only while the
 * status is 0. populate must receive an OrderItem, and it installs both handlers again on each
 * call.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylalin.app.R;
import com.sylalin.app.data.OrderItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemMyOrder extends RelativeLayout implements Populatable<SelectableData>, Selectable<SelectableData> {

    OrderItem mData;
    SelectionListener<SelectableData> mListener;

    private ImageView mIvLogo;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvNum;
    private TextView mTvTolalPrice;
    private Button mBtnSubmit;

    public ItemMyOrder(Context context) {
        this(context, null);
    }

    public ItemMyOrder(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        View view = layoutinflator.inflate(R.layout.item_order_list, null);
        mIvLogo = (ImageView) view.findViewById(R.id.iv_goods_logo);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvTolalPrice = (TextView) view.findViewById(R.id.tv_total);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
        addView(view);
    }

    private void setData(OrderItem item) {
        ImageLoader.display(mIvLogo, item.getLogo());
        // The name is parsed as HTML, so any markup in it is rendered rather than shown as literal
        // tags.
        mTvTitle.setText(Html.fromHtml(item.getName()));
        // Each number is turned into text with String.valueOf before being placed in its format
        // string. The value's own string form therefore decides how many decimals appear.
        mTvPrice.setText(String.format(this.getResources().getString(R.string.goods_price),
            String.valueOf(item.getPrice())));
        mTvNum.setText(String.format(this.getResources().getString(R.string.goods_num), String.valueOf(item.getNum())));
        mTvTolalPrice.setText(String
                .format(this.getResources().getString(R.string.total_price), String.valueOf(item.getTotalPrice())));
        // Status is boxed, so intValue unboxes it. Status 0 gets the pay label with green text on
        // an orange background. Every other status gets the canceled label with orange text on a
        // green background.
        if (item.getStatus().intValue() == 0) {
            mBtnSubmit.setText(R.string.pay_order);
            mBtnSubmit.setTextColor(this.getResources().getColorStateList(R.color.color_green));
            mBtnSubmit.setBackgroundResource(R.drawable.bg_button_orange);
        } else {
            mBtnSubmit.setText(R.string.canceled_order);
            mBtnSubmit.setTextColor(this.getResources().getColorStateList(R.color.color_orange));
            mBtnSubmit.setBackgroundResource(R.drawable.bg_button_green);
        }
    }

    @Override
    public void populate(final SelectableData data) {
        if (null != data) {
            this.mData = (OrderItem) data;
            setData(mData);
            // A row tap passes false, which lets the listener tell it apart from the button tap
            // that passes true.
            this.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onSelectionChanged(mData, false);
                    }
                }

            });
            mBtnSubmit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The status is read again from mData at click time. For any status other than
                    // 0 the button still receives clicks but reports nothing.
                    if (mData.getStatus().intValue() == 0) {
                        if (null != mListener) {
                            mListener.onSelectionChanged(mData, true);
                        }
                    }
                }

            });
        }

    }

    @Override
    public void setXSelected(boolean isSelected) {
		
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        // A null listener is allowed; both handlers check for it before calling.
        this.mListener = listener;
    }

    @Override
    public void setSelectable(boolean canSelect) {
		
    }
}
