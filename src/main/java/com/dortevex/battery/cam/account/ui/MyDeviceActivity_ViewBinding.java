/*
 * Wires MyDeviceActivity's view fields and click handlers to views found under a root view, and
 * clears them again on unbind. The constructor looks up each required view by id and stores it in
 * the activity's field. It attaches debouncing click listeners that forward to the activity's back
 * and add-device methods. It keeps its own references to the three clickable views so unbind can
 * detach their listeners. unbind runs once after construction: it nulls the target first, so a
 * second call throws.
 */
package com.dortevex.battery.cam.account.ui;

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

public class MyDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyDeviceActivity target;

  /**
   * Clickable views are held here only so unbind can remove the listeners set in the constructor.
   */
  private View viewBackBtn;

  private View viewAddDeviceBtn;

  private View viewMyDeviceBtnAdd;

  @UiThread
  public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDeviceActivity_ViewBinding(final MyDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has the wrong type, instead of leaving the field null.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mIvNoDevices = Utils.findRequiredViewAsType(source, R.id.iv_no_devices, "field 'mIvNoDevices'", ImageView.class);
    target.homeBaseWasAdded = Utils.findRequiredViewAsType(source, R.id.tv_home_base_was_added, "field 'homeBaseWasAdded'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_btn, "method 'onAddDeviceClick'");
    viewAddDeviceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClick();
      }
    });
    // A second button leads to the same onAddDeviceClick handler as add_device_btn.
    view = Utils.findRequiredView(source, R.id.my_device_btn_add, "method 'onAddDeviceClick'");
    viewMyDeviceBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDeviceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceActivity target = this.target;
    // Clearing the target before anything else makes a second unbind fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mSwipeRefreshLoadingLayout = null;
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mIvNoDevices = null;
    target.homeBaseWasAdded = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewAddDeviceBtn.setOnClickListener(null);
    viewAddDeviceBtn = null;
    viewMyDeviceBtnAdd.setOnClickListener(null);
    viewMyDeviceBtnAdd = null;
  }
}
