/*
 * Connects the light settings screen's views to fields of LightSettingsActivity and sends taps on
 * three of those views to its handler methods. The constructor looks up each view id under the
 * given root, checks it against the field's type and stores it on the activity. It keeps its own
 * references to the three clickable views so their listeners can be removed later. unbind reverses
 * this by clearing every field and listener, and it can run only once after binding.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class LightSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private LightSettingsActivity target;

    /**
     * These hold the clickable views separately from the activity's fields so unbind can detach
     * their listeners; the back button has no activity field, so mBackBtnView is its only stored
     * reference.
     */
    private View mLlMotionDetectionView;
    private View mLlLightScheduleView;
    private View mBackBtnView;

    @UiThread
    public LightSettingsActivity_ViewBinding(LightSettingsActivity activity) {
        // Searches the whole window hierarchy, so any id in the activity's content view can be
        // found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public LightSettingsActivity_ViewBinding(final LightSettingsActivity activity, View rootView) {
        this.target = activity;
        // Each required lookup throws with the quoted description if the id is missing or the view
        // is not of the stated class, so the layout must contain every id bound here.
        activity.mToptipsView = Utils.findRequiredViewAsType(rootView, R.id.toptip_view, "field 'mToptipsView'", ToptipsView.class);
        activity.mSwitchLights = Utils.findRequiredViewAsType(rootView, R.id.switch_lights, "field 'mSwitchLights'", Switch.class);
        activity.mLlBrightness = Utils.findRequiredViewAsType(rootView, R.id.ll_brightness, "field 'mLlBrightness'", LinearLayout.class);
        activity.snbLightBrightness = Utils.findRequiredViewAsType(rootView, R.id.snb_light_brightness, "field 'snbLightBrightness'", ShowNumSeekbar.class);

        // One lookup serves both the field and the click handler, and the description names both
        // so a missing-view error points to each use.
        View view = Utils.findRequiredView(rootView, R.id.ll_motion_detection, "field 'mLlMotionDetection' and method 'onMotionDetectionClick'");
        activity.mLlMotionDetection = Utils.castView(view, R.id.ll_motion_detection, "field 'mLlMotionDetection'", LinearLayout.class);
        this.mLlMotionDetectionView = view;
        // The debouncing listener collapses rapid repeated taps so that a double tap does not call
        // onMotionDetectionClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onMotionDetectionClick();
            }
        });

        activity.mClMotionForLightsCameraOff = Utils.findRequiredViewAsType(rootView, R.id.cl_motion_detection_camera_off, "field 'mClMotionForLightsCameraOff'", ConstraintLayout.class);
        activity.mTvMotionDetectionStatus = Utils.findRequiredViewAsType(rootView, R.id.tv_motion_detection_status, "field 'mTvMotionDetectionStatus'", TextView.class);

        view = Utils.findRequiredView(rootView, R.id.ll_light_schedule, "field 'mLlLightSchedule' and method 'onLightScheduleClick'");
        activity.mLlLightSchedule = Utils.castView(view, R.id.ll_light_schedule, "field 'mLlLightSchedule'", LinearLayout.class);
        this.mLlLightScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onLightScheduleClick();
            }
        });

        activity.mTvLightScheduleStatus = Utils.findRequiredViewAsType(rootView, R.id.tv_light_schedule_status, "field 'mTvLightScheduleStatus'", TextView.class);
        activity.mTvSwitchOffTips = Utils.findRequiredViewAsType(rootView, R.id.tv_switch_off_tips, "field 'mTvSwitchOffTips'", TextView.class);
        
        // back_btn gets only a click handler and no activity field, so it is looked up without a
        // type cast.
        view = Utils.findRequiredView(rootView, R.id.back_btn, "method 'onBackClick'");
        this.mBackBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target into a local before nulling the field lets the rest of unbind still
        // reach the activity; the null check makes a repeated call throw instead of acting twice.
        LightSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mToptipsView = null;
            target.mSwitchLights = null;
            target.mLlBrightness = null;
            target.snbLightBrightness = null;
            target.mLlMotionDetection = null;
            target.mClMotionForLightsCameraOff = null;
            target.mTvMotionDetectionStatus = null;
            target.mLlLightSchedule = null;
            target.mTvLightScheduleStatus = null;
            target.mTvSwitchOffTips = null;
            // The anonymous listeners capture the activity, so clearing them stops the views from
            // keeping it reachable.
            this.mLlMotionDetectionView.setOnClickListener(null);
            this.mLlMotionDetectionView = null;
            this.mLlLightScheduleView.setOnClickListener(null);
            this.mLlLightScheduleView = null;
            this.mBackBtnView.setOnClickListener(null);
            this.mBackBtnView = null;
        }
    }
}
