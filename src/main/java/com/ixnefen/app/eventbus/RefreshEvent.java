package com.ixnefen.app.eventbus;

/**
 * describe:刷新事件
 * 抢购商品刷新
 */

public class RefreshEvent extends BaseEvent {
}
