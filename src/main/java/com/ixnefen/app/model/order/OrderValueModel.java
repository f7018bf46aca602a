package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 属性值
 */
public class OrderValueModel extends Entry {

    private static final long serialVersionUID = -3443822639958637147L;

    private int mId;
    private String mName;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

}
