package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;

/**
 * 批量下单的单个结果
 */
public class MultiCreateModel extends Entry {

    private static final long serialVersionUID = -4599569490715230364L;

    private String orderId;
    private int status;
    private String msg;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
