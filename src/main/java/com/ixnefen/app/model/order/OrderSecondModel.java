package com.ixnefen.app.model.order;

/**
 * 商品的第二属性
 */
public class OrderSecondModel extends OrderFristModel {

    private static final long serialVersionUID = -2086177887779953394L;
}
