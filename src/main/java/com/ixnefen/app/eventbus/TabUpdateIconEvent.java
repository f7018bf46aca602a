/*
 * Field-free marker event; receivers act on its type alone.
 */
package com.ixnefen.app.eventbus;

public class TabUpdateIconEvent extends BaseEvent {
}
