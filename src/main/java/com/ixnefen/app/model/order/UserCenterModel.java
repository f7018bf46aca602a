/*
 * Collects an order summary: pack ids, a status, goods lines, totals and postage as text, the
 * recipient, the payment source, bonus sharing, a nested RedPackageModel and logistics details.
 * All fields are public and set with no checks. logisticBillList holds further UserCenterModel
 * instances, so one object can contain others of the same type. toString descends through that
 * list, the goods list and the red package.
 */
package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

import java.util.ArrayList;

public class UserCenterModel extends Entry {

    private static final long serialVersionUID = -8723206356741643390L;

    public String packID;
    public String packNo;
    public String statusName;

    /**
     * Starts null. Its toString output shows each SingleGoodsModel through that class's toString.
     */
    public ArrayList<SingleGoodsModel> goodsMesData;

    public String total;
    public String realTotal;
    public String postage;

    public String createTime;
    public String receiveName;
    public String telphone;
    public String showAddress;

    public int payFrom;

    public int isShowBonus;
    public String bonusShareUrl;

    public RedPackageModel redPackageData;

    /**
     * These counts are separate ints. Nothing here ties them to the sizes of logisticBillList or
     * goodsMesData.
     */
    public int logisticBillTotal;
    public int productTotal;
    /**
     * An object placed in its own list, directly or through a nested one, makes toString recurse
     * without end until the stack overflows.
     */
    public ArrayList<UserCenterModel> logisticBillList;

    public String logisticCompanyName;
    public String logisticBillingNo;

    public String stateTitle;
    public String packageName;

    public String logisticsID;//快递公司id
    public String jumpUrl;

    /**
     * Prints every field in declaration order. Nested lists and the red package print through
     * their own toString, and null ones print as null.
     */
    @Override
    public String toString() {
        return "UserCenterData{" +
                "packID='" + packID + '\'' +
                ", packNo='" + packNo + '\'' +
                ", statusName='" + statusName + '\'' +
                ", goodsMesData=" + goodsMesData +
                ", total='" + total + '\'' +
                ", realTotal='" + realTotal + '\'' +
                ", postage='" + postage + '\'' +
                ", createTime='" + createTime + '\'' +
                ", receiveName='" + receiveName + '\'' +
                ", telphone='" + telphone + '\'' +
                ", showAddress='" + showAddress + '\'' +
                ", payFrom=" + payFrom +
                ", isShowBonus=" + isShowBonus +
                ", bonusShareUrl='" + bonusShareUrl + '\'' +
                ", redPackageData=" + redPackageData +
                ", logisticBillTotal=" + logisticBillTotal +
                ", productTotal=" + productTotal +
                ", logisticBillList=" + logisticBillList +
                ", logisticCompanyName='" + logisticCompanyName + '\'' +
                ", logisticBillingNo='" + logisticBillingNo + '\'' +
                ", stateTitle='" + stateTitle + '\'' +
                ", packageName='" + packageName + '\'' +
                ", logisticsID='" + logisticsID + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
