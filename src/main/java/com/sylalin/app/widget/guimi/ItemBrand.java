/*
 * A product tile showing the picture, title, agent price and a struck-through market price.
 * populate casts the entry to Product, fills the views, and installs a click handler. On a tap
 * that is not a fast repeat, the handler attaches a go-to-product Intent to the product and passes
 * it to the selection listener. The listener is read at tap time, so it may be set before or after
 * populate.
 */
package com.sylalin.app.widget.guimi;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.R;
import com.sylalin.app.data.Entry;
import com.sylalin.app.data.shop.Product;
import com.sylalin.app.model.Intent;
import com.sylalin.app.utils.ClickUtils;
import com.sylalin.app.widget.Populatable;
import com.sylalin.app.widget.Selectable;
import com.sylalin.app.widget.SelectionListener;

public class ItemBrand extends RelativeLayout implements Populatable<Entry>,
        Selectable<Entry> {
    SelectionListener<Entry> mListener;

    private SimpleDraweeView mIvPic;

    private TextView mTvTitle;

    private TextView mTvPriceAgent;

    private TextView mTvPriceAgent_text;

    private TextView mTvPriceMarket;

    private TextView mTvPriceMarket_text;

    Product mData;

    public ItemBrand(Context context) {
        super(context);
        initView();
    }

    public ItemBrand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_brand, null);
        mIvPic = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
        mTvTitle = (TextView) view.findViewById(R.id.tv_item_title);
        mTvPriceAgent = (TextView) view
                .findViewById(R.id.tv_item_price_agent_num);
        mTvPriceAgent_text = (TextView) view
                .findViewById(R.id.tv_item_price_agent);
        mTvPriceMarket = (TextView) view
                .findViewById(R.id.tv_item_price_market_num);
        mTvPriceMarket_text = (TextView) view
                .findViewById(R.id.tv_item_price_market);

        addView(view);
    }

    /**
     * Both prices use the same product_price_num format string, once with the market price and
     * once with the agent price.
     */
    private void setData(Product data) {
        // The picture URL is parsed into a URI and handed to the drawee view, which loads it.
        mIvPic.setImageURI(Uri.parse(data.getPicUrl()));
        mTvTitle.setText(data.getTitle());
        mTvPriceMarket_text.setText(getResources().getString(
                R.string.item_price_market));
        mTvPriceMarket.setText(String.format(getResources().getString(
                R.string.product_price_num), data.getMarketPrice()));
        // Strike-through is added to the paint's existing flags rather than replacing them.
        mTvPriceMarket.getPaint().setFlags(
                mTvPriceMarket.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mTvPriceAgent_text.setText(getResources().getString(
                R.string.item_price_agent));
        mTvPriceAgent.setText(String.format(getResources().getString(
                R.string.product_price_num), data.getAgentPrice()));
    }

    /**
     * This tile does not track selection, so this method and setSelectable do nothing.
     */
    @Override
    public void setXSelected(boolean selected) {
    }

    @Override
    public void populate(Entry data) {
        if (data != null) {
            mData = (Product) data;
            setData(mData);
            // The handler is installed only once a non-null product has been populated, so taps
            // before that do nothing. It reads mData at tap time, so populating again retargets
            // it.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped before the listener is notified.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    if (mListener != null) {
                        Intent intent = new Intent();
                        // The product carries the go-to-product action into onSelectionChanged.
                        intent.setAction("com.sylalin.app.intent.action.goto.product");
                        mData.setIntent(intent);
                        mListener.onSelectionChanged(mData, true);
                    }
                }
            });
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        mListener = listener;
    }
}
