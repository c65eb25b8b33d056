/*
 * Second connectivity-test step: it inflates its layout, binds with ButterKnife, and forwards taps
 * on tv_next to an optional OnViewClickListener, keeping no other state.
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

public class ConnectivityTest2RemoveFilm extends LinearLayout {
    private OnViewClickListener mOnViewClickListener;

    public ConnectivityTest2RemoveFilm(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connectivity_test_2_remove_film, this, true);
        ButterKnife.bind(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    @OnClick(R.id.tv_next)
    void onNextClick() {
        // With a null listener the tap does nothing, so setOnViewClickListener must be called
        // before the user can advance.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onNextClick();
        }
    }

    public interface OnViewClickListener {
        void onNextClick();
    }
}
