/*
 * Connects an ItemSensorView to its child views. The constructor looks up each required child by
 * id, stores it in the target's fields, and attaches click and long-click listeners that forward
 * to the target's handler methods. The three view fields keep the views that received listeners so
 * unbind() can detach them later. unbind() may run only once: it clears the target's fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemSensorView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); a null value marks the bindings as already cleared.
     */
    private ItemSensorView target;

    /**
     * These are the views that carry listeners, kept only so unbind() can remove those listeners.
     */
    private View viewIvSnoozeSet;
    private View viewItemSensorLayout;
    private View viewCamSettingIcon;

    @UiThread
    public ItemSensorView_ViewBinding(ItemSensorView target) {
        // The sensor view is its own source, so ids are searched among its own children.
        this(target, target);
    }

    @UiThread
    public ItemSensorView_ViewBinding(final ItemSensorView target, View source) {
        this.target = target;

        View view;
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.item_sensor_view_txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.item_sensor_view_txt_time, "field 'mTxtTime'", TextView.class);
        target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.item_sensor_view_txt_status, "field 'mTxtStatus'", TextView.class);
        target.mTxtShareBy = Utils.findRequiredViewAsType(source, R.id.item_sensor_view_battery_txt_share, "field 'mTxtShareBy'", TextView.class);
        target.mImvSemsorState = Utils.findRequiredViewAsType(source, R.id.imv_semsor_state, "field 'mImvSemsorState'", ImageView.class);
        // The quoted text names the field and method in the error thrown when the id is absent.
        // This one view is stored as a field and also used as a click target.
        view = Utils.findRequiredView(source, R.id.iv_snooze_set, "field 'mIvSnoozeSet' and method 'onSnoozeClick'");
        target.mIvSnoozeSet = Utils.castView(view, R.id.iv_snooze_set, "field 'mIvSnoozeSet'", ImageView.class);
        viewIvSnoozeSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSnoozeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_sensor_view_layout, "method 'onSensorClick' and method 'onSensorLongClick'");
        viewItemSensorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSensorClick();
            }
        });
        // The target's return value goes back to Android: true consumes the long press, while
        // false still lets the click listener above fire on release.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View p0) {
                return target.onSensorLongClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_single_camera_cam_setting_icon, "method 'onSnoozeSettingClick'");
        viewCamSettingIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSnoozeSettingClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSensorView target = this.target;
        // Guards against a second unbind, which would otherwise reach view fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtTime = null;
        target.mTxtStatus = null;
        target.mTxtShareBy = null;
        target.mImvSemsorState = null;
        target.mIvSnoozeSet = null;

        viewIvSnoozeSet.setOnClickListener(null);
        viewIvSnoozeSet = null;
        viewItemSensorLayout.setOnClickListener(null);
        viewItemSensorLayout.setOnLongClickListener(null);
        viewItemSensorLayout = null;
        viewCamSettingIcon.setOnClickListener(null);
        viewCamSettingIcon = null;
    }
}
