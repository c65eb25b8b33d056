/*
 * Binds the activity's annotated fields and click handlers to views found under a root view, by
 * default the window's decor view. Each lookup throws if the id is missing or has the wrong type,
 * and names the field or method in the message. Clicks go through debouncing listeners to
 * onBackClick and onFormatStorageClick. unbind clears the fields and listeners and may be called
 * only once.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StorageManagementOldActivity_ViewBinding implements Unbinder {
    private StorageManagementOldActivity target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View backView;
    private View formatStorageView;

    @UiThread
    public StorageManagementOldActivity_ViewBinding(StorageManagementOldActivity target) {
        // Uses the whole window as the lookup root, so it must run after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StorageManagementOldActivity_ViewBinding(final StorageManagementOldActivity target, View source) {
        this.target = target;

        View view;
        target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'swipeRefreshLayout'", SwipeRefreshLoadingLayout.class);
        target.mCardTotalCapacity = Utils.findRequiredViewAsType(source, R.id.card_total_capacity, "field 'mCardTotalCapacity'", TextView.class);
        target.mCardUsedPercent = Utils.findRequiredViewAsType(source, R.id.card_used_percent, "field 'mCardUsedPercent'", TextView.class);
        target.mCardUserPercentProgress = Utils.findRequiredViewAsType(source, R.id.card_used_percent_bar, "field 'mCardUserPercentProgress'", ProgressBar.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        view = Utils.findRequiredView(source, R.id.activity_storage_method_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.storage_format_layout, "method 'onFormatStorageClick'");
        formatStorageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFormatStorageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageManagementOldActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToptipsView = null;
        target.swipeRefreshLayout = null;
        target.mCardTotalCapacity = null;
        target.mCardUsedPercent = null;
        target.mCardUserPercentProgress = null;
        target.viewFlipper = null;

        // Removing the listeners drops their reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        formatStorageView.setOnClickListener(null);
        formatStorageView = null;
    }
}
