/*
 * Binds GeofencingEnabledDevicesActivity to its layout with ButterKnife. It assigns the list and
 * next button fields, routes next and back clicks to the activity's handlers, and undoes all of
 * this in unbind.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingEnabledDevicesActivity_ViewBinding implements Unbinder {
  private GeofencingEnabledDevicesActivity target;

  private View viewNextBtn;

  private View viewBackBtn;

  @UiThread
  public GeofencingEnabledDevicesActivity_ViewBinding(
      GeofencingEnabledDevicesActivity target) {
    // The window's decor view is the root for every lookup, so the activity's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofencingEnabledDevicesActivity_ViewBinding(final GeofencingEnabledDevicesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails straight away if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_enabled_devices_list, "field 'mDeviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.next_btn, "field 'mNext'", TextView.class);
    viewNextBtn = view;
    // The debouncing listener ignores rapid repeat taps, so a single tap does not run onNextClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeofencingEnabledDevicesActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceList = null;
    target.mNext = null;

    // Clearing the listeners drops the activity reference each view's listener holds.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
