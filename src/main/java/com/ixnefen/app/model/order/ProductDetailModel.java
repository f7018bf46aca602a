/*
 * Represents a product detail: id, name, picture, four counters and two prices. Every field is a
 * String, so counts and prices arrive and leave as text and must be parsed before comparison or
 * arithmetic. The accessors keep the snake_case field names, for example getNum_user. As a result,
 * names derived from the accessors match the field names. getName and setName override members
 * declared above this class through Entry.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class ProductDetailModel extends Entry {

    private static final long serialVersionUID = -2983660303479494388L;
    private String id;
    private String name;
    private String picurl;
    /**
     * The counters are stored as text, so sorting them as Strings orders "10" before "9".
     */
    private String num_user;
    private String num_order_pay;
    private String num_order;
    private String num_weighting;
    private String price_market;//市场价
    /**
     * Kept as text like price_market, with no shared format or currency enforced here.
     */
    private String price_agent;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNum_user() {
        return num_user;
    }

    public void setNum_user(String num_user) {
        this.num_user = num_user;
    }

    public String getNum_order_pay() {
        return num_order_pay;
    }

    public void setNum_order_pay(String num_order_pay) {
        this.num_order_pay = num_order_pay;
    }

    public String getNum_order() {
        return num_order;
    }

    public void setNum_order(String num_order) {
        this.num_order = num_order;
    }

    public String getNum_weighting() {
        return num_weighting;
    }

    public void setNum_weighting(String num_weighting) {
        this.num_weighting = num_weighting;
    }

    public String getPrice_market() {
        return price_market;
    }

    public void setPrice_market(String price_market) {
        this.price_market = price_market;
    }

    public String getPrice_agent() {
        return price_agent;
    }

    public void setPrice_agent(String price_agent) {
        this.price_agent = price_agent;
    }

    /**
     * Prints every field in declaration order, each quoted. A null field prints as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "ProductDetailModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", picurl='" + picurl + '\'' +
                ", num_user='" + num_user + '\'' +
                ", num_order_pay='" + num_order_pay + '\'' +
                ", num_order='" + num_order + '\'' +
                ", num_weighting='" + num_weighting + '\'' +
                ", price_market='" + price_market + '\'' +
                ", price_agent='" + price_agent + '\'' +
                '}';
    }
}
