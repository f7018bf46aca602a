/*
 * Wraps one BarrageGroupChatModel, the same shape as SendCommentAckEvent, so only the class itself
 * tells the two events apart.
 */
package com.ixnefen.app.eventbus;

import com.ixnefen.app.socket.v3.BarrageGroupChatModel;

public class SendCommentEvent extends BaseEvent {
    private BarrageGroupChatModel barrageGroupChatModel;

    public BarrageGroupChatModel getBarrageGroupChatModel() {
        return barrageGroupChatModel;
    }

    public void setBarrageGroupChatModel(BarrageGroupChatModel barrageGroupChatModel) {
        this.barrageGroupChatModel = barrageGroupChatModel;
    }
}
