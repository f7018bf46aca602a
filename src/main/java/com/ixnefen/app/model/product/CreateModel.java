package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

/**
 * 下单(加入购物车)结果
 */
public class CreateModel extends Entry {

    private static final long serialVersionUID = -2797506200811053642L;

    private int id;
    private int type;
    private String orderNumber;
    private String picurl;
    private String payurl;
    private int isPay;
    private int productTotal;
    private double priceUnit;
    private double priceTotal;

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setProductTotal(int productTotal) {
        this.productTotal = productTotal;
    }

    public void setPriceUnit(double priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

}
