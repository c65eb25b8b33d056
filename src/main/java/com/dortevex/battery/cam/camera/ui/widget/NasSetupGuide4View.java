/*
 * Inflates a setup step whose have-installed button passes each press to an optional listener.
 * Presses are ignored while no listener is set.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class NasSetupGuide4View extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public NasSetupGuide4View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_nas_setup_guide_4, this);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(final OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * Bound to btn_have_installed by ButterKnife.bind in init, so the inflated layout must contain
     * that id or binding fails at construction.
     */
    @OnClick(R.id.btn_have_installed)
    void onHaveInstalledClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onHaveInstalledClick();
        }
    }

    public interface OnViewClickListener {
        void onHaveInstalledClick();
    }
}
