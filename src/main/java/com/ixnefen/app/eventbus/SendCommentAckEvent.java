/*
 * Mutable wrapper around one BarrageGroupChatModel, supplied through the setter after
 * construction; unlike GetCommentAckEvent it carries no type code.
 */
package com.ixnefen.app.eventbus;

import com.ixnefen.app.socket.v3.BarrageGroupChatModel;

public class SendCommentAckEvent extends BaseEvent {
    private BarrageGroupChatModel barrageGroupChatModel;

    public BarrageGroupChatModel getBarrageGroupChatModel() {
        return barrageGroupChatModel;
    }

    public void setBarrageGroupChatModel(BarrageGroupChatModel barrageGroupChatModel) {
        this.barrageGroupChatModel = barrageGroupChatModel;
    }
}
