/*
 * Keys and result codes for a device bind event: 100 means success, and 101 to 104 each name a
 * failing stage.
 */
package com.dortevex.battery.cam.binder.ui;

public class DeviceBindEvent {

    public static String DEVICE_BIND = "device_bind";

    public static String DEVICE_TYPE = "device_type";

    public static int BIND_SUCCESS = 100;

    public static int INIT_P2P_FAIL = 101;

    public static int CONNECT_P2P_FAIL = 102;

    public static int BIND_COMMAND_FAIL = 103;

    public static int BIND_FAIL_TIMEOUT = 104;

}
