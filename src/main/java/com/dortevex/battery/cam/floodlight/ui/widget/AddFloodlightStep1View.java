/*
 * Inflates the first setup step and passes a tap on tvNext to whatever listener the host has set.
 * The ButterKnife.bind call in the constructor connects that tap to onNextClick, so
 * setOnViewClickListener can be called at any point after construction.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class AddFloodlightStep1View extends LinearLayout {

    private OnViewClickListener mOnViewClickListener;

    public AddFloodlightStep1View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_add_floodlight_step_1, this);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    @OnClick(R.id.tvNext)
    void onNextClick() {
        // Reading the field into a local keeps the null check and the call on the same reference.
        // With no listener set, the tap does nothing.
        OnViewClickListener listener = mOnViewClickListener;
        if (listener != null) {
            listener.onNextClick();
        }
    }

    public interface OnViewClickListener {
        void onNextClick();
    }
}
