package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 * 提现记录
 */
public class WithdrawListModel extends Entry {

    private static final long serialVersionUID = 4293601635137514578L;

    private String realname;
    private String mobile;
    private String alipay;
    private double withdraw;
    private int status;
    private String memo;
    private String createTime;

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public double getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(double withdraw) {
        this.withdraw = withdraw;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
