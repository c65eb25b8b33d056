/*
 * Wires the views and click handlers of MotionTriggeredRemindActivity in ButterKnife's generated
 * style. The constructor looks up each required view by id, assigns the four TextView fields on
 * the activity, and attaches debounced listeners that call the activity's annotated methods. The
 * listener-carrying views are kept in fields so that unbind can detach them later. unbind may run
 * only once and clears both the activity fields and the kept views.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class MotionTriggeredRemindActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect that it has already
     * run.
     */
    private MotionTriggeredRemindActivity target;

    /**
     * The four views below are kept only so unbind can remove their click listeners.
     */
    private View viewGoNotificationSettings;
    private View viewGoMotionSettings;
    private View viewOk;
    private View viewCancel;

    @UiThread
    public MotionTriggeredRemindActivity_ViewBinding(MotionTriggeredRemindActivity target) {
        // The activity variant binds against the window's decor view, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MotionTriggeredRemindActivity_ViewBinding(final MotionTriggeredRemindActivity target, View source) {
        this.target = target;

        View view;
        target.mTvSmartHumanPush = Utils.findRequiredViewAsType(source, R.id.activity_motion_triggered_tv_smart_humans_push, "field 'mTvSmartHumanPush'", TextView.class);
        // The notification-settings view is both a field and a click target, so it is found once
        // and then cast, instead of using findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.activity_motion_triggered_tv_smart_go_notification_settings, "field 'mTvSmartGoNotification' and method 'onNitificationSettingsClick'");
        target.mTvSmartGoNotification = Utils.castView(view, R.id.activity_motion_triggered_tv_smart_go_notification_settings, "field 'mTvSmartGoNotification'", TextView.class);
        viewGoNotificationSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNitificationSettingsClick();
            }
        });
        target.mTvSmartRemind = Utils.findRequiredViewAsType(source, R.id.activity_motion_triggered_tv_smart_remind, "field 'mTvSmartRemind'", TextView.class);
        target.mTvUnsmart = Utils.findRequiredViewAsType(source, R.id.activity_motion_triggered_tv_unsmart, "field 'mTvUnsmart'", TextView.class);
        // The motion-settings, OK and cancel views are click targets only and are not assigned to
        // any activity field.
        view = Utils.findRequiredView(source, R.id.activity_motion_triggered_tv_smart_go_motion_settings, "method 'onMotionSettingsClick'");
        viewGoMotionSettings = view;
        // DebouncingOnClickListener swallows a second tap that follows too closely, so quick
        // double taps do not start two screens or save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMotionSettingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_motion_triggered_ok, "method 'onOkClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_motion_triggered_cancel, "method 'onCancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MotionTriggeredRemindActivity target = this.target;
        // A second unbind call throws instead of silently succeeding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released so that the check above catches any later call.
        this.target = null;

        target.mTvSmartHumanPush = null;
        target.mTvSmartGoNotification = null;
        target.mTvSmartRemind = null;
        target.mTvUnsmart = null;

        // Detaching the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        viewGoNotificationSettings.setOnClickListener(null);
        viewGoNotificationSettings = null;
        viewGoMotionSettings.setOnClickListener(null);
        viewGoMotionSettings = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
