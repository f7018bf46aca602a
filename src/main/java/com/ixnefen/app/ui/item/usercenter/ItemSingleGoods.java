/*
 * Shows one ordered goods item as a list row built from the shopping-cart row layout. The
 * constructor inflates that layout and binds its views, then hides the checkbox and the normal
 * divider. populate casts the entry to SingleGoodsModel and fills the image, name, color, size,
 * quantity and price. A row click opens the order pack page when setPackID gave a non-empty id.
 * Otherwise it opens product detail when the product's isUp is 1, and shows a toast in all other
 * cases.
 */
package com.ixnefen.app.ui.item.usercenter;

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
import com.fenriro.R;
import com.ixnefen.app.manager.UtanStartActivityManager;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.ui.item.Populatable;
import com.ixnefen.app.utils.Utility;
import com.ixnefen.app.utils.log.UtanToast;

public class ItemSingleGoods extends LinearLayout implements Populatable<Entry> {
    private SingleGoodsModel mSingleGoodsData = null;
    /**
     * An empty pack id sends clicks down the product route. A non-empty value must parse as an
     * int, for example "42" opens order pack 42, or parseInt throws NumberFormatException.
     */
    private String packID = "";

    @Bind(R.id.iv_pic)
    SimpleDraweeView ivImage;

    @Bind(R.id.tv_name)
    TextView goodsIntroduce;

    // 颜色
    @Bind(R.id.tv_frist)
    TextView goodsColor;

    // 尺码
    @Bind(R.id.tv_second)
    TextView goodsSize;

    // 购买数量
    @Bind(R.id.tv_num)
    TextView goodsNumber;

    // 商品价格
    @Bind(R.id.tv_price)
    TextView goodsPrice;


    public ItemSingleGoods(Context context) {
        this(context, null);
    }

    public ItemSingleGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * When packID is empty this reads mSingleGoodsData, so populate must first have received a
     * non-null entry.
     */
    @OnClick({R.id.rl_single_goods})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_single_goods:
                if (!TextUtils.isEmpty(packID)) {
                    UtanStartActivityManager.getInstance().gotoOrderPackActivity(Integer.parseInt(packID));
                } else {
                    if (mSingleGoodsData.isUp == 1) {
                        // productId is held as a string and parsed to an int here. A value such as
                        // "1007" becomes product id 1007.
                        UtanStartActivityManager.getInstance().gotoProductDetailActivity(Integer.parseInt(mSingleGoodsData.productId));
                    } else {
                        UtanToast.toastShow(R.string.goods_is_lost);
                    }
                }
                break;
        }
    }

    private void initView() {
        // item_shoppingcart
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_shoppingcart, null);
        // Bind looks up the ids inside v but assigns them to this object's fields, because v is
        // not yet a child of this layout.
        ButterKnife.bind(this, v);
        // 15 dp of left and right padding is converted to pixels for the current screen density.
        int padding = Utility.dip2px(15);
        v.setPadding(padding, 0, padding, 0);
        // Hides the shopping-cart divider and shows the pack-order divider instead, so the shared
        // layout looks right in an order list.
        v.findViewById(R.id.item_line).setVisibility(GONE);
        v.findViewById(R.id.item_line_packorder).setVisibility(VISIBLE);

        // 隐藏 的 checkbox
        v.findViewById(R.id.rl_cb_left).setVisibility(GONE);

        addView(v);
    }


    private void setData(Entry data) {
        // An entry that is not a SingleGoodsModel throws ClassCastException here.
        mSingleGoodsData = (SingleGoodsModel) data;
        ivImage.setImageURI(Uri.parse(mSingleGoodsData.picUrl));
        goodsIntroduce.setText(mSingleGoodsData.goodsName);
        goodsColor.setText(mSingleGoodsData.goodsColor);
        goodsSize.setText(mSingleGoodsData.goodsSize);
        goodsNumber.setText(mSingleGoodsData.numProduct);
        // The price text is the R.string.str_rmb prefix followed directly by priceTotal, with no
        // separator.
        goodsPrice.setText(getResources().getString(R.string.str_rmb) + mSingleGoodsData.priceTotal);
    }

    @Override
    public void populate(Entry data) {
        // A null entry leaves the previous contents and the stored model unchanged.
        if (data != null) {
            setData(data);
        }
    }

    public void setPackID(String packID) {
        this.packID = packID;
    }
}
