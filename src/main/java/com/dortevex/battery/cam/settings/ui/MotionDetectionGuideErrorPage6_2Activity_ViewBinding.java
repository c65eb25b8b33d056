/*
 * Binds MotionDetectionGuideErrorPage6_2Activity: it resolves the seekbar field and attaches
 * listeners to the back label and the 6_2 help label. It keeps those two views until unbind
 * detaches them and clears the field.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;

public class MotionDetectionGuideErrorPage6_2Activity_ViewBinding implements Unbinder {

    private MotionDetectionGuideErrorPage6_2Activity target;

    private View view7f0903e3;
    /**
     * Kept only so unbind can remove the listener from the help label.
     */
    private View view7f0903d2;

    @UiThread
    public MotionDetectionGuideErrorPage6_2Activity_ViewBinding(MotionDetectionGuideErrorPage6_2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotionDetectionGuideErrorPage6_2Activity_ViewBinding(final MotionDetectionGuideErrorPage6_2Activity target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has a different type, this throws here instead of
        // failing later when the field is used.
        target.mSeek_motion_detection_guide_6_2 = Utils.findRequiredViewAsType(source, R.id.seek_motion_detection_guide_6_2, "field 'mSeek_motion_detection_guide_6_2'", ShowNumSeekbar.class);
        view = Utils.findRequiredView(source, R.id.lbl_title_back, "method 'clickBackFinish'");
        view7f0903e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackFinish();
            }
        });
        // The back label shares its id with page 5_2, but the help label has its own id; a layout
        // that still uses the 5_2 help id fails this lookup.
        view = Utils.findRequiredView(source, R.id.lbl_motion_guide_ask_help_6_2, "method 'clickGoToHelp'");
        view7f0903d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGoToHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MotionDetectionGuideErrorPage6_2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw rather than touch views that are
        // already null.
        this.target = null;

        target.mSeek_motion_detection_guide_6_2 = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold on to it after unbind.
        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f0903d2.setOnClickListener(null);
        view7f0903d2 = null;
    }
}
