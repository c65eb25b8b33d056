/*
 * A landscape title bar that shows a title text and a back button. A click on the back button is
 * forwarded, together with the clicked view, to an optional OnViewClickListener.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;

public class RealtimeVideoLandTitleView extends RelativeLayout {

    @BindView(R.id.tv_land_title)
    TextView mLandTitle;

    /**
     * May stay null; in that case back clicks are ignored.
     */
    private OnViewClickListener mOnViewClickListener;

    public RealtimeVideoLandTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_realtime_video_land_title, this);
        ButterKnife.bind(this);
    }

    /**
     * Takes a string resource id and resolves it through TextView.setText(int).
     */
    public void setTitle(@StringRes int resID) {
        mLandTitle.setText(resID);
    }

    public void setTitle(@NonNull String title) {
        mLandTitle.setText(title);
    }

    /**
     * Wired to the iv_land_back view by RealtimeVideoLandTitleView_ViewBinding, which passes the
     * clicked view in as view.
     */
    @OnClick(R.id.iv_land_back)
    void onLandBackClick(View view) {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onLandBackClick(view);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onLandBackClick(View view);
    }
}
