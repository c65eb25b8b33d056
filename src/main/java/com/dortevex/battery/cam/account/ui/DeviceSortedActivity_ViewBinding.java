/*
 * Binds DeviceSortedActivity's top tip, device list and save button, and sends clicks on the save
 * and cancel buttons to onSave and onCancel. The two clickable views are kept in fields so that
 * unbind can detach their listeners. unbind nulls the activity's fields and throws
 * IllegalStateException on a second call.
 */
package com.dortevex.battery.cam.account.ui;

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

public class DeviceSortedActivity_ViewBinding implements Unbinder {
  private DeviceSortedActivity target;

  private View view2131297944;

  private View view2131298082;

  @UiThread
  public DeviceSortedActivity_ViewBinding(DeviceSortedActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSortedActivity_ViewBinding(final DeviceSortedActivity target, View source) {
    this.target = target;

    View view;
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mRvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'mRvDevices'", RecyclerView.class);
    // Save is both a field and a click target, so a single lookup serves both and the same view is
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSave'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    // Cancel has only a click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    view2131297944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSortedActivity target = this.target;
    // target is nulled on the first call, so a second call throws here before it reaches the view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mRvDevices = null;
    target.mTvSave = null;

    view2131298082.setOnClickListener(null);
    view2131298082 = null;
    view2131297944.setOnClickListener(null);
    view2131297944 = null;
  }
}
