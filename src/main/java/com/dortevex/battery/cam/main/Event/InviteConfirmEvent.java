/*
 * Field-less marker event; receivers act on its type alone.
 */
package com.dortevex.battery.cam.main.Event;

public class InviteConfirmEvent {

    public InviteConfirmEvent() {

    }
}
