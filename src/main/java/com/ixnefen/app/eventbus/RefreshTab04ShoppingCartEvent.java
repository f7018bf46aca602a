/*
 * Field-free marker event; its class alone conveys the signal.
 */
package com.ixnefen.app.eventbus;

public class RefreshTab04ShoppingCartEvent extends BaseEvent {
}
