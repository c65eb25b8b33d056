/*
 * Empty marker event; ItemCameraAdapter posts it after each check change.
 */
package com.dortevex.battery.cam.history.Event;

public class DeviceSelectEvent {
}
