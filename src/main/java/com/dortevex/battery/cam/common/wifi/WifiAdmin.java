/*
 * Wraps the system Wi-Fi manager to switch Wi-Fi on, request scans, read the latest scan results,
 * and look up the current and saved networks. Names read from the connection and from saved
 * configurations go through unquote, which WifiConnector also uses, so they compare equal to plain
 * names. getWifiList24G filters getWifiListAll, so both share its one-entry-per-name,
 * strongest-first order. startScan only asks for a scan, and the list methods read whatever
 * results the system holds at that moment.
 */
package com.dortevex.battery.cam.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi state, scans and saved networks of the phone.
 */
public class WifiAdmin {

    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        // Taken from the application context, so the manager held here does not keep a
        // shorter-lived context reachable.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** A name as the system reports it, without the quotes it puts around it. */
    static String unquote(String ssid) {
        // Only a name with a double quote at each end is changed. The length check stops a lone
        // quote character from passing both tests and failing in substring(1, 0). For example,
        // "\"Home\"" gives Home, while Home and null come back unchanged.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    public void openWifi() {
        // The result of setWifiEnabled is not checked, so callers read isWifiEnabled to learn the
        // state.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        // This only requests a scan; getWifiListAll reads whatever results the system holds when
        // it is called.
        mWifiManager.startScan();
    }

    /** The last scan's networks with a name, strongest first, one entry per name. */
    public List<ScanResult> getWifiListAll() {
        List<ScanResult> results = mWifiManager.getScanResults();
        List<ScanResult> list = new ArrayList<>();
        // getScanResults can give null, and then an empty list is returned.
        if (results == null) {
            return list;
        }
        for (ScanResult result : results) {
            // Results with a null or empty name are left out, so every kept entry has a name to
            // compare.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            // same stays -1 when no kept entry has this name yet.
            int same = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).SSID.equals(result.SSID)) {
                    same = i;
                    break;
                }
            }
            // A new name is added. For a repeated name, the entry with the higher level (dBm,
            // closer to zero is stronger) wins; for example, -70 then -55 for one name keeps -55.
            if (same < 0) {
                list.add(result);
            } else if (list.get(same).level < result.level) {
                list.set(same, result);
            }
        }
        // This sorts descending by level. For a = -40 and b = -60, b.level - a.level is -20, which
        // puts -40 first.
        list.sort((a, b) -> b.level - a.level);
        return list;
    }

    /** The networks of getWifiListAll on the 2.4 GHz band. */
    public List<ScanResult> getWifiList24G() {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult result : getWifiListAll()) {
            // Frequency is in MHz. The open bounds keep the 2412 to 2484 channels and drop 5 GHz
            // ones such as 5180.
            if (result.frequency > 2400 && result.frequency < 2500) {
                list.add(result);
            }
        }
        return list;
    }

    public WifiInfo getConnectWifi(Context context) {
        return mWifiManager.getConnectionInfo();
    }

    /** The name of the network the phone is on, or "" when there is none. */
    public String getConnectWifiSSID(Context context) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // The system reports WifiManager.UNKNOWN_SSID when it gives no name; that case, like null,
        // becomes "".
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return unquote(info.getSSID());
    }

    public boolean isWifiConnected(Context context) {
        // Unlike getConnectWifiSSID, this asks ConnectivityManager. It is true only while the
        // active network is connected and is Wi-Fi; a missing service or no active network gives
        // false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The saved configuration of the named network, or null. */
    public WifiConfiguration isExsits(String ssid) {
        // getConfiguredNetworks can be null, and then nothing is found.
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            // Saved names carry quotes, so they are unquoted before comparing with the plain name.
            // The first matching entry is returned.
            if (TextUtils.equals(unquote(config.SSID), ssid)) {
                return config;
            }
        }
        return null;
    }
}
