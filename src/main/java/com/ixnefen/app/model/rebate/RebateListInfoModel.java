package com.ixnefen.app.model.rebate;

import com.ixnefen.app.model.Entry;

/**
 * 返利记录
 */
public class RebateListInfoModel extends Entry {

    private static final long serialVersionUID = -1841774716674954209L;

    private String id;
    private String userid;
    private String billingDepositId;
    private String packNo;
    private String realname;
    private String avatar;
    private int sex;
    private int type;
    private String total;
    private String rebate;
    private String createTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setBillingDepositId(String billingDepositId) {
        this.billingDepositId = billingDepositId;
    }

    public String getPackNo() {
        return packNo;
    }

    public void setPackNo(String packNo) {
        this.packNo = packNo;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
