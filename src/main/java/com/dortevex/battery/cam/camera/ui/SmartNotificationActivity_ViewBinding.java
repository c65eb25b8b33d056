/*
 * Connects SmartNotificationActivity's annotated fields and click methods to views in the
 * activity's layout, and undoes this on unbind. Each lookup fails when the id is missing or the
 * view has the wrong type. Clickable views get a DebouncingOnClickListener that forwards to the
 * matching handler, and they are kept in fields so that unbind can detach them. unbind clears the
 * target's view fields and these listeners, and may be called only once.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class SmartNotificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call sees null and throws.
     */
    private SmartNotificationActivity target;

    /**
     * These view references exist only so unbind can remove listeners; the back and help views
     * have no field in the activity.
     */
    private View viewAllEvents;

    private View viewHumansOnly;

    private View viewPushFacial;

    private View viewBack;

    private View viewHelp;

    @UiThread
    public SmartNotificationActivity_ViewBinding(SmartNotificationActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmartNotificationActivity_ViewBinding(final SmartNotificationActivity target, View source) {
        this.target = target;

        View view;
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        // The error text names both the field and the method, so a missing view is reported
        // together with what depends on it.
        view = Utils.findRequiredView(source, R.id.cv_all_events, "field 'mCvAllEvents' and method 'onAllEventsClick'");
        target.mCvAllEvents = Utils.castView(view, R.id.cv_all_events, "field 'mCvAllEvents'", CardView.class);
        viewAllEvents = view;
        // The debouncing listener suppresses rapid repeated clicks. It passes the clicked card
        // itself, whose isSelected flag the handler checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllEventsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_humans_only, "field 'mCvHumansOnly' and method 'onHumansOnlyClick'");
        target.mCvHumansOnly = Utils.castView(view, R.id.cv_humans_only, "field 'mCvHumansOnly'", CardView.class);
        viewHumansOnly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHumansOnlyClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_push_facial, "field 'mCvPushFacial' and method 'onPushFacialClick'");
        target.mCvPushFacial = Utils.castView(view, R.id.cv_push_facial, "field 'mCvPushFacial'", CardView.class);
        viewPushFacial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPushFacialClick(v);
            }
        });
        target.select_icon_all = Utils.findRequiredViewAsType(source, R.id.select_icon_all, "field 'select_icon_all'", ImageView.class);
        target.select_icon_human = Utils.findRequiredViewAsType(source, R.id.select_icon_human, "field 'select_icon_human'", ImageView.class);
        target.select_icon_facial = Utils.findRequiredViewAsType(source, R.id.select_icon_facial, "field 'select_icon_facial'", ImageView.class);
        // Back and help have only handlers, no activity field, so just the local view reference is
        // kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_notification_help, "method 'onHelpClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartNotificationActivity target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToptipsView = null;
        target.mCvAllEvents = null;
        target.mCvHumansOnly = null;
        target.mCvPushFacial = null;
        target.select_icon_all = null;
        target.select_icon_human = null;
        target.select_icon_facial = null;

        // Removing the listeners drops their captured references to the activity.
        viewAllEvents.setOnClickListener(null);
        viewAllEvents = null;
        viewHumansOnly.setOnClickListener(null);
        viewHumansOnly = null;
        viewPushFacial.setOnClickListener(null);
        viewPushFacial = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
