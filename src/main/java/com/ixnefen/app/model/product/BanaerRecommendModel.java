package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 轮播广告推荐
 */
public class BanaerRecommendModel extends Entry {

    private static final long serialVersionUID = 128085038521309966L;

    private String picurl;
    private String link;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
