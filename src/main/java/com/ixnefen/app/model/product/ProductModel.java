/*
 * Describes one product list item: id, remote and local image paths, name, jump address, three
 * prices and a usage flag, each with a plain getter and setter. The prices are Strings, so values
 * are kept exactly as received and must be parsed before any calculation. toString prints every
 * field except nameUser, under the label ProductData.
 */
package com.ixnefen.app.model.product;

import com.ixnefen.app.model.Entry;

public class ProductModel extends Entry {

	private static final long serialVersionUID = -4027036724016144279L;

	private int productId;// ID
	private String picUrl;// 商品图片地址
	/**
	 * Set separately from picUrl, and nothing in this class keeps the two paths in step, so either
	 * one may be null while the other is filled.
	 */
	private String picLocalPath;// 本地图片
	private String productName;// 商品名称
	private String jumpUrl;// 跳转地址
	private String priceMarket;
	private String priceAgent;
	private String priceLevel;
	/**
	 * Kept as an int, so values other than 0 and 1 are stored without complaint.
	 */
	private int nameUser;//0 代表为未使用   1代表为使用
	
	
	public int getNameUser() {
		return nameUser;
	}

	public void setNameUser(int nameUser) {
		this.nameUser = nameUser;
	}

	public String getPicLocalPath() {
		return picLocalPath;
	}

	public void setPicLocalPath(String picLocalPath) {
		this.picLocalPath = picLocalPath;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getPriceMarket() {
		return priceMarket;
	}

	public void setPriceMarket(String priceMarket) {
		this.priceMarket = priceMarket;
	}

	public String getPriceAgent() {
		return priceAgent;
	}

	public void setPriceAgent(String priceAgent) {
		this.priceAgent = priceAgent;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getPriceLevel() {
		return priceLevel;
	}

	public void setPriceLevel(String priceLevel) {
		this.priceLevel = priceLevel;
	}

	@Override
	public String toString() {
		return "ProductData{productId=" + productId + ", picUrl='" + picUrl
				+ "', picLocalPath='" + picLocalPath + "', productName='"
				+ productName + "', jumpUrl='" + jumpUrl + "', priceMarket='"
				+ priceMarket + "', priceAgent='" + priceAgent + "', priceLevel='"
				+ priceLevel + "'}";
	}
	

}
