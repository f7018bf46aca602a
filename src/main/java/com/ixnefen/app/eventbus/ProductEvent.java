/*
 * Carries one int state, set in the constructor but publicly writable.
 */
package com.ixnefen.app.eventbus;

/**
 * 一个用于控制商品弹出的事件，最基本就先用这种
 */

public class ProductEvent extends BaseEvent {

    public int state;
    public ProductEvent(int state){
        this.state = state;
    }
}
