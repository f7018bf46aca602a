/*
 * Shows one ordered good as a row with image, title, colour, size, quantity and price. A parent
 * creates it, calls updateGoods and may call setPackID. A tap then opens the package when a pack
 * id is set, or else the product page, but only if the good is on sale.
 */
package com.sylalin.app.ui.usercenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylalin.app.SylalinApplication;
import com.sylalin.app.R;
import com.sylalin.app.data.SelectableData;
import com.sylalin.app.data.order.OrderGoods;
import com.sylalin.app.utils.ScreenUtils;
import com.sylalin.app.model.ToastUtil;
import com.sylalin.app.widget.Populatable;

public class ItemSingleGoods extends LinearLayout implements Populatable {
    @Bind(R.id.iv_image)SimpleDraweeView ivImage;
    @Bind(R.id.goods_Introduce) TextView goodsIntroduce;
    @Bind(R.id.goods_Color) TextView goodsColor;
    @Bind(R.id.goods_Size) TextView goodsSize;
    @Bind(R.id.goods_Number) TextView goodsNumber;
    @Bind(R.id.goods_Price) TextView goodsPrice;

    private OrderGoods goods;
    /**
     * Starts empty, which means the row does not belong to a package; null behaves the same, since
     * the click check uses TextUtils.isEmpty.
     */
    private String packId = "";

    public ItemSingleGoods(Context context) {
        this(context, null);
    }

    public ItemSingleGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_shopping_cart_order_single_goods, null);
        ButterKnife.bind(this, view);
        // Adds 15dp horizontal padding; the vertical padding is set to zero.
        int padding = ScreenUtils.dipToPx(15);
        view.setPadding(padding, 0, padding, 0);
        // The shared layout also has a footer, an order frame and a selection mark; this row hides
        // the footer and mark and shows the frame.
        view.findViewById(R.id.foot).setVisibility(View.GONE);
        view.findViewById(R.id.ll_order_goods_frame).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_selected).setVisibility(View.GONE);
        addView(view);
    }

    private void setData(SelectableData data) {
        // The cast fails with ClassCastException for any SelectableData that is not an OrderGoods.
        goods = (OrderGoods) data;
        ivImage.setImageURI(Uri.parse(goods.imageUrl));
        goodsIntroduce.setText(goods.title);
        goodsColor.setText(goods.color);
        goodsSize.setText(goods.size);
        goodsNumber.setText(goods.number);
        // The currency symbol from resources is put directly before the price text, with no space
        // and no formatting.
        goodsPrice.setText(this.getResources().getString(R.string.currency_unit) +goods.price);

    }

    public void updateGoods(SelectableData data) {
        // Null data is ignored and the old contents stay.
        if (data == null) {
            return;
        }
        setData(data);
    }

    @OnClick({R.id.root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // Items shown inside a package open the package; otherwise open the product if it is still on sale.
                if(!TextUtils.isEmpty(packId)) {
                    // packId must be a decimal integer string; anything else throws
                    // NumberFormatException here.
                    SylalinApplication.getInstance().openOrderPack(Integer.parseInt(packId));
                } else {
                    // Only saleState 1 counts as on sale; every other value shows a toast, and
                    // productId must then parse as an integer.
                    if(goods.saleState == 1) {
                        SylalinApplication.getInstance().openProductDetail(Integer.parseInt(goods.productId));
                    } else {
                        ToastUtil.show(R.string.item_order_main_product_uplift);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void populate(Object data) {
        // Casts to SelectableData; setData then requires the object to be an OrderGoods.
        updateGoods((SelectableData) data);
    }

    public void setPackID(String packID){
        this.packId = packID;
    }
}
