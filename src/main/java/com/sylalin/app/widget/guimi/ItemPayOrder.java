/*
 * Shows one packed item of an order: a picture loaded through Fresco's SimpleDraweeView, the name,
 * up to two attribute lines, the quantity, and the price rounded to two decimals. The class is its
 * own click listener, attached only to the right-hand area. A tap there, unless ClickUtils treats
 * it as a fast repeat, attaches an Intent with a fixed action to the bound PackItem. It then
 * reports the item to the SelectionListener with true. The left checkbox area is hidden.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.order.PackItem;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.Intent;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

import java.math.BigDecimal;

public class ItemPayOrder extends RelativeLayout implements View.OnClickListener, Populatable<SelectableData>, Selectable<SelectableData> {

    private RelativeLayout mItemRight;
    private RelativeLayout mRlCbLeft;
    private SimpleDraweeView mIvPic;
    private TextView mTvName;
    private TextView mTvFrist;
    private TextView mTvSecond;
    private TextView mTvNum;
    private TextView mTvPrice;
    private Button mBtnEdit;
    private PackItem infoList;

    private SelectionListener<SelectableData> mListener;

    public ItemPayOrder(Context context) {
        this(context, null);
    }

    public ItemPayOrder(Context context, AttributeSet atts) {
        super(context, atts);
        initView();
    }

    private void initView() {
        LayoutInflater layoutinflator = LayoutInflater.from(getContext());
        View view = layoutinflator.inflate(R.layout.item_my_order_list, null);
        mItemRight = (RelativeLayout) view.findViewById(R.id.item_right);
        // 15dp is converted to pixels and used as left and right padding; the vertical padding is
        // zero.
        final int padding = ScreenUtils.dpToPx(15);
        mItemRight.setPadding(padding, 0, padding, 0);
        mIvPic = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvFrist = (TextView) view.findViewById(R.id.frist);
        mTvSecond = (TextView) view.findViewById(R.id.second);
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mRlCbLeft = (RelativeLayout) view.findViewById(R.id.rl_cb);
        // The checkbox area is set to GONE, so it is neither shown nor given any layout space.
        mRlCbLeft.setVisibility(View.GONE);
        // Only this area gets the listener, which is why onClick switches on its id alone and
        // ignores everything else.
        mItemRight.setOnClickListener(this);
        addView(view);

    }

    private void setData(PackItem item) {
        mIvPic.setImageURI(Uri.parse(item.getImageUrl()));
        mTvName.setText(item.getName());
        // An attribute line is written only when that attribute exists. The text is the key plus a
        // colon, followed by the value's text, or just the key and colon when the value or its
        // text is null. For example, key "Size" with value text "M" gives "Size:M".
        if (item.getFirstAttr() != null) {
            String fristAttr = item.getFirstAttr().getKey() + ":";
            String value = "";
            if (null != item.getFirstAttr().getValue() && null != item.getFirstAttr().getValue().getText()) {
                value = item.getFirstAttr().getValue().getText();
            }
            mTvFrist.setText(fristAttr + value);
        }
        if (item.getSecondAttr() != null) {
            String secAttr = item.getSecondAttr().getKey() + ":";
            String value = "";
            if (null != item.getSecondAttr().getValue() && null != item.getSecondAttr().getValue().getText()) {
                value = item.getSecondAttr().getValue().getText();
            }
            mTvSecond.setText(secAttr + value);
        }

        mTvNum.setText(item.getNum());
        // The price goes to a Double, then to a BigDecimal built from that exact binary value,
        // then to two decimals with half-up rounding. For example, 19.999 becomes 20.00 and 5
        // becomes 5.00.
        mTvPrice.setText(String.valueOf(String.format(getResources().getString(R.string.goods_price),
            new BigDecimal(Double.valueOf(item.getPrice())).setScale(2, BigDecimal.ROUND_HALF_UP))));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_right:
            // Taps that ClickUtils reports as too quick after the previous one are dropped, so a
            // double tap cannot report the item twice.
            if (!ClickUtils.isFastClick()){
                Intent intent = new Intent();
                // Intent here is the app's model class imported from the model package, not the
                // Android one. It carries only a fixed action string.
                intent.setAction("com.sylalin.app.ui.orderpackactivity.user.go.prodeuct.detail");
                // This needs populate to have bound an item first, because infoList stays null
                // until then. The intent is stored on the item before the listener call, so it is
                // already attached when the item is reported.
                this.infoList.setIntent(intent);
                if (null != mListener) {
                    mListener.onSelectionChanged(infoList, true);
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void setSelectable(boolean canSelect) {
    }

    @Override
    public void setXSelected(boolean isSelected) {
    }

    @Override
    public void setSelectionListener(SelectionListener<SelectableData> listener) {
        mListener = listener;
    }

    @Override
    public void populate(SelectableData data) {
        if (data != null) {
            // A non-PackItem argument throws ClassCastException. A null argument leaves the
            // previously bound item in place.
            this.infoList = (PackItem) data;
            setData(infoList);
        }
    }

}
