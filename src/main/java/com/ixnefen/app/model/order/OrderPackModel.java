/*
 * Holds one order pack's payment fields together with a status, a change flag and a message. Every
 * accessor stores or returns its value directly, with no checks or conversions. The int fields
 * read 0 until set, and the String fields read null until set. toString joins every field except
 * status into one line and quotes the string values, so status never appears in that text.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

public class OrderPackModel extends Entry {

    /**
     * Java serialization reads this value when the class is Serializable. Changing it makes
     * streams written under the old value fail to load into this class.
     */
    private static final long serialVersionUID = -7842276085383170515L;
    /**
     * A plain int that defaults to 0. Nothing in this class limits its range.
     */
    private int payFrom;
    private String payData;
    private int packId;
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Stored and returned as given, like the other payment strings around it. No formatting or
     * validation happens here.
     */
    private String myPackage;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String depositId;
    private int autoPay;
    private int status;
    /**
     * An int rather than a boolean, so callers can set any value, not just 0 or 1.
     */
    private int changed;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChanged() {
        return changed;
    }

    public void setChanged(int changed) {
        this.changed = changed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getMyPackage() {
        return myPackage;
    }

    public void setMyPackage(String myPackage) {
        this.myPackage = myPackage;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDepositId() {
        return depositId;
    }

    public void setDepositId(String depositId) {
        this.depositId = depositId;
    }

    public int getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(int autoPay) {
        this.autoPay = autoPay;
    }

    /**
     * Field order in the output follows declaration order, except that status is skipped. A null
     * string field prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "OrderPackData{" + "payFrom=" + payFrom + ", payData='" + payData + '\'' + ", packId=" + packId
                + ", appId='" + appId + '\'' + ", partnerId='" + partnerId + '\'' + ", prepayId='" + prepayId + '\''
                + ", myPackage='" + myPackage + '\'' + ", nonceStr='" + nonceStr + '\'' + ", timeStamp='" + timeStamp
                + '\'' + ", sign='" + sign + '\'' + ", depositId='" + depositId + '\'' + ", autoPay=" + autoPay
                + ", changed=" + changed + ", msg='" + msg + '\'' + '}';
    }
}
