/*
 * Limits the field to sMaxByteLength bytes, as counted by String.getBytes() in the default
 * charset, through the one InputFilter set in the constructor. For each edit it works out how many
 * bytes remain once the replaced range is removed. It then accepts the insert whole, cuts it to
 * the longest prefix that fits, or drops it. sMaxByteLength is a static read on every edit, so
 * changing it affects every instance.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field for a name: refuses input that would take the text past sMaxByteLength bytes in the
 * platform charset.
 */
public class NameEditText extends AppCompatEditText {

    /** The longest name, in bytes. */
    public static int sMaxByteLength = 32;

    public NameEditText(Context context) {
        this(context, null);
    }

    public NameEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new ByteLengthFilter()});
    }

    private static class ByteLengthFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = sMaxByteLength - (dest.toString().getBytes().length
                    - dest.subSequence(dstart, dend).toString().getBytes().length);
            if (keep <= 0) {
                return "";
            }
            CharSequence text = source.subSequence(start, end);
            if (text.toString().getBytes().length <= keep) {
                return null;
            }
            int i = end;
            // In UTF-8, with "abc" in the field and the default limit, keep is 29; pasting 15
            // three-byte characters (45 bytes) is cut to 9 of them (27 bytes).
            while (i > start && source.subSequence(start, i).toString().getBytes().length > keep) {
                i--;
            }
            // A cut between the halves of a surrogate pair would leave a lone high surrogate, so
            // step back and drop the whole pair.
            if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
                i--;
            }
            return source.subSequence(start, i);
        }
    }
}
