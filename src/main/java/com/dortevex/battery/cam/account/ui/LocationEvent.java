/*
 * Holds a key name for a country code and integer result codes for a location lookup: 100 for
 * success, and 101 to 105 for the separate failure causes named below.
 */
package com.dortevex.battery.cam.account.ui;

public class LocationEvent {
    public static String LOCATION_COUNTRY_CODE = "location_country_code";

    public static int LOCATE_SUCCESS = 100;
    public static int LOCATE_EXCEPTION_FAIL = 101;
    public static int LOCATE_LAT_LNG_FAIL = 102;
    public static int LOCATE_GEO_CODE_FAIL = 103;
    public static int LOCATE_NET_ERROR_FAIL = 104;
    public static int LOCATE_TIME_OUT_FAIL = 105;
}
