/*
 * Stateless connectivity helpers: three checks of network state through ConnectivityManager, the
 * current Wi-Fi IPv4 address as dotted text, and a WifiConfiguration built from SSID, security
 * code and password. Each call reads the system services afresh.
 */
package com.dortevex.battery.cam.floodlight.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dortevex.battery.cam.floodlight.model.WifiPoint;
import com.dortevex.cambase.log.MLog;

public class WiFiUtil {
    private static String TAG = "WiFiUtil";

    /**
     * True only when an active network exists, is available and is in state CONNECTED; a missing
     * ConnectivityManager counts as offline.
     */
    public static boolean isNetworkAvailable(Context c) {
        Context context = c.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("WifiManagerLeak")
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            return formatIpAddress(wifiinfo.getIpAddress());
        }
        return "";
    }

    public static String formatIpAddress(int ipAdress) {
        return (ipAdress & 0xFF) + "." + ((ipAdress >> 8) & 0xFF) + "." + ((ipAdress >> 16) & 0xFF) + "."
                + (ipAdress >> 24 & 0xFF);
    }

    /**
     * Returns null for an unknown security code. Password is read in the WEP, PSK/WPA and EAP
     * branches, so it must be non-null there; an empty one sets no key.
     */
    public static WifiConfiguration getConfig(String SSID,int Security,String Password){
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = WifiPoint.convertToQuotedString(SSID);//热点名称
        // 安全类型: 0 无, 1 WEP, 2/4 PSK, 3 EAP
        switch (Security) {
            case WifiPoint.SECURITY_NONE: {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            break;
            case WifiPoint.SECURITY_WEP: {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (Password.length() != 0) {
                    int length = Password.length();
                    // WEP keys of exactly 10, 26 or 58 hex digits are stored raw; anything else is
                    // quoted as text, so abcde becomes "abcde".
                    if ((length == 10 || length == 26 || length == 58) &&
                            Password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = Password;
                    } else {
                        config.wepKeys[0] = '"' + Password + '"';
                    }
                }
            }
            break;
            case WifiPoint.SECURITY_PSK:
            case WifiPoint.SECURITY_WPA: {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (Password.length() != 0) {
                    // Only exactly 64 hex digits count as a raw key; any other password is quoted
                    // as a passphrase, including a 63-character all-hex one.
                    if (Password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = Password;
                    } else {
                        config.preSharedKey = '"' + Password + '"';
                    }
                }
            }
            break;

            case WifiPoint.SECURITY_EAP: {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                if (Password.length() != 0) {
                    config.wepKeys[0] = Password;
                }
            }
            break;
            default:
                return null;
        }
        return config;
    }

    /**
     * Like isNetworkAvailable, but it relies on NetworkInfo.isConnected alone and logs when the
     * manager is missing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            MLog.e(TAG, " isWifiConnected cm is null");
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * Queries the Wi-Fi network type rather than the active network; it returns false when either
     * the manager or that network info is missing.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

}
