/*
 * Immutable event carrying the current clarity as an int fixed at construction.
 */
package com.ixnefen.app.eventbus;

/**
 * 显示清晰度
 */

public class ShowClarityEvent extends BaseEvent {
    private int nowClarity;
    public ShowClarityEvent(int nowClarity){
        this.nowClarity = nowClarity;
    }

    public int getNowClarity() {
        return nowClarity;
    }
}
