/*
 * Coupon record kept as plain fields with getters and setters. It holds the owner, the validity
 * window, a status, the deduction rule, and display texts (statusTitle, moneyTip, limitTitle) that
 * are stored beside the numbers, not built from them. Nothing checks that the window is ordered,
 * that lessenMoney fits under reachMoney, or that mode is 0 or 1.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

public class CouponInfoModel extends Entry  {

    private static final long serialVersionUID = 1013978882053899279L;

    /**
     * Two identifiers: id is text and identify is a long. The class never links them, so set each
     * one from its own source.
     */
    private String id;
    private long identify;
    private String userId;
    /**
     * Start and expiry times stay raw strings; nothing here parses or compares them, so any format
     * or order check belongs to the caller.
     */
    private String onTime;
    private String expireTime;
    /**
     * flagStatus is the numeric state and statusTitle its text. Their setters are independent, so
     * update both together to keep them in step.
     */
    private int flagStatus;
    private String statusTitle;
    private String remark;
    private String name;
    /**
     * 	抵扣金额(无门槛)
     */
    private double lessenMoney;
    /**
     * 	达到金额
     */
    private double reachMoney;
    /**
     * 	金额提示(达到多少元使用)
     */
    private String moneyTip;
    /**
     * 	抵扣方式:1优惠折扣 0现金抵扣
     */
    private int mode;
    /**
     * 	限制条件 限制什么航线使用
     */
    private String limitTitle;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getIdentify() {
        return identify;
    }

    public void setIdentify(long identify) {
        this.identify = identify;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(int flagStatus) {
        this.flagStatus = flagStatus;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * These overrides point Entry's name accessors at this class's own name field, so code holding
     * a coupon as an Entry reads and writes this value.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public double getLessenMoney() {
        return lessenMoney;
    }

    public void setLessenMoney(double lessenMoney) {
        this.lessenMoney = lessenMoney;
    }

    public double getReachMoney() {
        return reachMoney;
    }

    public void setReachMoney(double reachMoney) {
        this.reachMoney = reachMoney;
    }

    public String getMoneyTip() {
        return moneyTip;
    }

    public void setMoneyTip(String moneyTip) {
        this.moneyTip = moneyTip;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLimitTitle() {
        return limitTitle;
    }

    public void setLimitTitle(String limitTitle) {
        this.limitTitle = limitTitle;
    }

    @Override
    public String toString() {
        // The text is labelled CouponData, not the class name, and lists all fourteen fields; null
        // strings print as 'null' inside quotes.
        return "CouponData{" +
                "id='" + id + '\'' +
                ", identify=" + identify +
                ", userId='" + userId + '\'' +
                ", onTime='" + onTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", flagStatus=" + flagStatus +
                ", statusTitle='" + statusTitle + '\'' +
                ", remark='" + remark + '\'' +
                ", name='" + name + '\'' +
                ", lessenMoney=" + lessenMoney +
                ", reachMoney=" + reachMoney +
                ", moneyTip='" + moneyTip + '\'' +
                ", mode=" + mode +
                ", limitTitle='" + limitTitle + '\'' +
                '}';
    }
}
