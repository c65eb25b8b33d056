/*
 * Defines codes for a login report: results 100 to 103, from success to timeout; reasons 1 to 3
 * for a domain switch; and the string key "login".
 */
package com.dortevex.battery.cam.account.ui;

public class LoginReportEvent {
    public static int LOGIN_SUCCESS = 100;
    public static int LOGIN_SWITCH_DOMAIN = 101;
    public static int LOGIN_FAIL = 102;
    public static int LOGIN_TIMEOUT = 103;


    public static int SWITCH_DOMAIN_NOT_DEFAULT_US = 1;
    public static int SWITCH_DOMAIN_ESTIMATE = 2;
    public static int SWITCH_DOMAIN_HAS_DOMAIN = 3;

	public static String LOGIN = "login";
}
