package com.ixnefen.app.eventbus;

/**
 * 显示正在缓冲
 */

public class ShowLoadingEvent extends BaseEvent{
}
