package com.ixnefen.app.eventbus;

/**
 * 停止一切Runnable
 */

public class StopRunnableEvent extends BaseEvent {
}
