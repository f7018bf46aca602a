/*
 * Shows one delivered package: a logistics header row followed by one row per goods item. When the
 * package has a packID, only the first two goods are shown and a show-more toggle appears.
 * populate stores the UserCenterModel, and setData rebuilds llSinglePackage from scratch. Clicking
 * the toggle calls updateGoodsList, which reads the stored model to either append the remaining
 * goods or trim back to two. So the toggle relies on populate having run first.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.SingleGoodsModel;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.ui.item.Populatable;

import java.util.ArrayList;

/**
 * 订单包裹中的配送信息Item
 *
 */
public class ItemOrderDelivered extends LinearLayout implements Populatable<Entry> {

    /**
     * Model from the last populate call. It stays null until then, so onClick would fail on
     * mUserCenterData.goodsMesData before any data arrives.
     */
    private UserCenterModel mUserCenterData;

    @Bind(R.id.ll_single_package)
    LinearLayout llSinglePackage;//展示包裹中的商品
    @Bind(R.id.iv_show_more)
    ImageView ivShowMore;//加载更多
    @Bind(R.id.ll_show_more)
    RelativeLayout llShowMore;//加载更多

    public ItemOrderDelivered(Context context) {
        this(context, null);
    }

    public ItemOrderDelivered(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @OnClick(R.id.ll_show_more)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_show_more:
                updateGoodsList(mUserCenterData.goodsMesData);
                break;
        }
    }

    //初始化控件
    private void initView() {
        // The layout is inflated without a parent and then added as a child. The root layout
        // parameters in the XML are therefore not applied.
        View infoView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_order_delivered, null);
        ButterKnife.bind(this, infoView);
        addView(infoView);

    }

    /**
     * Rebuilds the whole package view from data. The entry must be a UserCenterModel, or the cast
     * throws ClassCastException.
     */
    private void setData(Entry data) {
        mUserCenterData = (UserCenterModel) data;
        ArrayList<SingleGoodsModel> mList = mUserCenterData.goodsMesData;

        // Clears rows from any earlier populate so repeated calls do not stack goods. It also
        // resets the toggle to its collapsed state.
        llSinglePackage.removeAllViews();
        ivShowMore.setSelected(false);

        // The logistics row is always child 0. Goods rows start at index 1, which is what the
        // child-count test in updateGoodsList assumes.
        ItemLogisticsInfomation itemPackageMessage = new ItemLogisticsInfomation(
                getContext());
        itemPackageMessage.populate(data);
        llSinglePackage.addView(itemPackageMessage);

        // With no packID, every goods item is listed and the toggle is hidden, so updateGoodsList
        // is never reached for this package.
        if(TextUtils.isEmpty(mUserCenterData.packID)){
            for (SingleGoodsModel mGoodsMessageData : mList) {
                ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
                itemSingleGoods.populate(mGoodsMessageData);
                itemSingleGoods.setPackID(mUserCenterData.packID);
                llSinglePackage.addView(itemSingleGoods);
            }
            llShowMore.setVisibility(View.GONE);
        } else {
        // Shows at most two goods. For 5 goods, k runs 0 and 1, giving 3 children (header plus
        // two), and the toggle becomes visible. For 2 goods, both are shown and the toggle is
        // hidden.
        for (int k = 0; k < (mList.size() > 2 ? 2 : mList.size()); k++) {
            ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
            itemSingleGoods.populate(mList.get(k));
            itemSingleGoods.setPackID(mUserCenterData.packID);
            llSinglePackage.addView(itemSingleGoods);
        }
        llShowMore.setVisibility(mList.size() > 2 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null entry is ignored and the previous content stays on screen.
     */
    @Override
    public void populate(Entry data) {
        if (data != null) {
            setData(data);
        }
    }

    //加载加载更多
    private void updateGoodsList(ArrayList<SingleGoodsModel> mList) {
        // More than 3 children means the list is expanded. Rows are removed from the end until
        // only the header and the first two goods remain. For 5 goods, 6 children drop to 3 after
        // three removals.
        if (llSinglePackage.getChildCount() > 3) {
            while (llSinglePackage.getChildCount() > 3) {
                llSinglePackage.removeViewAt(llSinglePackage.getChildCount() - 1);
            }
            ivShowMore.setSelected(false);
        } else {
            // Collapsed case: appends goods from index 2 onward, after the two already shown, and
            // marks the toggle as expanded.
            for (int n = 2; n < mList.size(); n++) {
                ItemSingleGoods itemSingleGoods = new ItemSingleGoods(getContext());
                itemSingleGoods.populate(mList.get(n));
                itemSingleGoods.setPackID(mUserCenterData.packID);
                llSinglePackage.addView(itemSingleGoods);
            }
            ivShowMore.setSelected(true);
        }

    }
}
