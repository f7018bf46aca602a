package com.ixnefen.app.model.order;

import java.io.Serializable;

/**
 * 修改数量的订单,以 Gson 发给服务端
 */
public class OrdersModel implements Serializable {

    private static final long serialVersionUID = -2792750018623394443L;

    private Integer orderId;
    private Integer num;

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

}
