/*
 * LinearLayout that inflates view_test_result_no_signal into itself; its single (Context,
 * AttributeSet) constructor is the one XML inflation calls.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dortevex.battery.cam.R;

public class TestResultNoSignalView extends LinearLayout {
    public TestResultNoSignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_test_result_no_signal, this);
    }
}
