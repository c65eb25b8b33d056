/*
 * Wires ItemAddView's add_device view to its onAddClick method through a debouncing click
 * listener, and removes that wiring on unbind. Both constructors are meant for the UI thread, and
 * each binding can be unbound only once before it throws.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemAddView_ViewBinding implements Unbinder {
  private ItemAddView target;

  private View addDeviceView;

  @UiThread
  public ItemAddView_ViewBinding(ItemAddView target) {
    this(target, target);
  }

  @UiThread
  public ItemAddView_ViewBinding(final ItemAddView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that names onAddClick if the inflated layout has no
    // add_device view.
    view = Utils.findRequiredView(source, R.id.add_device, "method 'onAddClick'");
    addDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemAddView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the anonymous listener's reference to target, so the view can no
    // longer call back into it.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
  }
}
