/*
 * Groups four account figures: available balance, coupon count and udou as strings kept exactly as
 * received, and isBlogger as an int flag that reads 0 when never set.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;

/**
 * 用户账户信息表
 */
public class RebatesCouponsModel extends Entry {
	private static final long serialVersionUID = -4355969342438852104L;
	/**
	 * Kept as text, so any two-decimal formatting is whatever the setter receives; nothing here
	 * parses or rounds it.
	 */
	private String availableRemain;// 可用余额(小数点两位)
	private String countCoupons;// 生效优惠券总数
	private String udou;// 用户U豆
	private int isBlogger;// 是否是红人

	public String getAvailableRemain() {
		return availableRemain;
	}

	public void setAvailableRemain(String availableRemain) {
		this.availableRemain = availableRemain;
	}

	public String getCountCoupons() {
		return countCoupons;
	}

	public void setCountCoupons(String countCoupons) {
		this.countCoupons = countCoupons;
	}

	public String getUdou() {
		return udou;
	}

	public void setUdou(String udou) {
		this.udou = udou;
	}

	public int getIsBlogger() {
		return isBlogger;
	}

	public void setIsBlogger(int isBlogger) {
		this.isBlogger = isBlogger;
	}

	@Override
	public String toString() {
		// Quotes the three string fields but not isBlogger, so an unset balance prints as
		// availableRemain='null'.
		return "RebatesCouponsModel{" +
				"availableRemain='" + availableRemain + '\'' +
				", countCoupons='" + countCoupons + '\'' +
				", udou='" + udou + '\'' +
				", isBlogger=" + isBlogger +
				'}';
	}
}
