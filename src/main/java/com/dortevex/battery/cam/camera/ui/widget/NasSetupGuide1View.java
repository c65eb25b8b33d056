/*
 * A setup-guide page that inflates its own layout and forwards its yes and cancel buttons to one
 * listener supplied by the host. ButterKnife.bind attaches the click handlers; with no listener
 * set, both buttons do nothing.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class NasSetupGuide1View extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public NasSetupGuide1View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_nas_setup_guide_1, this);
        // Must follow inflate, because the button ids are looked up in the content just added.
        ButterKnife.bind(this);
    }

    /**
     * 设置点击监听
     * @param onViewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        // Replaces any earlier listener; passing null silences both buttons.
        this.mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.btn_yes)
    void onYesClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onYesClick();
        }
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onCancelClick();
        }
    }

    /**
     * view点击监听接口
     */
    public interface OnViewClickListener {
        void onYesClick();
        void onCancelClick();
    }
}
