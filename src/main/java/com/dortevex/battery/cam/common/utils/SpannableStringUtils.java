package com.dortevex.battery.cam.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.dortevex.battery.cam.R;

/**
 * Marks parts of a text bold, or bold and blue.
 */
public class SpannableStringUtils {

    /** The text with each given part, at its first occurrence, in bold. */
    public static SpannableString getBoldSpanableString(String text, String... boldParts) {
        return getBoldSpanableString(new SpannableString(text), text, boldParts);
    }

    /** Adds bold to each given part of a text that may already carry spans. */
    public static SpannableString getBoldSpanableString(SpannableString span, String text, String... boldParts) {
        for (String part : boldParts) {
            int start = part == null ? -1 : text.indexOf(part);
            if (start >= 0) {
                span.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** The text with the given part, at its first occurrence, in bold blue. */
    public static SpannableString getBoldBlueSpanableString(Context context, String text, String part) {
        SpannableString span = getBoldSpanableString(text, part);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.txt_FF2B92F9)),
                    start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
