/*
 * LinearLayout that inflates view_test_result_weak_signal into itself and relays taps on its
 * tv_re_test child to an optional OnViewClickListener as onReTest().
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class TestResultWeakSignalView extends LinearLayout {

    private OnViewClickListener onViewClickListener;

    public TestResultWeakSignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_test_result_weak_signal, this);
        // Must come after inflate, since binding looks up tv_re_test among the children just added
        // and throws if it is absent.
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    @OnClick(R.id.tv_re_test)
    void onReTestClick() {
        // With no listener set, the tap is ignored.
        if (onViewClickListener != null)
            onViewClickListener.onReTest();
    }

    public interface OnViewClickListener {
        void onReTest();
    }
}
