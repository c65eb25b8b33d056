/*
 * Static helpers for a card-entry widget: a light-or-dark test on a color, a CVC length check by
 * brand, and splitting a card number into display groups. The methods share no state.
 */
package com.dortevex.battery.cam.clound.ui.widget.stripe;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class ViewUtils {
    /**
     * 获取颜色的灰度，如果大于一定程度， 两一般字体颜色为白色，否则为黑色
     */
    static boolean isDark(@ColorInt int color) {
        // Weighted luminance of the RGB channels scaled to 0..1, with alpha ignored. Example: grey
        // 127 gives 0.498, so it is dark; grey 128 gives 0.502, so it is not.
        double darkness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 *
                Color.blue(color)) / 255;

        return darkness <= 0.5;
    }

    /**
     * check CVC
     */
    static boolean isValidCvc(@NonNull String brand, @Nullable String cvc) {
        if (cvc == null) return false;

        // Only the trimmed length decides: four characters for this brand and three for every
        // other, so " 123 " passes for the others.
        if ("American Express".equals(brand)) {
            return cvc.trim().length() == 4;
        }
        return cvc.trim().length() == 3;
    }

    @NonNull
    static String[] splitCardNumber(@NonNull String cardNumber,
                                    @NonNull String brand) {
        // Capping at 16 characters keeps the index of the four-slot loop below at 3 or less.
        if (cardNumber.length() > 16) {
            cardNumber = cardNumber.substring(0,16);
        }
        if (brand.equals("American Express")) {
            int char_count = 0;
            String[] parts = new String[3];

            if (cardNumber.length() > 4) {
                char_count = 4;
                parts[0] = cardNumber.substring(0, 4);
            }
            if (cardNumber.length() > 10) {
                char_count = 10;
                parts[1] = cardNumber.substring(4, 10);
            }
            for (int i = 0; i < 3; i++) {
                if (parts[i] == null) {
                    parts[i] = cardNumber.substring(char_count);
                    break;
                }
            }
            return parts;
        }
        int char_count = 0;
        String[] parts = new String[4];
        int i;
        // full groups of four; the remainder goes into the next slot
        for (i = 0; (i + 1) * 4 < cardNumber.length(); i++) {
            parts[i] = cardNumber.substring(char_count, 4 * (i + 1));
            char_count += 4;
        }
        // Example: "123456789" gives "1234", "5678", "9" and a null last slot. An empty number
        // gives "" followed by nulls.
        parts[i] = cardNumber.substring(char_count);
        return parts;
    }
}
