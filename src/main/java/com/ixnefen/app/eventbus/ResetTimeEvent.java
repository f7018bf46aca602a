package com.ixnefen.app.eventbus;

/**
 * describe: 商城page 倒计时刷新提醒
 */

public class ResetTimeEvent extends BaseEvent{
}
