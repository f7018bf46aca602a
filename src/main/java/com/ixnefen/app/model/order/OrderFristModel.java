package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 商品的第一属性
 */
public class OrderFristModel extends Entry {

    private static final long serialVersionUID = 2800153688144855423L;

    private int mId;
    private String mName;
    private OrderValueModel mValue;

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public OrderValueModel getmValue() {
        return mValue;
    }

    public void setmValue(OrderValueModel mValue) {
        this.mValue = mValue;
    }

}
