package com.ixnefen.app.eventbus;

/**
 * 增加粉丝后通知刷新橱窗
 */

public class RefreshBlogEvent extends BaseEvent {
}
