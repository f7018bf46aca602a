/*
 * Mutable holder for one GetBarrageChatModel, set after construction; the getter returns null if
 * the setter was never called.
 */
package com.ixnefen.app.eventbus;

import com.ixnefen.app.socket.v3.GetBarrageChatModel;

public class GetLastestCommentEvent extends BaseEvent {
    private GetBarrageChatModel getBarrageChatModel;

    public GetBarrageChatModel getGetBarrageChatModel() {
        return getBarrageChatModel;
    }

    public void setGetBarrageChatModel(GetBarrageChatModel getBarrageChatModel) {
        this.getBarrageChatModel = getBarrageChatModel;
    }
}
