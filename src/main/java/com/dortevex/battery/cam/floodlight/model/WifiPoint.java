/*
 * Wraps one Wi-Fi network built from a scan result, a saved configuration, a parcel, or an ssid
 * and security pair for a hidden network. Security is mapped to one of the SECURITY_* codes by
 * separate rules for scans and for configurations. update(ScanResult) merges a matching scan and
 * keeps the stronger signal, and update(WifiInfo, ...) attaches connection info only when the
 * saved network id matches. Points built from a configuration start with rssi Integer.MAX_VALUE,
 * which getLevel reports as level 0.
 */
package com.dortevex.battery.cam.floodlight.model;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.dortevex.battery.cam.R;

/**
 * Wi-Fi点数据类，用作封装wifi扫描到的网络点以及已保存的网络配置
 */
public class WifiPoint implements Parcelable {

    /**
     * Drawable state sets: the secured set carries the encrypted-state attribute, and the other is
     * empty.
     */
    public static final int[] STATE_SECURED = {R.attr.state_encrypted};
    public static final int[] STATE_NONE = {};

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_WPA = 4;

    /**
     * 点的基本信息集合
     */
    public String ssid;
    public String bssid;
    public int security;
    public int networkId;
    public int rssi;
    //是否是一个隐藏网络
    public boolean isHidden=false;

    // 已连接点的额外信息集合
    public WifiInfo mInfo;
    //已保存网络的配置
    public WifiConfiguration mConfig;

    public WifiPoint(Context context,ScanResult scanResult) {
        ssid = scanResult.SSID;
        security = getSecurity(scanResult);
        // -1 marks a point with no saved network, so update(WifiInfo, ...) never attaches
        // connection info to it.
        networkId = -1;
        bssid = scanResult.BSSID;
        rssi = scanResult.level;
    }

    public WifiPoint(Context context,WifiConfiguration config) {
        // Saved configurations keep the SSID in double quotes, so the quotes are stripped to
        // compare with scan SSIDs.
        ssid = config.SSID == null ? "" : removeDoubleQuotes(config.SSID);
        security = getSecurity(config);
        networkId = config.networkId;
        mConfig = config;
        bssid = config.BSSID != null ? removeDoubleQuotes(config.BSSID) : "";
        // Marks the signal as unknown; getLevel maps this value to 0.
        rssi = Integer.MAX_VALUE;
    }

    public WifiPoint(Parcel source) {
        readFromParcel(source);
    }

    /**
     * 模拟一个隐藏网络
     */
    public WifiPoint(String ssid, int security) {
        this.ssid = ssid;
        this.security = security;
        networkId = -1;
    }

    /**
     * 将WifiConfiguration转化为SECURITY_*
     *
     * @param config WifiConfiguration
     * @return 返回根据是否包含密钥解析安全协议的类型
     */
    public static int getSecurity(WifiConfiguration config) {
        // Checks run in order: PSK, then EAP or 802.1X, then a WEP key in slot 0; a config with
        // none of these is SECURITY_NONE.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * 将ScanResult转化为SECURITY_*
     *
     * @param result ScanResult
     * @return 返回根据是否包含密钥解析安全协议的类型
     */
    public static int getSecurity(ScanResult result) {
        // Order matters: "[WPA2-PSK-CCMP][ESS]" contains "PSK", so it returns SECURITY_PSK before
        // the WPA check. SECURITY_WPA is returned only when WPA appears without WEP, PSK or EAP.
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        }
        if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        }
        if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        if(result.capabilities.contains("WPA")){
            return SECURITY_WPA;
        }
        return SECURITY_NONE;
    }

    public boolean update(ScanResult result) {
        // A match needs equal SSID and equal security code.
        if (ssid.equals(result.SSID) && security == getSecurity(result)) {
            // Keeps the stronger of the stored and scanned levels; a match returns true even when
            // rssi does not change.
            if (WifiManager.compareSignalLevel(result.level, rssi) > 0) {
                rssi = result.level;
            }
            return true;
        }
        return false;
    }

    public void update(WifiInfo info, NetworkInfo.DetailedState state) {
        // Connection info is kept only for a saved network whose id matches; otherwise any earlier
        // info is dropped.
        if (info != null && networkId != -1 && networkId == info.getNetworkId()) {
            rssi = info.getRssi();
            mInfo = info;
        } else if (mInfo != null) {
            mInfo = null;
        }
    }

    public int getLevel() {
        if (rssi == Integer.MAX_VALUE) {
            return 0;
        }
        // Buckets the signal into levels 0 to 3.
        return WifiManager.calculateSignalLevel(rssi, 4);
    }

    /**
     * 获取已保存网络的配置
     */
    public WifiConfiguration getConfig() {
        return mConfig;
    }

    /**
     * 设置已保存的网络配置
     */
    public void setConfig(WifiConfiguration config) {
        mConfig = config;
    }

    /**
     * 获取已连接网络的额外信息
     */
    public WifiInfo getInfo() {
        return mInfo;
    }

    public static String removeDoubleQuotes(String string) {
        int length = string.length();
        // Strips only a surrounding pair; a lone quote of length 1 is returned as is. Example:
        // "\"Home\"" becomes "Home".
        if (length > 1 && string.charAt(0) == '"' && string.charAt(length - 1) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }

    public static String convertToQuotedString(String string) {
        // Wraps the name in double quotes, the form removeDoubleQuotes strips.
        return "\"" + string + "\"";
    }

    @Override
    public int describeContents() {
        return 0x0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match readFromParcel exactly, since values are read back by position.
        dest.writeString(bssid);
        dest.writeString(ssid);
        dest.writeInt(security);
        dest.writeInt(networkId);
        dest.writeParcelable(mConfig, flags);
        dest.writeInt(rssi);
        dest.writeParcelable(mInfo, flags);
        // The boolean is stored as 1 or 0 and read back as equality with 1.
        dest.writeInt(isHidden ? 1 : 0);
    }

    public void readFromParcel(Parcel source) {
        bssid = source.readString();
        ssid = source.readString();
        security = source.readInt();
        networkId = source.readInt();
        mConfig = source.readParcelable(getClass().getClassLoader());
        rssi = source.readInt();
        mInfo = source.readParcelable(getClass().getClassLoader());
        isHidden = source.readInt()==1;
    }

    public static final Creator<WifiPoint> CREATOR = new Creator<WifiPoint>() {
        @Override
        public WifiPoint createFromParcel(Parcel source) {
            return new WifiPoint(source);
        }

        @Override
        public WifiPoint[] newArray(int size) {
            return new WifiPoint[size];
        }
    };

}
