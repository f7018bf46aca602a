/*
 * Shows a product tile with a picture, a name, a struck-through market price and an agent price,
 * both prices as whole numbers. Once populate binds a ProductModel, it installs a click handler.
 * That handler tags the model with an Intent carrying a fixed product action and hands it to the
 * SelectionListener. It does nothing when ClickUtils.isFastClick returns true or no listener is
 * set.
 */
package com.ixnefen.app.ui.item.product;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.product.ProductModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;
import com.ixnefen.app.utils.ClickUtils;

public class ItemBrand extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {
    private ProductModel mData;
    private SimpleDraweeView mIvPic;
    private TextView mTvTitle;
    private TextView mTvPriceMarket;
    private TextView mTvPriceAgent;
    private SelectionListener<Entry> mListener;

    public ItemBrand(Context context) {
        this(context, null);
    }

    public ItemBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View contentView = (LayoutInflater.from(getContext())).inflate(R.layout.item_brand, null);
        this.mIvPic = (SimpleDraweeView) contentView.findViewById(R.id.iv_pic_new);
        this.mTvTitle = (TextView) contentView.findViewById(R.id.iv_title_new);
        this.mTvPriceAgent = (TextView) contentView.findViewById(R.id.iv_priceAgent);
        this.mTvPriceMarket = (TextView) contentView.findViewById(R.id.iv_priceMarket);
        addView(contentView);
    }

    private void setData(ProductModel data) {
        // The picture URL must not be null, since Uri.parse throws on null.
        this.mIvPic.setImageURI(Uri.parse(data.getPicUrl()));
        this.mTvTitle.setText(data.getProductName());

        // Prices arrive as strings, are parsed as doubles and cast to int, which drops the
        // fraction: "129.90" shows as 129 and "-3.5" as -3. A null or non-numeric price throws
        // while the tile is being bound.
        this.mTvPriceMarket.setText(String.format(getResources().getString(R.string.brand_filter_radio_the_price), (int) Double.parseDouble(data.getPriceMarket())));
        // Strike-through is added to the paint's existing flags rather than replacing
        // them.
        this.mTvPriceMarket.getPaint().setFlags(this.mTvPriceMarket.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        this.mTvPriceAgent.setText(String.format(getResources().getString(R.string.brand_filter_radio_the_price), (int) Double.parseDouble(data.getPriceAgent())));
    }

    @Override
    public void populate(Entry data) {
        // A null entry keeps the old data and click handler; an entry that is not a ProductModel
        // makes the cast throw.
        if (null != data) {
            this.mData = (ProductModel) data;
            setData(mData);
            // A fresh listener replaces the previous one on every bind; it reads mData when
            // clicked, so a rebound tile reports its latest product.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (null != mListener) {
                            Intent intent = new Intent();
                            intent.setAction("com.sylalin.app.intent.action.goto.product");
                            mData.setIntent(intent);
                            mListener.onSelectionChanged(mData, true);
                        }
                    }
                }
            });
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
