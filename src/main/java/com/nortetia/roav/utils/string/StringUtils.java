package com.nortetia.roav.utils.string;

/**
 * String helpers.
 */
public class StringUtils {

    /** The number in the text, or defValue when there is none. */
    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
