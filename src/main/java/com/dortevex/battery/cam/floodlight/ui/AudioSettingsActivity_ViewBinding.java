/*
 * Connects AudioSettingsActivity's annotated fields to views in its layout and its back button to
 * onBackClick, and undoes both in unbind. Each lookup requires the view to exist with the declared
 * type, so a layout lacking one of these ids fails at bind time rather than on first use.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class AudioSettingsActivity_ViewBinding implements Unbinder {
    private AudioSettingsActivity target;

    private View ivBack;

    @UiThread
    public AudioSettingsActivity_ViewBinding(AudioSettingsActivity target) {
        // Without an explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioSettingsActivity_ViewBinding(final AudioSettingsActivity target, View source) {
        this.target = target;

        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.switchMicrophone = Utils.findRequiredViewAsType(source, R.id.switch_microphone, "field 'switchMicrophone'", Switch.class);
        target.switchSpeaker = Utils.findRequiredViewAsType(source, R.id.switch_speaker, "field 'switchSpeaker'", Switch.class);
        target.tvAlarmVolume = Utils.findRequiredViewAsType(source, R.id.tv_alarm_volume, "field 'tvAlarmVolume'", TextView.class);
        target.llAlarmVolume = Utils.findRequiredViewAsType(source, R.id.ll_alarm_volume, "field 'llAlarmVolume'", LinearLayout.class);
        target.showNumSeekbar = Utils.findRequiredViewAsType(source, R.id.showNumSeekbar, "field 'showNumSeekbar'", ShowNumSeekbar.class);
        target.tvAlarmVolumeTips = Utils.findRequiredViewAsType(source, R.id.tv_alarm_volume_tips, "field 'tvAlarmVolumeTips'", TextView.class);

        View view;
        // The back view is kept in ivBack so unbind can remove the click listener it sets.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        ivBack = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so a double tap
        // calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioSettingsActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the bound views.
        target.mToptipsView = null;
        target.switchMicrophone = null;
        target.switchSpeaker = null;
        target.tvAlarmVolume = null;
        target.llAlarmVolume = null;
        target.showNumSeekbar = null;
        target.tvAlarmVolumeTips = null;

        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
