/*
 * Shows the delivery recipient for an order. The constructor inflates the layout and binds the
 * three text views. populate casts the entry to UserCenterModel and copies its name, phone and
 * display address into them.
 */
package com.ixnefen.app.ui.item.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenriro.R;
import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.order.UserCenterModel;
import com.ixnefen.app.ui.item.Populatable;

/**
 * 订单详情配送信息展示
 * 
 */
public class ItemOrderDetailAddress extends LinearLayout implements Populatable<Entry> {
    @Bind(R.id.user_realName)
    TextView mRealName;//收货人姓名
    @Bind(R.id.user_tel)
    TextView mTell;//收货人电话
    @Bind(R.id.user_address)
    TextView mAddress;//收货地址

    public ItemOrderDetailAddress(Context context) {
        this(context, null);
    }

    public ItemOrderDetailAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    //加载控件
    private void initView() {
        // Inflated without a parent and added as a child, so the XML root's layout parameters are
        // not applied.
        View infoView = LayoutInflater.from(getContext()).inflate(
                R.layout.item_orderdetail_address, null);
        ButterKnife.bind(this, infoView);
        addView(infoView);
    }

    //填充数据
    private void setData(UserCenterModel data) {
        mRealName.setText(data.receiveName);
        mTell.setText(data.telphone);
        mAddress.setText(data.showAddress);
    }

    //填充数据
    @Override
    public void populate(Entry data) {
        // Null entries are skipped and the last shown recipient stays. Any other Entry subtype
        // throws ClassCastException at the cast.
        if (data != null) {
            setData((UserCenterModel) data);
        }
    }
}
