package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 热拼商品
 */
public class RepinProModel extends Entry {

    private static final long serialVersionUID = 3194003110325215868L;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPrice_big(String price_big) {
        this.price_big = price_big;
    }

    public void setPrice_small(String price_small) {
        this.price_small = price_small;
    }

    public void setNumFav(int numFav) {
        this.numFav = numFav;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

}
