package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 必买商品
 */
public class MustBuyProModel extends Entry {

    private static final long serialVersionUID = -3775272639084811170L;

    private String id;
    private int type;
    private int ptype;
    private String intro;
    private String picurl;
    private String jumpUrl;
    private String price_big;
    private String price_small;
    private int numFav;
    private int isFavorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPrice_big() {
        return price_big;
    }

    public void setPrice_big(String price_big) {
        this.price_big = price_big;
    }

    public String getPrice_small() {
        return price_small;
    }

    public void setPrice_small(String price_small) {
        this.price_small = price_small;
    }

    public int getNumFav() {
        return numFav;
    }

    public void setNumFav(int numFav) {
        this.numFav = numFav;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
