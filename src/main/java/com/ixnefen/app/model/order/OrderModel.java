/*
 * Base order item shared by OrderInfoModel and OrderListModel: product name, unit price, quantity,
 * total, a pay flag and url, a jump url, a picture url and an edit count. Values are stored as
 * set, so the total is not computed from unit price times quantity.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 订单项
 */
public class OrderModel extends Entry {

	private static final long serialVersionUID = 8899572398200533463L;

	/** 订单ID */
	private Integer mId;

	/** 产品名称 */
	private String mName;

	/** 产品总额度 */
	private Double mProductTotal;
	/** 产品单价 */
	private Double mPriceUnit;
	/** 产品数量 */
	private Integer mNumProduct;
	/** 跳转路径 */
	private String mJumpurl;
	/** 是否支付 */
	private Integer mIsPay;
	/** 支付路径 */
	private String mPayUrl;
	/** 图片路径 */
	private String mPicUrl;

	/** 编辑个数 */
	private int editNum = 0;

	public String getPicUrl() {
		return mPicUrl;
	}

	public void setPicUrl(String picUrl) {
		this.mPicUrl = picUrl;
	}

	/**
	 * Overrides Entry's name accessors to use mName; neither subclass in this package replaces
	 * them.
	 */
	@Override
	public String getName() {
		return mName;
	}

	@Override
	public void setName(String name) {
		this.mName = name;
	}

	public String getJumpurl() {
		return mJumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.mJumpurl = jumpurl;
	}

	/**
	 * Boxed Double, so it can be null, and unboxing a null into a double throws
	 * NullPointerException.
	 */
	public Double getProductTotal() {
		return mProductTotal;
	}
	public void setProductTotal(Double productTotal) {
		this.mProductTotal = productTotal;
	}

	public Double getPriceUnit() {
		return mPriceUnit;
	}

	public void setPriceUnit(Double priceUnit) {
		this.mPriceUnit = priceUnit;
	}

	/**
	 * Boxed Integer, null until set, with the same unboxing risk as the Double fields.
	 */
	public Integer getNumProduct() {
		return mNumProduct;
	}

	public void setNumProduct(Integer numProduct) {
		this.mNumProduct = numProduct;
	}


	public Integer getIsPay() {
		return mIsPay;
	}

	public void setIsPay(Integer isPay) {
		this.mIsPay = isPay;
	}

	public String getPayUrl() {
		return mPayUrl;
	}

	public void setPayUrl(String payUrl) {
		this.mPayUrl = payUrl;
	}

	public Integer getId() {
		return mId;
	}

	public void setId(Integer id) {
		this.mId = id;
	}

	/**
	 * A plain int that starts at 0, unlike the boxed fields above, so it is never null.
	 */
	public int getEditNum() {
		return editNum;
	}

	public void setEditNum(int editNum) {
		this.editNum = editNum;
	}




	/**
	 * Prints every field of this class under the label OrderData, including editNum.
	 */
	@Override
	public String toString() {
		return "OrderData{" +
				"mId=" + mId +
				", mPicUrl='" + mPicUrl + '\'' +
				", mName='" + mName + '\'' +
				", mProductTotal=" + mProductTotal +
				", mPriceUnit=" + mPriceUnit +
				", mNumProduct=" + mNumProduct +
				", mJumpurl='" + mJumpurl + '\'' +
				", mIsPay=" + mIsPay +
				", mPayUrl='" + mPayUrl + '\'' +
				", editNum=" + editNum +
				'}';
	}
}
