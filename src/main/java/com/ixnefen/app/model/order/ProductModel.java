/*
 * Represents a product summary: picture, name, two prices, a user count, a jump link, brand data,
 * a category id, a list of strings and a list of PriceTablesModel tiers. Prices and the user count
 * are boxed, so they can be null when absent. The brand and category ids are primitive ints that
 * default to 0. Both lists are stored and returned by reference with no copy, so changes made
 * through a returned list show in this object.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

import java.util.List;

public class ProductModel extends Entry {

    private static final long serialVersionUID = 3072108986843201295L;
    private String mPicUrl;
    private String mName;
    /**
     * A null Double here makes any unboxing use, such as arithmetic on getPriceMarket(), throw
     * NullPointerException.
     */
    private Double mPriceMarket;
    private Double mPriceAgent;
    private Integer mNumUser;
    private String mJumpUrl;
    private String mBrandType;
    private int mBrandId;
    private int mCategoryId;
    /**
     * A plain list of strings. This class neither checks its contents nor creates it, so it stays
     * null until setVerificationListEntry is called.
     */
    private List<String> mVerificationListEntry;
    /**
     * Each entry carries its own min, max and price. Nothing here sorts the tiers or checks that
     * their ranges do not overlap.
     */
    private List<PriceTablesModel> mPriceTables;

    public List<PriceTablesModel> getPriceTables() {
        return mPriceTables;
    }

    public void setPriceTables(List<PriceTablesModel> priceTables) {
        this.mPriceTables = priceTables;
    }

    public String getBrandType() {
        return mBrandType;
    }

    public void setBrandType(String BrandType) {
        this.mBrandType = BrandType;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public void setBrandId(int brandId) {
        this.mBrandId = brandId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.mCategoryId = CategoryId;
    }

    public List<String> getVerificationListEntry() {
        return mVerificationListEntry;
    }

    public void setVerificationListEntry(List<String> VerificationListEntry) {
        this.mVerificationListEntry = VerificationListEntry;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    /**
     * The setter parameters use snake_case names, such as pic_url, but assign to the m-prefixed
     * fields. Only the parameter names differ.
     */
    public void setPicUrl(String pic_url) {
        this.mPicUrl = pic_url;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    public Double getPriceMarket() {
        return mPriceMarket;
    }

    public void setPriceMarket(Double price_market) {
        this.mPriceMarket = price_market;
    }

    public Double getPriceAgent() {
        return mPriceAgent;
    }

    public void setPriceAgent(Double price_agent) {
        this.mPriceAgent = price_agent;
    }

    public Integer getNumUser() {
        return mNumUser;
    }

    public void setNumUser(Integer num_user) {
        this.mNumUser = num_user;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setJumpUrl(String jump_url) {
        this.mJumpUrl = jump_url;
    }

    /**
     * The lists print through their own toString, so each tier appears as PriceTables{...} as
     * formatted by PriceTablesModel.
     */
    @Override
    public String toString() {
        return "ProductData{" +
                "mPicUrl='" + mPicUrl + '\'' +
                ", mName='" + mName + '\'' +
                ", mPriceMarket=" + mPriceMarket +
                ", mPriceAgent=" + mPriceAgent +
                ", mNumUser=" + mNumUser +
                ", mJumpUrl='" + mJumpUrl + '\'' +
                ", mBrandType='" + mBrandType + '\'' +
                ", mBrandId=" + mBrandId +
                ", mCategoryId=" + mCategoryId +
                ", mVerificationListEntry=" + mVerificationListEntry +
                ", mPriceTables=" + mPriceTables +
                '}';
    }
}
