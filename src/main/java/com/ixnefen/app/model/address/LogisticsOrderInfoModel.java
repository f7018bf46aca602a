package com.ixnefen.app.model.address;

import com.ixnefen.app.model.Entry;

/**
 * 物流单信息
 */
public class LogisticsOrderInfoModel extends Entry {

    private static final long serialVersionUID = -552359069937738986L;

    private String id;
    private String packId;
    private String billingNo;
    private String companyName;
    private String stateTitle;

    public void setId(String id) {
        this.id = id;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getBillingNo() {
        return billingNo;
    }

    public void setBillingNo(String billingNo) {
        this.billingNo = billingNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

}
