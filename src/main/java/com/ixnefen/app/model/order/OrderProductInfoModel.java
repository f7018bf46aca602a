/*
 * Represents one product line of an order: id and brand strings, a picture, quantity and prices
 * kept as text, two nested models First and Second, and three flags. Quantity and prices are
 * Strings, so any arithmetic must parse them first. getName and setName carry @Override, so a
 * method of that signature is declared above this class through Entry. Calls on an Entry reference
 * reach this class's own name field.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class OrderProductInfoModel extends Entry {

    private static final long serialVersionUID = -2591680165065860923L;
    private String id;
    private String brandId;
    private String brandName;
    private String name;
    private String picurl;
    private String productId;
    private String priceUnit;
    private String numProduct;
    private String priceTotal;
    /**
     * The field names First and Second start with a capital letter, while their accessors are
     * getFirst/setFirst and getSecond/setSecond. A tool that maps by field name sees the
     * capitalized names.
     */
    private OrderFristModel First;
    private OrderSecondModel Second;
    /**
     * Explicitly starts false. Its accessors are isPay() and setPay(), so bean-style naming
     * derives the property name pay, not isPay.
     */
    private boolean isPay = false;
    /**
     * isUp and isOverseas are ints, not booleans, and read 0 until set.
     */
    private int isUp;
    private int isOverseas;

    public int getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getNumProduct() {
        return numProduct;
    }

    public void setNumProduct(String numProduct) {
        this.numProduct = numProduct;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public OrderFristModel getFirst() {
        return First;
    }

    public void setFirst(OrderFristModel first) {
        First = first;
    }

    public OrderSecondModel getSecond() {
        return Second;
    }

    public void setSecond(OrderSecondModel second) {
        Second = second;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    /**
     * Nested First and Second print through their own toString. A null nested model prints as null
     * without throwing.
     */
    @Override
    public String toString() {
        return "OrderProductInfoData{" + "id='" + id + '\'' + ", brandId='" + brandId + '\'' + ", brandName='"
                + brandName + '\'' + ", name='" + name + '\'' + ", picurl='" + picurl + '\'' + ", productId='"
                + productId + '\'' + ", priceUnit='" + priceUnit + '\'' + ", numProduct='" + numProduct + '\''
                + ", priceTotal='" + priceTotal + '\'' + ", First=" + First + ", Second=" + Second + ", isPay=" + isPay
                + ", isUp=" + isUp + ", isOverseas=" + isOverseas + '}';
    }
}
