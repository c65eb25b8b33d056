/*
 * An empty BaseEvent subclass, told apart from other events only by its type.
 */
package com.dortevex.battery.cam.doorbell.push.event;

import com.dortevex.cambase.event.BaseEvent;

public class RegisterPushTokenEvent extends BaseEvent {
}
