/*
 * Extends OrderModel for one row of an order list. It adds price parts, a status code, a promotion
 * picture and title, and editing state: the checked flag and count, product id, old quantity and
 * total, a minimum quantity, and edit, delete and change flags.
 */
package com.ixnefen.app.model.order;

import java.util.List;

/**
 * 订单列表项(已下单,已完成,已发货,已取消)
 */
public class OrderListModel extends OrderModel {
	private static final long serialVersionUID = 2083376657524345500L;

	private Double mPriceTotal;
	/**
	 * 产品列表
	 */
	private OrderFristModel mFirst;
	private OrderSecondModel mSecond;
	private List<PriceTablesModel> mPriceTables;

	/**
	 * The promotion picture url and title are both null until set.
	 */
	private String activeRosyPicurl;
	private String activeRosyTitle;
	public String getActiveRosyPicurl() {
		return activeRosyPicurl;
	}

	public void setActiveRosyPicurl(String activeRosyPicurl) {
		this.activeRosyPicurl = activeRosyPicurl;
	}

	public String getActiveRosyTitle() {
		return activeRosyTitle;
	}

	public void setActiveRosyTitle(String activeRosyTitle) {
		this.activeRosyTitle = activeRosyTitle;
	}

	/** 跳转路径 */
	private String jumpurl;
	/**
	 * 更新状态
	 * 1:已下单 2:取消订单 3:支付完成 4:已发货 6:撤单 7:部分出货 8:确认收货 0:已删除
	 */
	private Integer orderStatus;
	
	/**
	 * Editing state starts as not checked, not in edit and not edited, while isDelete starts as
	 * true.
	 */
	private boolean isChecked = false;
	/** 选中的编辑个数 */
	private int checkedNum;
	/** 原始商品ID，编辑该商品时需要 */
	private int productId;
	/** 普通订单编辑个数 */
	private int oldNumProduct;
	/** 普通订单的总额度 */
	private double oldPriceTotal;
	private boolean isEdit = false;
	private boolean isDelete = true;
	private boolean isEdited = false;
	/** 是否是新declare列表的第一个订单 */
	private boolean isChanged = false;
	/** 编辑订单的最小值 */
	private int minNum;
	
	public Double getPriceTotal() {
		return mPriceTotal;
	}

	public void setPriceTotal(Double priceTotal) {
		this.mPriceTotal = priceTotal;
	}

	public OrderFristModel getFirst() {
		return mFirst;
	}

	public void setFirst(OrderFristModel first) {
		this.mFirst = first;
	}

	public OrderSecondModel getSecond() {
		return mSecond;
	}

	public void setSecond(OrderSecondModel second) {
		this.mSecond = second;
	}

	public List<PriceTablesModel> getPriceTables() {
		return mPriceTables;
	}

	public void setPriceTables(List<PriceTablesModel> priceTables) {
		this.mPriceTables = priceTables;
	}

	/**
	 * Overrides OrderModel's jumpurl accessors with this class's own field, so on this object
	 * getJumpurl returns that field and not the parent's mJumpurl.
	 */
	@Override
	public String getJumpurl() {
		return jumpurl;
	}

	@Override
	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Sets the checked flag; the parameter name mentions all, but only this row's flag changes.
	 */
	public void setChecked(boolean isAllChecked) {
		this.isChecked = isAllChecked;
	}
	
	public int getCheckedNum() {
		return checkedNum;
	}

	public void setCheckedNum(int checkedNum) {
		this.checkedNum = checkedNum;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public boolean isDelete() {
		return isDelete;
	}

	/**
	 * The setters for isDelete, isEdited and isChanged use the is prefix in their names, unlike
	 * setChecked and setEdit.
	 */
	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * The old total and old quantity are separate from the current price and quantity fields;
	 * nothing here updates them when those change.
	 */
	public double getOldPriceTotal() {
		return oldPriceTotal;
	}

	public void setOldPriceTotal(double oldPriceTotal) {
		this.oldPriceTotal = oldPriceTotal;
	}

	public int getOldNumProduct() {
		return oldNumProduct;
	}

	public void setOldNumProduct(int oldNumProduct) {
		this.oldNumProduct = oldNumProduct;
	}

	public boolean isEdited() {
		return isEdited;
	}

	public void setIsEdited(boolean isEdited) {
		this.isEdited = isEdited;
	}
	
	public boolean isChanged() {
		return isChanged;
	}

	public void setIsChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}
	
	/**
	 * Minimum quantity for editing, stored as given; nothing in this class checks checkedNum or
	 * editNum against it.
	 */
	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}
	
}
