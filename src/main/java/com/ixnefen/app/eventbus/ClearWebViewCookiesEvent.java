/*
 * Marker event with no fields; its class alone identifies the signal.
 */
package com.ixnefen.app.eventbus;

public class ClearWebViewCookiesEvent extends BaseEvent {

}
