package com.ixnefen.app.eventbus;

/**
 * 界面重新回到可见状态
 */

public class StartRunnableEvent extends BaseEvent {
}
