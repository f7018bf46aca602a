/*
 * Mutable wrapper for one InstantMessageModel from the socket v2 package; the getter yields null
 * until the setter is called.
 */
package com.ixnefen.app.eventbus;

import com.ixnefen.app.socket.v2.InstantMessageModel;

public class SendInstantMsgEvent extends BaseEvent {
    private InstantMessageModel instantMessageModel;

    public InstantMessageModel getInstantMessageModel() {
        return instantMessageModel;
    }

    public void setInstantMessageModel(InstantMessageModel instantMessageModel) {
        this.instantMessageModel = instantMessageModel;
    }
}
