/*
 * Validates binding parameters and packs them into one fixed-layout byte record for a station.
 * Each string field is written as its default-charset bytes, followed by zero bytes up to a fixed
 * width. bindInfoToBytes checks every field's length first, then calls addBytes once per field in
 * a fixed order, so each field starts at a known offset. isOldVersion is a separate check on a
 * firmware version string.
 */
package com.dortevex.battery.cam.binder.util;

import android.text.TextUtils;

import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

public class BindUtils {
    private static final String TAG = BindUtils.class.getName();

    public static final int COUNTRYCODE_LEN = 4;
    /**
     *  station sn 长度
     */
    public static final int DEVICE_SN_LEN = 16;

    public static final int SHORT_STR_LEN = 32;
    public static final int NORMAL_STR_LEN = 128;
    public static final int LONG_STR_LEN = 512;


    public static final int SMALL_STR_LEN = 16;
    /**
     * 通过检测版本来区分旧主机
     */
    public static boolean isOldVersion(String firmwareVersion) {
        if (TextUtils.isEmpty(firmwareVersion)) {
            return true;
        }

        // 去掉空格
        if (firmwareVersion.contains(" ")) {
            firmwareVersion = firmwareVersion.replaceAll(" ", "");
        }

        // 判断长度
        if (TextUtils.isEmpty(firmwareVersion) || firmwareVersion.length() < 3) {
            // 旧版本
            return true;
        }

        return false;
    }


    /**
     * 将数据转换为字节
     */
    public static byte[] bindInfoToBytes(String station_sn, String account, String country_code,
            String as_domain, String hub_name, String time_zone) {
//         station_sn           17	主机序列号，ascii编码，不满字节后面填充‘\0’
//         account               128	用户名称，ascii编码，不满字节后面填充‘\0’
//         hub_name             32	主机名称，ascii编码，不满字节后面填充‘\0’
//         time_zone             32	时区，ascii编码，不满字节后面填充‘\0’
//         country_code 	4	国家码
//         As_domain             128	As域名，ascii编码，不满字节后面填充‘\0’


        if (TextUtils.isEmpty(time_zone) || time_zone.getBytes().length > SHORT_STR_LEN) {
            // A missing or over-long time zone is not fatal: it is sent as an empty string, which
            // becomes 32 zero bytes.
            MLog.e(TAG, "time_zone is null or time_zone length");
            time_zone = "";
        }

        // The serial number field is DEVICE_SN_LEN + 1 = 17 bytes wide, so up to 17 bytes are
        // accepted. The serial number, account, domain and hub name are required, and any of them
        // missing or too long makes the whole result null.
        if (TextUtils.isEmpty(station_sn) || station_sn.getBytes().length > DEVICE_SN_LEN + 1) {
            MLog.e(TAG, "station_sn is null or station_sn length");
            return null;
        }

        if (TextUtils.isEmpty(account) || account.getBytes().length > NORMAL_STR_LEN) {
            MLog.e(TAG, "account is null or account length");
            return null;
        }

        if (TextUtils.isEmpty(country_code)) {
            MLog.e(TAG, "country_code is null");
            country_code = "";
        }

        // The country code is cut to its first four characters instead of being rejected, so
        // "ABCDE" is sent as "ABCD".
        if (country_code.length() > COUNTRYCODE_LEN) {
            MLog.e(TAG, "country_code length error:" + country_code);
            country_code = country_code.substring(0, COUNTRYCODE_LEN);

        }

        if (TextUtils.isEmpty(as_domain) || as_domain.getBytes().length > NORMAL_STR_LEN) {
            MLog.e(TAG, "as_domain is null or as_domain length");
            return null;
        }

        if (TextUtils.isEmpty(hub_name) || hub_name.getBytes().length > SHORT_STR_LEN) {
            MLog.e(TAG, "hub_name is null or hub_name length");
            return null;
        }


        // The order of these calls defines the record layout. Because every field was checked to
        // fit its width, the result is always 17 + 128 + 32 + 32 + 4 + 128 = 341 bytes.
        ArrayList<Byte> list = new ArrayList<>();
        BindUtils.addBytes(list, station_sn, DEVICE_SN_LEN + 1);
        BindUtils.addBytes(list, account, NORMAL_STR_LEN);
        BindUtils.addBytes(list, hub_name, SHORT_STR_LEN);
        BindUtils.addBytes(list, time_zone, SHORT_STR_LEN);
        BindUtils.addBytes(list, country_code, COUNTRYCODE_LEN);
        BindUtils.addBytes(list, as_domain, NORMAL_STR_LEN);

        int len = list.size();
        // 将list 转换为byte[]
        byte[] param = new byte[len];
        for (int i = 0; i < list.size(); i++) {
            param[i] = list.get(i);
        }

        return param;
    }


    /**
     *  填充0
     */
    public static void addBytes(ArrayList<Byte> list, String str, int size) {
        // The padding count is size minus the byte length, so "AB" with size 4 adds 'A', 'B', 0,
        // 0. Callers must ensure the bytes fit in size, because no padding or trimming happens
        // otherwise.
        byte[] bytes = str.getBytes();
        for (byte aByte : bytes) {
            list.add(aByte);
        }
        for (int i = 0; i < size - bytes.length; i++) {
            list.add((byte) 0);
        }
    }
}
