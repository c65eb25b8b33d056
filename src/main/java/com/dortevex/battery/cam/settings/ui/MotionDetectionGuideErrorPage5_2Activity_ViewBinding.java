/*
 * Connects a MotionDetectionGuideErrorPage5_2Activity to its layout: the constructor finds the
 * seekbar field and two clickable views under a root view and sends their clicks to
 * clickBackFinish and clickGoToHelp. The two views are kept so unbind can later detach their
 * listeners.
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

public class MotionDetectionGuideErrorPage5_2Activity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null here is how unbind detects that it has
     * already run.
     */
    private MotionDetectionGuideErrorPage5_2Activity target;

    private View view7f0903e3;
    private View view7f0903d0;

    @UiThread
    public MotionDetectionGuideErrorPage5_2Activity_ViewBinding(MotionDetectionGuideErrorPage5_2Activity target) {
        // With no root given, lookups search the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotionDetectionGuideErrorPage5_2Activity_ViewBinding(final MotionDetectionGuideErrorPage5_2Activity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field if the id is missing or the view is not a
        // ShowNumSeekbar.
        target.mSeek_motion_detection_guide_5_2 = Utils.findRequiredViewAsType(source, R.id.seek_motion_detection_guide_5_2, "field 'mSeek_motion_detection_guide_5_2'", ShowNumSeekbar.class);
        view = Utils.findRequiredView(source, R.id.lbl_title_back, "method 'clickBackFinish'");
        view7f0903e3 = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first has
        // finished, so the activity is not finished twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.lbl_motion_guide_ask_help_5_2, "method 'clickGoToHelp'");
        view7f0903d0 = view;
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
        MotionDetectionGuideErrorPage5_2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so a second unbind throws above instead of
        // calling setOnClickListener on fields that are already null.
        this.target = null;

        target.mSeek_motion_detection_guide_5_2 = null;

        view7f0903e3.setOnClickListener(null);
        view7f0903e3 = null;
        view7f0903d0.setOnClickListener(null);
        view7f0903d0 = null;
    }
}
