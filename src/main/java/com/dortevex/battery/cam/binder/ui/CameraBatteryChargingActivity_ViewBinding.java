/*
 * Binds CameraBatteryChargingActivity's three image views into its fields and routes clicks on the
 * back and got-it views to onBackClicked and onGotItClicked. The constructor must run before the
 * activity reads those fields. unbind nulls the fields, detaches both listeners and clears the
 * target, so it can succeed only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class CameraBatteryChargingActivity_ViewBinding implements Unbinder {
  private CameraBatteryChargingActivity target;

  private View backView;

  private View gotItView;

  @UiThread
  public CameraBatteryChargingActivity_ViewBinding(CameraBatteryChargingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraBatteryChargingActivity_ViewBinding(final CameraBatteryChargingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not an ImageView, so a
    // layout change fails at bind time rather than as a later null field.
    target.mBatteryIcon = Utils.findRequiredViewAsType(source, R.id.activity_camera_battery_icon, "field 'mBatteryIcon'", ImageView.class);
    target.mFastLayout = Utils.findRequiredViewAsType(source, R.id.activity_camera_battery_fast, "field 'mFastLayout'", ImageView.class);
    target.mNormalLayout = Utils.findRequiredViewAsType(source, R.id.activity_camera_battery_normal, "field 'mNormalLayout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.got_it, "method 'onGotItClicked'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the activity's view fields can
    // still be nulled through it below.
    CameraBatteryChargingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryIcon = null;
    target.mFastLayout = null;
    target.mNormalLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
