/*
 * A setup-guide page that inflates view_nas_setup_guide_2 into itself. Its next button is
 * forwarded to a host listener through the ButterKnife-bound onNextClick, and the tap is ignored
 * when no listener is set.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class NasSetupGuide2View extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public NasSetupGuide2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_nas_setup_guide_2, this);
        // Binding runs after inflation, so btn_next exists when its click handler is attached.
        ButterKnife.bind(this);
    }

    /**
     * 设置点击监听
     * @param onViewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        // Only one listener is held; a later call replaces it.
        this.mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.btn_next)
    void onNextClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onNextClick();
        }
    }

    /**
     * view点击监听接口
     */
    public interface OnViewClickListener {
        void onNextClick();
    }
}
