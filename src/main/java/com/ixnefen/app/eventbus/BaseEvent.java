/*
 * Empty base class that most event types in this package extend.
 */
package com.ixnefen.app.eventbus;

public class BaseEvent {

}
