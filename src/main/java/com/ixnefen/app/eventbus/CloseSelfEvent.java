package com.ixnefen.app.eventbus;

/**
 * 关闭自己
 */

public class CloseSelfEvent extends BaseEvent {

}
