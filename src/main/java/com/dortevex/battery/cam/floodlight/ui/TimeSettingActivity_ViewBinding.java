/*
 * Connects TimeSettingActivity's four view fields to its layout and sends taps on the time-system
 * and time-zone rows to onSelectTS and onSelectTZClick. It keeps its own references to the two
 * clickable views so unbind can remove their listeners after clearing the activity's fields.
 * unbind works once and throws on a second call.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.DefaultSettingStyle1View;
import com.dortevex.battery.cam.common.ui.ToptipsView;

/**
 * butterknife
 */
public class TimeSettingActivity_ViewBinding implements Unbinder {

    private TimeSettingActivity target;

    /**
     * Held here so unbind can detach the listeners even after the activity's fields have been
     * nulled.
     */
    private View mSettingTimeSetting2View;
    private View mSettingTimeSetting3View;

    @UiThread
    public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mSetting_time_setting_1 = Utils.findRequiredViewAsType(source, R.id.setting_time_setting_1, "field 'mSetting_time_setting_1'", DefaultSettingStyle1View.class);
        // A single lookup provides both the field and the click target; a missing id throws with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.setting_time_setting_2, "field 'mSetting_time_setting_2' and method 'onSelectTS'");
        target.mSetting_time_setting_2 = Utils.castView(view, R.id.setting_time_setting_2, "field 'mSetting_time_setting_2'", DefaultSettingStyle1View.class);
        mSettingTimeSetting2View = view;
        // Debouncing keeps a rapid double tap from opening the time-system dialog logic twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectTS();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_time_setting_3, "field 'mSetting_time_setting_3' and method 'onSelectTZClick'");
        target.mSetting_time_setting_3 = Utils.castView(view, R.id.setting_time_setting_3, "field 'mSetting_time_setting_3'", DefaultSettingStyle1View.class);
        mSettingTimeSetting3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectTZClick();
            }
        });
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled below, so a second call fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        TimeSettingActivity target = this.target;
        this.target = null;

        target.mSetting_time_setting_1 = null;
        target.mSetting_time_setting_2 = null;
        target.mSetting_time_setting_3 = null;
        target.mToptipsView = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        mSettingTimeSetting2View.setOnClickListener(null);
        mSettingTimeSetting2View = null;
        mSettingTimeSetting3View.setOnClickListener(null);
        mSettingTimeSetting3View = null;
    }
}
