/*
 * Holds a coupon-sharing switch and the link to open, as two plain fields with accessors and no
 * checks.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 *优惠券分享状态及链接
 */
public class CouponShareConfigModel extends Entry {

    private static final long serialVersionUID = -6011316595723627056L;

    /**
     * switchs is an int with no values defined here, so the caller decides which number means
     * sharing is on.
     */
    private int switchs;
    private String openUrl;

    public int getSwitchs() {
        return switchs;
    }

    public void setSwitchs(int switchs) {
        this.switchs = switchs;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public String toString() {
        return "CouponShareConfigData{" +
                "switchs=" + switchs +
                ", openUrl='" + openUrl + '\'' +
                '}';
    }
}
