package com.ixnefen.app.model.chat;

import com.ixnefen.app.model.Entry;

/**
 * 聊天中分享的商品
 */
public class ProductShareModel extends Entry {

    private static final long serialVersionUID = 1161914780793769953L;

    private int productId;
    private String title;
    private String picUrl;
    private String priceAgent;
    private String priceLevel;
    private String priceName;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPriceAgent(String priceAgent) {
        this.priceAgent = priceAgent;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

}
