/*
 * Turns item text into a Spannable for display; the nested simple formatter wraps the text
 * unchanged in a SpannableString and adds no spans.
 */
package com.dortevex.battery.cam.common.ui.widget.spinner;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * The interface Spinner text formatter.
 */
public interface SpinnerTextFormatter {
    Spannable format(CharSequence text);

    class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {
        @Override
        public Spannable format(CharSequence text) {
            return new SpannableString(text);
        }
    }
}
