/*
 * Connects VDBRestartDeviceOpenBluetoothActivity's annotated fields and click handlers to its
 * layout. The constructor resolves each required view by id and fills the activity fields. It
 * attaches debounced click listeners that call onBack and onContinue, keeping those two views so
 * unbind can detach the listeners. unbind clears every field and listener it set, and throws if
 * called again after the bindings are gone.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBRestartDeviceOpenBluetoothActivity_ViewBinding implements Unbinder {
  private VDBRestartDeviceOpenBluetoothActivity target;

  private View imgBackView;

  private View continueView;

  @UiThread
  public VDBRestartDeviceOpenBluetoothActivity_ViewBinding(
      VDBRestartDeviceOpenBluetoothActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBRestartDeviceOpenBluetoothActivity_ViewBinding(
      final VDBRestartDeviceOpenBluetoothActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'ivBluetooth'", ImageView.class);
    // The Continue view serves as both the btnContinue field and the onContinue click target. The
    // activity enables and disables this same view.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinue'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    continueView = view;
    // Repeated taps within the debounce window produce one onContinue call, so the connect screen
    // is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBRestartDeviceOpenBluetoothActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.ivBluetooth = null;
    target.btnContinue = null;

    // Detaching the listeners drops the views' references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
