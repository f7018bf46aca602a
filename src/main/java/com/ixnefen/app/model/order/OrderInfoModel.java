/*
 * Extends OrderModel for a payment order, adding an order number, a total price, an agent price
 * difference, postage, the mFirst and mSecond parts and a list of PriceTablesModel. It also
 * defines int constants for two pay sources and two op types.
 */
package com.ixnefen.app.model.order;

import java.util.List;

/**
 * 支付订单对象
 */
public class OrderInfoModel extends OrderModel {

	/** 订单ID */
	private Integer mId;
	/** 订单编号 */
	private Long mOrderNumber;


	/** 产品总额度 */
	private Double mPriceTotal;
	/** 代理返回的差价 */
	private double priceAgent;


	
	private OrderFristModel mFirst;
	private OrderSecondModel mSecond;
	/** 邮费 */
	private double mPostage;
	private List<PriceTablesModel> mPriceTables;

	/**
	 * Fixed codes 1 and 2 for the pay source; nothing in this class reads them.
	 */
	public static final int PAY_FROM_WECHAT = 1;
	public static final int PAY_FROM_ALIPAY = 2;

	/**
	 * The OPTYPE codes are 1 and 2, and they are also not used inside this class.
	 */
	public static final int OPTYPE_ONE = 1;
	public static final int OPTYPE_MORE = 2;


	private static final long serialVersionUID = 6020413080115005976L;

	public Double getPriceTotal() {
		return mPriceTotal;
	}

	public void setPriceTotal(Double priceTotal) {
		this.mPriceTotal = priceTotal;
	}

	/**
	 * Overrides OrderModel's id accessors with this class's own mId, so getId and setId on this
	 * object use this field and not the one declared in OrderModel.
	 */
	@Override
	public Integer getId() {
		return mId;
	}

	@Override
	public void setId(Integer id) {
		this.mId = id;
	}

	public Long getOrderNumber() {
		return mOrderNumber;
	}

	public void setOrderNumber(Long orderNumber) {
		this.mOrderNumber = orderNumber;
	}
	public double getmPostage() {
		return mPostage;
	}

	public void setmPostage(int postage) {
		this.mPostage = postage;
	}

	public List<PriceTablesModel> getmPriceTables() {
		return mPriceTables;
	}

	public void setmPriceTables(List<PriceTablesModel> priceTables) {
		this.mPriceTables = priceTables;
	}

	public OrderFristModel getmFirst() {
		return mFirst;
	}

	public void setmFirst(OrderFristModel first) {
		this.mFirst = first;
	}

	public OrderSecondModel getmSecond() {
		return mSecond;
	}

	public void setmSecond(OrderSecondModel second) {
		this.mSecond = second;
	}

	public double getPriceAgent() {
		return priceAgent;
	}

	public void setPriceAgent(double priceAgent) {
		this.priceAgent = priceAgent;
	}

	/**
	 * Prints only this class's fields under the label OrderInfoData; the inherited name, prices
	 * and urls are not shown.
	 */
	@Override
	public String toString() {
		return "OrderInfoData{" +
				"mId=" + mId +
				", mOrderNumber=" + mOrderNumber +
				", mPriceTotal=" + mPriceTotal +
				", priceAgent=" + priceAgent +
				", mFirst=" + mFirst +
				", mSecond=" + mSecond +
				", mPostage=" + mPostage +
				", mPriceTables=" + mPriceTables +
				'}';
	}
}
