/*
 * Wires a CameraFragment to its layout with ButterKnife. The constructor looks up six required
 * views under the source view and stores them in the fragment's fields. It also gives the
 * add-device button a debounced click listener that calls onAddDeviceClick. unbind undoes this by
 * clearing those fields and the listener, and it may run only once per binding.
 */
package com.dortevex.battery.cam.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  /**
   * Kept only so unbind can detach the click listener from the add-device button later.
   */
  private View addDeviceButton;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.swipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'swipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cameraRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptipsView'", ToptipsView.class);
    // noDeviceLayout is fetched without a type check, so any View type satisfies it.
    target.noDeviceLayout = Utils.findRequiredView(source, R.id.no_device_layout, "field 'noDeviceLayout'");
    target.mIvNoDevices = Utils.findRequiredViewAsType(source, R.id.iv_no_devices, "field 'mIvNoDevices'", ImageView.class);
    target.homeBaseWasAdded = Utils.findRequiredViewAsType(source, R.id.tv_home_base_was_added, "field 'homeBaseWasAdded'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_device_btn, "method 'onAddDeviceClick'");
    addDeviceButton = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread moves
    // on, so a rapid double tap calls onAddDeviceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddDeviceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // Clearing target first makes a second unbind fail at once with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLoadingLayout = null;
    target.recyclerView = null;
    target.toptipsView = null;
    target.noDeviceLayout = null;
    target.mIvNoDevices = null;
    target.homeBaseWasAdded = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    addDeviceButton.setOnClickListener(null);
    addDeviceButton = null;


  }
}
