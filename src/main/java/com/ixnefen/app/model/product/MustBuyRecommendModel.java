package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 必买推荐
 */
public class MustBuyRecommendModel extends Entry {

    private static final long serialVersionUID = 291487534747749921L;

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
