package com.ixnefen.app.eventbus;

/**
 * 消息连接的状态, 消息页按它切换标题(见 MessageActivity)
 */
public class MessageStatusEvent extends BaseEvent {

    private int status;

    public MessageStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
