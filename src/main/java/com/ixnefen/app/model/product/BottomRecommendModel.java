package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 底部推荐
 */
public class BottomRecommendModel extends Entry {

    private static final long serialVersionUID = 1804581482888612155L;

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
