/*
 * Binds GuardOldDeviceActivity's title, tip view and list fields through ButterKnife, wires the
 * back button to onBackClick, and clears all of them on unbind. The one-argument constructor
 * searches from the window's decor view; every lookup is required, and unbind may run only once.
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
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class GuardOldDeviceActivity_ViewBinding implements Unbinder {
  private GuardOldDeviceActivity target;

  private View viewBackBtn;

  @UiThread
  public GuardOldDeviceActivity_ViewBinding(GuardOldDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardOldDeviceActivity_ViewBinding(final GuardOldDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTxt'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap calls onBackClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardOldDeviceActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTxt = null;
    target.mToptipsView = null;
    target.recyclerView = null;

    // Removing the listener stops the back button from keeping a reference to the activity through
    // the anonymous class.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
