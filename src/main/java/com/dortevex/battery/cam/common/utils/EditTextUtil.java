/*
 * Checks text typed by the user. It tests whether a password mixes lowercase, uppercase and
 * digits, whether its length lies in a range, and whether text holds emoji-like characters or
 * punctuation from a fixed set. Each check is a static method and keeps no state.
 */
package com.dortevex.battery.cam.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码格式验证
 *
 */

public class EditTextUtil {
    /** 判断是否符合 规定的密码格式 */
    public static boolean validPasswordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        int size = password.length();
        boolean mIsLowerCase = false;
        boolean mIsUpperCase = false;
        boolean mIsNumber = false;

        // The flags only ever turn on, so one character of each kind anywhere is enough: "Abc123"
        // passes, while "abc123" fails for lack of an uppercase letter.
        for (int i = 0; i < size; i ++) {
            char c = password.charAt(i);
            mIsLowerCase |= Character.isLowerCase(c); // 是否有小写字母
            mIsUpperCase |= Character.isUpperCase(c); // 是否有大写字母
            mIsNumber |= Character.isDigit(c); // 是否有数字符号
        }

          // 密码字符是否有效
        return mIsLowerCase && mIsUpperCase && mIsNumber;
    }

    /** 判断是否符合 规定的密码长度 */
    public static boolean validPasswordLength(String password, int minLength, int maxLength) {
        // Both bounds are inclusive: with minLength 8 and maxLength 20, lengths 8 to 20 pass. Null or
        // empty fails.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // 密码长度是否有效
        return password.length() >= minLength && password.length() <= maxLength;
    }

    // 判断非法字符
    public static boolean containInvalidCharacter(String desc) {
        // For each position, the character is first tested against the allowed ranges, and then
        // the rest of the string from that position is searched for a special character; the first
        // hit returns true.
        for (int i = 0; i < desc.length(); i++) {
            char c = desc.charAt(i);
            String s = desc.substring(i);

            // 表情判断
            if (isEmojiCharacter(c)) {
                return true;
            }

            if (containSpecialChar(s)) {
                return true;
            }
        }

        return false;
    }

    /** 是否有特殊字符 */
    public static boolean containSpecialChar(String desc) {
        // The class covers ASCII marks such as `~!@#$%&*()=|{}:;[]<>/? and quotes, plus some
        // full-width marks; hyphen, underscore, plus, caret, comma, period and space are not in
        // it.
        String regEx = "[`~!@#$%&*()=|{}:;\\[\\]<>/?！①￥…【】‘；：”“\"。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(desc);

        if (m.find()) { // 如果找到特殊字符
            return true;
        }

        return false;
    }

    /** 是否是一个表情符号（不在常规字符范围内） */
    public static boolean isEmojiCharacter(char codePoint) {
        // A char counts as emoji when it lies outside every listed range. A surrogate half such as
        // 0xD83D, which begins many emoji in UTF-16, is outside them and returns true, as do
        // control characters like 0x1.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
