/*
 * Binds the factory-mode activity's views by ID into its fields and routes clicks on the connect
 * and factory buttons to its onViewClicked through debounced listeners. The button views are kept
 * so unbind can detach their listeners and release every reference to the activity.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBDeviceFactoryModeActivity_ViewBinding implements Unbinder {
  private VDBDeviceFactoryModeActivity target;

  private View btnConnectView;

  private View btnFactoryView;

  @UiThread
  public VDBDeviceFactoryModeActivity_ViewBinding(VDBDeviceFactoryModeActivity target) {
    // With no source view, lookups search the activity window's decor view, i.e. its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceFactoryModeActivity_ViewBinding(final VDBDeviceFactoryModeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or has the wrong type, naming the field in
    // the message.
    target.pbConnecting = Utils.findRequiredViewAsType(source, R.id.pb_connecting, "field 'pbConnecting'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onViewClicked'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    // Kept only so unbind can remove this listener later.
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_factory, "field 'btnFactory' and method 'onViewClicked'");
    target.btnFactory = Utils.castView(view, R.id.btn_factory, "field 'btnFactory'", Button.class);
    btnFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceFactoryModeActivity target = this.target;
    // A second unbind fails fast because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbConnecting = null;
    target.btnConnect = null;
    target.btnFactory = null;
    target.tvResult = null;

    // Listeners are detached so the buttons no longer hold references back to the activity.
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
    btnFactoryView.setOnClickListener(null);
    btnFactoryView = null;
  }
}
