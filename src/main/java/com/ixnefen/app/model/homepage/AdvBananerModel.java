package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 首页广告图
 */
public class AdvBananerModel extends Entry {

    private static final long serialVersionUID = -1040998753478298268L;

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
