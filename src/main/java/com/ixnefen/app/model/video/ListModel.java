package com.ixnefen.app.model.video;

import com.ixnefen.app.model.Entry;

/**
 * 弹出商品中的单个商品
 */
public class ListModel extends Entry {

    private static final long serialVersionUID = -1870278683982768051L;

    private int productId;
    private String picurl;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

}
