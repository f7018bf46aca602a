package com.ixnefen.app.eventbus;

/**
 * describe: tab bar红点显示刷新事件 tabunderitem为false刷新前显示
 */

public class TabRedPointEvent extends BaseEvent {
}
