/*
 * Mutable holder pairing a BarrageGroupChatModel with an int type code, both filled in through
 * setters after construction.
 */
package com.ixnefen.app.eventbus;

import com.ixnefen.app.socket.v3.BarrageGroupChatModel;

public class GetCommentAckEvent extends BaseEvent {
    /**
     * Stays null until setBarrageGroupChatModel runs, and type defaults to 0, not 2.
     */
    private BarrageGroupChatModel barrageGroupChatModel;

    private int type;//如果type是2，代表获取的是弹幕消息，否则是聊天记录

    public BarrageGroupChatModel getBarrageGroupChatModel() {
        return barrageGroupChatModel;
    }

    public void setBarrageGroupChatModel(BarrageGroupChatModel barrageGroupChatModel) {
        this.barrageGroupChatModel = barrageGroupChatModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
