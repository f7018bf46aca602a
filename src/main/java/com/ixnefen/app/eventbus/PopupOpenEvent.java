/*
 * Immutable event carrying a single int position fixed at construction time.
 */
package com.ixnefen.app.eventbus;

public class PopupOpenEvent extends BaseEvent {
    private int position;

    public PopupOpenEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
