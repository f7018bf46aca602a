package com.ixnefen.app.eventbus;

/**
 * describe: 加入购物车后通知tab 第5个item更新以提示用户
 */

public class TabCartRedPointEvent extends BaseEvent{
}
