/*
 * Holds one user's profile, counters and money figures, along with a nested address and the
 * inviting user's record, which is itself a UserInfoModel. Every accessor is a plain get or set of
 * one field, with no validation or copying. Flags such as isFreeze and the register-gift fields
 * are ints, so an unset flag reads 0, while string fields read null when unset. toString walks
 * into the nested address and inviting user.
 */
package com.ixnefen.app.model.user;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;

/**
 * 用户信息模块
 */

public class UserInfoModel extends Entry {
	private static final long serialVersionUID = 8899572398200533463L;
	private String realname;// 真实姓名
	private String avatar;// 头像
	private String telphone;// 电话号码
	private String level;// 等级ID
	/**
	 * Stored as an int code; this class attaches no meaning to its values.
	 */
	private int sex;// 性别
	private String userid;// 用户ID
	private String levelTitle;// 等级名称
	private String shareCode;// 邀请码
	/**
	 * The inviter's id is a primitive int while userid is a String, so comparing the two needs a
	 * conversion; an unset value reads 0.
	 */
	private int inviteUserid;// 首邀用户ID
	private int orderTotal;// 订单数量
	private int productTotal;// 商品数量
	/**
	 * The money amounts total and remian are doubles, so sums can carry binary rounding: for
	 * example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double total;// 总额
	private double remian;// 佣金
	private int isFreeze;// 是否冻结
	private int isReceiveRegisterGift;// 是否领取注册礼品
	private String couponsMoney;// 优惠券金额
	private int isOpenRegisterGift;// 是否开启注册礼品
	private int lecturerLevel;// 讲师等级
	private UserAddressInfoModel address;// 地址信息
	/**
	 * Same type as the enclosing class, so records can nest: a user's inviter may carry its own
	 * inviter, and so on, as deep as the data goes.
	 */
	private UserInfoModel InviteUserData;// 邀请人信息

	public int getLecturerLevel() {
		return lecturerLevel;
	}

	public void setLecturerLevel(int lecturerLevel) {
		this.lecturerLevel = lecturerLevel;
	}

	public int getIsOpenRegisterGift() {
		return isOpenRegisterGift;
	}

	public void setIsOpenRegisterGift(int isOpenRegisterGift) {
		this.isOpenRegisterGift = isOpenRegisterGift;
	}

	public String getCouponsMoney() {
		return couponsMoney;
	}

	public void setCouponsMoney(String couponsMoney) {
		this.couponsMoney = couponsMoney;
	}

	public int getIsReceiveRegisterGift() {
		return isReceiveRegisterGift;
	}

	public void setIsReceiveRegisterGift(int isReceiveRegisterGift) {
		this.isReceiveRegisterGift = isReceiveRegisterGift;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLevelTitle() {
		return levelTitle;
	}

	public void setLevelTitle(String levelTitle) {
		this.levelTitle = levelTitle;
	}

	public String getShareCode() {
		return shareCode;
	}

	public void setShareCode(String shareCode) {
		this.shareCode = shareCode;
	}

	public int getInviteUserid() {
		return inviteUserid;
	}

	public void setInviteUserid(int inviteUserid) {
		this.inviteUserid = inviteUserid;
	}

	public int getOrderTotal() {
		return orderTotal;
	}

	public void setOrderTotal(int orderTotal) {
		this.orderTotal = orderTotal;
	}

	public int getProductTotal() {
		return productTotal;
	}

	public void setProductTotal(int productTotal) {
		this.productTotal = productTotal;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getRemian() {
		return remian;
	}

	public void setRemian(double remian) {
		this.remian = remian;
	}

	public int getIsFreeze() {
		return isFreeze;
	}

	public void setIsFreeze(int isFreeze) {
		this.isFreeze = isFreeze;
	}

	public UserAddressInfoModel getAddress() {
		return address;
	}

	public void setAddress(UserAddressInfoModel address) {
		this.address = address;
	}

	public UserInfoModel getInviteUserData() {
		return InviteUserData;
	}

	/**
	 * Assigns the capitalised field InviteUserData; the parameter name differs from it only in
	 * case.
	 */
	public void setInviteUserData(UserInfoModel inviteUserData) {
		InviteUserData = inviteUserData;
	}

	@Override
	public String toString() {
		// Each nested object prints through its own toString, so an inviter chain of depth n
		// prints n nested UserInfoModel blocks, and a reference cycle between records would
		// recurse until the stack overflows.
		return "UserInfoModel{" +
				"realname='" + realname + '\'' +
				", avatar='" + avatar + '\'' +
				", telphone='" + telphone + '\'' +
				", level='" + level + '\'' +
				", sex=" + sex +
				", userid='" + userid + '\'' +
				", levelTitle='" + levelTitle + '\'' +
				", shareCode='" + shareCode + '\'' +
				", inviteUserid=" + inviteUserid +
				", orderTotal=" + orderTotal +
				", productTotal=" + productTotal +
				", total=" + total +
				", remian=" + remian +
				", isFreeze=" + isFreeze +
				", address=" + address +
				", InviteUserData=" + InviteUserData +
				'}';
	}
}
