/*
 * Holds the outcome of a favorite action: an int status, which the field note marks as 0 for
 * success, and a tips string.
 */
package com.ixnefen.app.model.homepage;

import com.ixnefen.app.model.Entry;

/**
 * 去收藏  实体类
 */
public class DoFavoriteModel extends Entry {

    private static final long serialVersionUID = -5822894149765958817L;
    private int favStatus;//0=成功

    private String tips;

    public int getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(int favStatus) {
        this.favStatus = favStatus;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
