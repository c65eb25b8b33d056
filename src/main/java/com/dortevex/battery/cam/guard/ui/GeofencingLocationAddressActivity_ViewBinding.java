/*
 * Binds the address-entry screen's text input and results list into the activity's fields, and
 * wires its cancel and save buttons to onBackClick and onSaveClick. Unbinding clears those fields
 * and listeners and can happen only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingLocationAddressActivity_ViewBinding implements Unbinder {
  private GeofencingLocationAddressActivity target;

  private View cancelBtnView;

  private View saveBtnView;

  @UiThread
  public GeofencingLocationAddressActivity_ViewBinding(GeofencingLocationAddressActivity target) {
    // Uses the window's decor view as the root for finding every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofencingLocationAddressActivity_ViewBinding(final GeofencingLocationAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text is used only in
    // that error message.
    target.mLocationInput = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_location_address_input, "field 'mLocationInput'", AutoClearEditText.class);
    target.mAddressResults = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_location_address_results, "field 'mAddressResults'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onBackClick'");
    cancelBtnView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeofencingLocationAddressActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationInput = null;
    target.mAddressResults = null;

    // Clearing the listeners drops the anonymous classes, which still reference the activity.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
