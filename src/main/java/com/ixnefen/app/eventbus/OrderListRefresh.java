package com.ixnefen.app.eventbus;

/**
 * describe: 订单列表刷新eventbus
 */

public class OrderListRefresh extends BaseEvent {
}
