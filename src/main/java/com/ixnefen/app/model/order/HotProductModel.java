package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 热门商品
 */
public class HotProductModel extends Entry {

    private static final long serialVersionUID = -3919923480813977944L;

    private String id;
    private String picurl;
    private String jumpUrl;
    private String price_agent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPrice_agent() {
        return price_agent;
    }

    public void setPrice_agent(String price_agent) {
        this.price_agent = price_agent;
    }

}
