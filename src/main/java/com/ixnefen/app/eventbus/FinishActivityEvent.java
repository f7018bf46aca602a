/*
 * Marker event with no fields; only its class identifies it.
 */
package com.ixnefen.app.eventbus;

public class FinishActivityEvent extends BaseEvent {
}
