package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.HotProductModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * 热门商品条目: picture, name and agent price. A tap reports the HotProductModel with
 * "action.item.hot.product".
 */
public class ItemHotProduct extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    private SimpleDraweeView mIvProduct;
    private TextView mTvName;
    private TextView mTvPrice;

    private SelectionListener<Entry> mListener;
    private HotProductModel mHotProductModel;

    public ItemHotProduct(Context context) {
        this(context, null);
    }

    public ItemHotProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_product, this, true);
        mIvProduct = (SimpleDraweeView) v.findViewById(R.id.iv_hot_product);
        mTvName = (TextView) v.findViewById(R.id.tv_hot_product_name);
        mTvPrice = (TextView) v.findViewById(R.id.tv_hot_product_price);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHotProductModel != null && mListener != null) {
                    Intent intent = new Intent();
                    intent.setAction("action.item.hot.product");
                    mHotProductModel.setIntent(intent);
                    mListener.onSelectionChanged(mHotProductModel, true);
                }
            }
        });
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mHotProductModel = (HotProductModel) data;
            mIvProduct.setImageURI(Uri.parse(mHotProductModel.getPicurl()));
            mTvName.setText(mHotProductModel.getName());
            // The price is shown as the server sends it; an empty one leaves the line blank.
            mTvPrice.setText(TextUtils.isEmpty(mHotProductModel.getPrice_agent()) ? ""
                    : "\u00A5" + mHotProductModel.getPrice_agent());
        }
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
}
