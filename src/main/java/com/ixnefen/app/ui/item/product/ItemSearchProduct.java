/*
 * Shows a searched product with its picture, name, agent price and struck-through market price,
 * and reports a tap on any of those views. initView inflates item_search_product and lets
 * ButterKnife fill the @Bind fields from it. populate then stores the ProductDetailModel and fills
 * the fields. onClick attaches an action Intent to that stored model and passes it to the
 * SelectionListener.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.ProductDetailModel;
import com.ixnefen.app.ui.item.Intent;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.ui.item.Selectable;
import com.ixnefen.app.ui.item.SelectionListener;

/**
 * 商品信息条目
 */
public class ItemSearchProduct extends RelativeLayout implements Populatable<Entry>, Selectable<Entry> {

    @Bind(R.id.iv_product)
    SimpleDraweeView ivProduct;
    @Bind(R.id.tv_product_detail)
    TextView tvProductDetail;
    @Bind(R.id.tv_price_agent)
    TextView tvPriceAgent;
    @Bind(R.id.tv_price_market)
    TextView tvPriceMarket;

    private SelectionListener<Entry> mListener;
    private ProductDetailModel productDetailModel;

    public ItemSearchProduct(Context context) {
        super(context);
    }

    public ItemSearchProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick({R.id.iv_product, R.id.tv_product_detail, R.id.tv_price_agent, R.id.tv_price_market})
    public void onClick() {
        // Before any populate, or with no listener set, a tap does nothing.
        if (productDetailModel != null && mListener != null) {
                Intent intent = new Intent();
                intent.setAction("action.item.search.product");
                productDetailModel.setIntent(intent);
                mListener.onSelectionChanged((Entry) productDetailModel, true);
        }
    }

    private void initView() {
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_search_product, null);
        // The ids are looked up inside the inflated view v, which is then added to this layout.
        ButterKnife.bind(this, v);
        addView(v);
    }

    private void setData(Entry data) {
        productDetailModel = (ProductDetailModel) data;
        ivProduct.setImageURI(Uri.parse(productDetailModel.getPicurl()));
        tvProductDetail.setText(productDetailModel.getName());
        // Prices are parsed as decimals and cut to whole units by the int cast, so "129.9" shows
        // as "¥129". A non-numeric string throws NumberFormatException.
        tvPriceAgent.setText("\u00A5" + ((int) Double.parseDouble(productDetailModel.getPrice_agent())));
        tvPriceMarket.setText("\u00A5" + ((int) Double.parseDouble(productDetailModel.getPrice_market())));
        // setFlags replaces all paint flags, so anti-aliasing is switched back on right after the
        // strike-through is set.
        tvPriceMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPriceMarket.getPaint().setAntiAlias(true);

    }


    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    @Override
    public void setSelectable(boolean selected) {

    }

    @Override
    public void setXSelected(boolean Selected) {

    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.mListener = listener;

    }
}
