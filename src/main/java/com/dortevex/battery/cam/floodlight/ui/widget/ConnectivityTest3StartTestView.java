/*
 * Third connectivity-test step: it inflates its layout, binds with ButterKnife, and passes taps on
 * tv_start_test to an optional OnViewClickListener, which starts the actual test.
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

public class ConnectivityTest3StartTestView extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public ConnectivityTest3StartTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connectivity_test_3_start_test, this, true);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.tv_start_test)
    void onStartTestClick() {
        // A tap made before the host sets a listener is lost; it is not queued for later.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onStartTestClick();
        }
    }

    public interface OnViewClickListener {
        void onStartTestClick();
    }
}
