/*
 * Plain data holder for a Wi-Fi setting request: network name, auth and encryption settings,
 * password, BSSID, account id and an integer enable flag.
 */
package com.dortevex.battery.cam.account.ui;

public class WifiSetRequest {

    public String ssid;
    public String authMode;
    public String encrypType;
    public String security;
    public String password;
    public String bssid;
    public String account_id;
    public int enable;


}
