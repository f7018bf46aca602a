/*
 * Holds the full data of one order for order screens: line items as OrderProductInfoModel entries,
 * the shipping address, money amounts, payment, status and logistics details, plus coupon,
 * remaining-balance and freight-bill fields. Most money values are strings, so no arithmetic or
 * rounding happens here, while remain is a double and the counters and ids are ints. Every field
 * is stored and returned as set, with nothing derived from another field, so nothing here checks
 * that realTotal agrees with total, couponTotal or postage.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;
import com.ixnefen.app.model.address.UserAddressInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Entry, so it also carries whatever Entry declares; its own fields start as null, 0 or
 * 0.0 until set.
 */
public class OrderBaseInfoModel extends Entry {
    /**
     * Fixed serialization id; changing it means instances written earlier can no longer be read
     * back by Java serialization.
     */
    private static final long serialVersionUID = 5771154739621612108L;
    // 订单ID ？
    private String id;
    //用户Id
    private String userid;
    // 微信预支付ID
    private String billingDepositId;
    //订单项
    private List<OrderProductInfoModel> orderInfoList;
    //地址
    private UserAddressInfoModel userAddress;
    //订单总金额 ？
    private String total;
    //商品总重量
    private String weightTotal;
    //邮费
    private String postage;
    //支付方式名字
    private String payFromName;
    //支付方式Id
    private String payFrom;
    //支付状态
    private String payStatus;
    //状态名字
    private String statusName;
    //订单创建时间
    private String createTime;
    //状态
    private String status;
    //备注
    private String memo;
    //快递公司名字
    private String logisticCompanyName;
    //快递公司id
    private int logisticCompanyId;
    //快递物流信息
    private String logisticBillingNo;
    //后台审核人员id
    private int deliveryOpUserid;
    //后台审核时间
    private int deliveryOpTime;
    //订单打包号
    private String packNo;
    //实付金额
    private String realTotal;
    //优惠券金额
    private String couponTotal;
    //返券金额
    private String rebateTotal;
    //默认地址id
    private int addressId;

    /**
     * Another amount held as a string, kept apart from total and realTotal; the class never
     * compares or sums them.
     */
    private String priceTotal;

    /**
     * Postage tip text and the coupon count are stored independently of postage and couponTotal.
     */
    private String postageTip;
    private int couponCount;
    /**
     * The only double among the amounts; the others are strings, so a caller that combines them
     * must convert first.
     */
    private double remain;
    //訂單详情使用的字段
    private String couponTip;
    /**
     * An int flag that this class stores and returns unchanged; the code that reads it decides
     * what each value means.
     */
    private int activeFlag;// 判断界面
    //运费账单相关字段
    public ArrayList<UserCenterModel> logisticBillList;
    /**
     * An int, unlike the string amounts above, and it is not computed from logisticBillList.
     */
    private int logisticBillTotal;
    public int getLogisticBillTotal() {
        return logisticBillTotal;
    }

    public void setLogisticBillTotal(int logisticBillTotal) {
        this.logisticBillTotal = logisticBillTotal;
    }

    /**
     * Returns the live list, so adding to it changes this order object.
     */
    public ArrayList<UserCenterModel> getLogisticBillList() {
        return logisticBillList;
    }

    public void setLogisticBillList(ArrayList<UserCenterModel> logisticBillList) {
        this.logisticBillList = logisticBillList;
    }
    /**
     * An int flag, 0 until set; its place between the methods has no effect on behaviour.
     */
    private int isOverseas;

    public int getIsOverseas() {
        return isOverseas;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public String getRealTotal() {
        return realTotal;
    }

    public void setRealTotal(String realTotal) {
        this.realTotal = realTotal;
    }

    public String getCouponTotal() {
        return couponTotal;
    }

    public void setCouponTotal(String couponTotal) {
        this.couponTotal = couponTotal;
    }

    public String getRebateTotal() {
        return rebateTotal;
    }

    public void setRebateTotal(String rebateTotal) {
        this.rebateTotal = rebateTotal;
    }

    /**
     * The order id is a String here, while OrderModel uses an Integer for its id, so values of the
     * two cannot be swapped without conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBillingDepositId() {
        return billingDepositId;
    }

    public void setBillingDepositId(String billingDepositId) {
        this.billingDepositId = billingDepositId;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null if it was never set.
     */
    public List<OrderProductInfoModel> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderProductInfoModel> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWeightTotal() {
        return weightTotal;
    }

    public void setWeightTotal(String weightTotal) {
        this.weightTotal = weightTotal;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPayFromName() {
        return payFromName;
    }

    public void setPayFromName(String payFromName) {
        this.payFromName = payFromName;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    /**
     * Pay status, status and statusName are three independent strings; this class keeps no link
     * between them.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The pack number is kept as a string, so leading zeros or letters survive.
     */
    public String getPackNo() {
        return packNo;
    }

    public void setPackNo(String packNo) {
        this.packNo = packNo;
    }

    public String getLogisticCompanyName() {
        return logisticCompanyName;
    }

    public void setLogisticCompanyName(String logisticCompanyName) {
        this.logisticCompanyName = logisticCompanyName;
    }

    /**
     * The company id is an int while its name is a string; the two are set separately and never
     * checked against each other.
     */
    public int getLogisticCompanyId() {
        return logisticCompanyId;
    }

    public void setLogisticCompanyId(int logisticCompanyId) {
        this.logisticCompanyId = logisticCompanyId;
    }

    public String getLogisticBillingNo() {
        return logisticBillingNo;
    }

    public void setLogisticBillingNo(String logisticBillingNo) {
        this.logisticBillingNo = logisticBillingNo;
    }

    public int getDeliveryOpUserid() {
        return deliveryOpUserid;
    }

    public void setDeliveryOpUserid(int deliveryOpUserid) {
        this.deliveryOpUserid = deliveryOpUserid;
    }

    /**
     * An int, not a formatted string like createTime; this class does not fix its unit.
     */
    public int getDeliveryOpTime() {
        return deliveryOpTime;
    }

    public void setDeliveryOpTime(int deliveryOpTime) {
        this.deliveryOpTime = deliveryOpTime;
    }

    /**
     * The address object and addressId are separate fields; setting one leaves the other
     * unchanged.
     */
    public UserAddressInfoModel getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddressInfoModel userAddress) {
        this.userAddress = userAddress;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(String priceTotal) {
        this.priceTotal = priceTotal;
    }

    public String getPostageTip() {
        return postageTip;
    }

    public void setPostageTip(String postageTip) {
        this.postageTip = postageTip;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * Returns the double exactly as stored, with no rounding.
     */
    public double getRemain() {
        return remain;
    }

    public void setRemain(double remain) {
        this.remain = remain;
    }

    public int getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
    }

    /**
     * Prints under the label OrderBaseInfoData and lists logisticBillList first, then the other
     * fields; totalRebates is not printed.
     */
    @Override
    public String toString() {
        return "OrderBaseInfoData{" +
                "logisticBillList=" + logisticBillList +
                ", id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", billingDepositId='" + billingDepositId + '\'' +
                ", orderInfoList=" + orderInfoList +
                ", userAddress=" + userAddress +
                ", total='" + total + '\'' +
                ", weightTotal='" + weightTotal + '\'' +
                ", postage='" + postage + '\'' +
                ", payFromName='" + payFromName + '\'' +
                ", payFrom='" + payFrom + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", statusName='" + statusName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", status='" + status + '\'' +
                ", memo='" + memo + '\'' +
                ", logisticCompanyName='" + logisticCompanyName + '\'' +
                ", logisticCompanyId=" + logisticCompanyId +
                ", logisticBillingNo='" + logisticBillingNo + '\'' +
                ", deliveryOpUserid=" + deliveryOpUserid +
                ", deliveryOpTime=" + deliveryOpTime +
                ", packNo='" + packNo + '\'' +
                ", realTotal='" + realTotal + '\'' +
                ", couponTotal='" + couponTotal + '\'' +
                ", rebateTotal='" + rebateTotal + '\'' +
                ", addressId=" + addressId +
                ", priceTotal='" + priceTotal + '\'' +
                ", postageTip='" + postageTip + '\'' +
                ", couponCount=" + couponCount +
                ", remain=" + remain +
                ", couponTip='" + couponTip + '\'' +
                ", activeFlag=" + activeFlag +
                ", logisticBillTotal=" + logisticBillTotal +
                ", isOverseas=" + isOverseas +
                '}';
    }

    /**
     * Accessors for totalRebates, a string amount separate from rebateTotal; both are stored as
     * given.
     */
    public String getTotalRebates() {
        return totalRebates;
    }

    public void setTotalRebates(String totalRebates) {
        this.totalRebates = totalRebates;
    }

    /**
     * Declared after its accessors, which Java allows; it is null until setTotalRebates is called.
     */
    private  String totalRebates;
}
