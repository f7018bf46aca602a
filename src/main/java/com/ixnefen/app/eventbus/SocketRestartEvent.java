package com.ixnefen.app.eventbus;

/**
 * 重启弹幕
 */

public class SocketRestartEvent extends BaseEvent {
}
