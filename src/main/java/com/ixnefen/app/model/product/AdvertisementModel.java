package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 广告
 */
public class AdvertisementModel extends Entry {

    private static final long serialVersionUID = 4209018570940479642L;

    private int id;
    private String type;
    private String icon;
    private String link;
    private int orders;
    private String addTime;
    private String onTime;
    private String offTime;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

}
