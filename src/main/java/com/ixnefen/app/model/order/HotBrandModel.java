package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 热门品牌
 */
public class HotBrandModel extends Entry {

    private static final long serialVersionUID = 1799394791780202665L;

    private String id;
    private String picurl;

    public void setId(String id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

}
