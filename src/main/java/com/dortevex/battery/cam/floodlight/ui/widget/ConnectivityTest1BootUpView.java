/*
 * First step of the connectivity test. It inflates its own layout into itself and binds clicks
 * through ButterKnife. A tap on the next button is passed to the optional OnViewClickListener set
 * by the host. A tap on the red-LED link opens the FAQ page for the key FAQ_FLCam_InstallExcep1
 * and reports the same key to Statistics.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;

public class ConnectivityTest1BootUpView extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public ConnectivityTest1BootUpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connectivity_test_1_boot_up, this, true);
        // bind must run after inflate so that tv_next and tv_led_is_red_color already exist; the
        // binding's findRequiredView throws if either one is missing.
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.tv_next)
    void onNextClick() {
        // When no listener has been set, a next tap is dropped silently, so the host has to
        // register one before the user can move on.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onNextClick();
        }
    }

    @OnClick(R.id.tv_led_is_red_color)
    void onDoubtClick() {
        JumpFAQUtil.start(getContext(),"FAQ_FLCam_InstallExcep1");
        Statistics.report("FAQ_FLCam_InstallExcep1");
    }

    public interface OnViewClickListener {
        void onNextClick();
    }
}
