package com.dortevex.battery.cam.doorbell.binding.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the doorbell's setup code typed by hand.
 */
public class InputSnEditText extends AppCompatEditText {

    public InputSnEditText(Context context) {
        super(context);
    }

    public InputSnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputSnEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The code as typed, without the spaces a user may put between its groups.
     */
    public String getContent() {
        return getText() == null ? "" : getText().toString().replaceAll("\\s", "");
    }
}
