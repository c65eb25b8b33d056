/*
 * Converts between strings and a Base64 form in which "/" is written "_" and "+" is written "-".
 */
package com.dortevex.battery.cam.common.utils;

import android.util.Base64;

/**
 * base64编码解码
 *
 */

public class Base64Util {

    /** 解码 */
    public static byte[] decode(String str) {
        str = str.replaceAll("_", "/");
        str = str.replaceAll("-", "+");
        // The swaps are undone first so the platform decoder sees standard Base64 characters.
        return Base64.decode(str, Base64.NO_PADDING);
    }

    /** 编码  */
    public static String encode(String str) {
        // NO_WRAP keeps the output on one line with no line breaks inserted.
        byte[] res = Base64.encode(str.getBytes(), Base64.NO_WRAP);
        String out = new String(res);
        out = out.replaceAll("/", "_");
        out = out.replaceAll("\\+", "-");
        return out;
    }

}
