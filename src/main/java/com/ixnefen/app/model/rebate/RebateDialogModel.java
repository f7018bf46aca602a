/*
 * Rebate notice content for a dialog, held as three text values with accessors.
 */
package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 * 返利通知
 */
public class RebateDialogModel extends Entry {

    private static final long serialVersionUID = -2216149301979126086L;

    /**
     *用于显示返利是否下线的 value用于判断展示情况
     */

    private String needPay;
    /**
     * 	返利金额
     */
    private String rebateNum;
    /**
     * 	账户还要付款
     */
    private String factPay;

    /**
     * All three amounts are strings, so arithmetic needs parsing first; nothing here checks their
     * format.
     */
    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public String getRebateNum() {
        return rebateNum;
    }

    public void setRebateNum(String rebateNum) {
        this.rebateNum = rebateNum;
    }

    public String getFactPay() {
        return factPay;
    }

    public void setFactPay(String factPay) {
        this.factPay = factPay;
    }

    @Override
    public String toString() {
        // Prints all three values in quotes, so a null shows as 'null'.
        return "RebateDialogModel{" +
                "needPay='" + needPay + '\'' +
                ", rebateNum='" + rebateNum + '\'' +
                ", factPay='" + factPay + '\'' +
                '}';
    }
}
