/*
 * Keys and code values for a home base bind event: the bind type, the home base model and the bind
 * result.
 */
package com.dortevex.battery.cam.binder.ui;

public class HbBindEvent {

    public static String HOMEBASE_BIND = "homebase_bind";

    public static String HOMEBASE_TYPE = "homebase_type";

    // main type of bind
    public static String BIND_TYPE = "bind_type";
    public static int BIND_TYPE_NORMAL = 1;
    public static int BIND_TYPE_QR_CODE = 2;

    /**
     * Home base model codes, kept separate from the 100-range result codes below.
     */
    public static int HOMEBASE_1 = 10000;

    public static int HOMEBASE_1_E = 10001;

    public static int HOMEBASE_2 = 10002;


    /**
     * 100 means success, and 101 to 109 each name a failure, including manual serial entry, QR
     * scan and an already bound device.
     */
    public static int BIND_SUCCESS = 100;

    public static int SEARCH_SN_FAIL = 101;

    public static int DID_GET_FAIL = 102;

    public static int INIT_P2P_FAIL = 103;

    public static int CONNECT_P2P_FAIL = 104;

    public static int BIND_COMMAND_FAIL = 105;

    public static int P2P_CONNECT_INFO_GET_FAIL = 106;

    public static int MANUAL_INPUT_SN_FAIL = 107;

    public static int QR_SCAN_SN_FAIL = 108;

    public static int QR_BIND_ALREADY_BIND = 109;

}
