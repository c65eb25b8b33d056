/*
 * Marks whether one device, given by serial number, is selected for an invite.
 */
package com.dortevex.battery.cam.family.model;

public class InviteDeviceData {
    public boolean checked;
    public String device_sn;
}
