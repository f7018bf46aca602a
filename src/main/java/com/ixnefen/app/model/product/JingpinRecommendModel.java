package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 精品推荐
 */
public class JingpinRecommendModel extends Entry {

    private static final long serialVersionUID = -3108615402522235439L;

    private String picurl;
    private String link;
    private String themeStatus;
    private String beginCountDownSecond;
    private String endCountDownSecond;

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

    public String getThemeStatus() {
        return themeStatus;
    }

    public void setThemeStatus(String themeStatus) {
        this.themeStatus = themeStatus;
    }

    public String getBeginCountDownSecond() {
        return beginCountDownSecond;
    }

    public void setBeginCountDownSecond(String beginCountDownSecond) {
        this.beginCountDownSecond = beginCountDownSecond;
    }

    public String getEndCountDownSecond() {
        return endCountDownSecond;
    }

    public void setEndCountDownSecond(String endCountDownSecond) {
        this.endCountDownSecond = endCountDownSecond;
    }

}
