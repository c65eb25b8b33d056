package com.dortevex.cambase.util;

import java.util.regex.Pattern;

/**
 * Input checks for account and device forms.
 */
public class Validator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** A station serial: 16 upper-case letters or digits, starting with T. */
    private static final Pattern STATION_SN = Pattern.compile("^T[0-9A-Z]{15}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** A password has 8 to 20 characters. */
    public static boolean isPassword(String password) {
        return password != null && password.length() >= 8 && password.length() <= 20;
    }

    public static boolean isValidStationSn(String sn) {
        return sn != null && STATION_SN.matcher(sn).matches();
    }
}
