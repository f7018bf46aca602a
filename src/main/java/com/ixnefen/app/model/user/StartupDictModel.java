package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 启动页图片
 */
public class StartupDictModel extends Entry {

    private static final long serialVersionUID = 1218188310295261747L;

    private int id;
    private String icon_big;
    private String icon_small;
    private double delay;
    private String link;
    private int isCountdown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon_big() {
        return icon_big;
    }

    public void setIcon_big(String icon_big) {
        this.icon_big = icon_big;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
    }

    public double getDelay() {
        return delay;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIsCountdown(int isCountdown) {
        this.isCountdown = isCountdown;
    }

}
