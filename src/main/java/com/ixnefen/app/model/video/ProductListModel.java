/*
 * Holds one product tied to a video as plain fields with getters and setters and no logic of its
 * own. Each price is stored as its own double, and the discount is kept as a string rather than
 * worked out from those prices. Because it extends Entry, it can be passed wherever an Entry is
 * expected.
 */
package com.ixnefen.app.model.video;

import com.ixnefen.app.model.Entry;

/**
 * 视频关联商品数据模型
 */
public class ProductListModel extends Entry {

   /**
    * Pins the version identifier that Java serialization checks when an instance is read back, so
    * keep it unchanged unless old serialized forms should be rejected.
    */
   private static final long serialVersionUID = -8278627781501415422L;

    private int productId;                     //商品id
    private String productName;                //商品名称
    private String currency;                   //货币
    /**
     * The four prices are independent values: nothing here derives one from another or checks them
     * against the currency field.
     */
    private double price_market;               //市场价
    private double price_agent;                //代理价
    private double price_overseas;             //海外价
    private double price_active;               //活动价
    /**
     * Kept exactly as it was set; no arithmetic is done on it in this class.
     */
    private String zhe;                        //折扣
    private String picurl;                     //图片

    public double getPrice_market() {
        return price_market;
    }

    public void setPrice_market(double price_market) {
        this.price_market = price_market;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPrice_overseas() {
        return price_overseas;
    }

    public void setPrice_overseas(double price_overseas) {
        this.price_overseas = price_overseas;
    }

    public double getPrice_active() {
        return price_active;
    }

    public void setPrice_active(double price_active) {
        this.price_active = price_active;
    }

    public String getZhe() {
        return zhe;
    }

    public void setZhe(String zhe) {
        this.zhe = zhe;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public double getPrice_agent() {
        return price_agent;
    }

    public void setPrice_agent(double price_agent) {
        this.price_agent = price_agent;
    }
}
