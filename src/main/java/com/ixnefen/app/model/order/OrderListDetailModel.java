package com.ixnefen.app.model.order;

import com.ixnefen.app.model.Entry;
import java.util.List;

/**
 * 购物车列表(分页)
 */
public class OrderListDetailModel extends Entry {

    private static final long serialVersionUID = 4355032934409947543L;

    private int type;
    private int pageNum;
    private List<OrderListModel> orderListDatas;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<OrderListModel> getOrderListDatas() {
        return orderListDatas;
    }

    public void setOrderListDatas(List<OrderListModel> orderListDatas) {
        this.orderListDatas = orderListDatas;
    }

}
