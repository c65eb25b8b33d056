/*
 * Connects VDBQRAddDoorbellActivity's camera preview, scan view, back button, title and tip fields
 * to views found under a root view. It also attaches the onBack and onHelp click handlers. The
 * one-argument constructor searches the activity window's decor view. Each lookup throws if its id
 * is missing or the view is the wrong type, so the layout must contain every id used here. Clicks
 * go through ButterKnife's debouncing listener, which suppresses rapid repeated taps. unbind
 * clears every field and listener set here; a second call throws.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.binding.view.VDBScanView;

public class VDBQRAddDoorbellActivity_ViewBinding implements Unbinder {
  private VDBQRAddDoorbellActivity target;

  private View viewBack;

  private View viewHelp;

  @UiThread
  public VDBQRAddDoorbellActivity_ViewBinding(VDBQRAddDoorbellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBQRAddDoorbellActivity_ViewBinding(final VDBQRAddDoorbellActivity target, View source) {
    this.target = target;

    View view;
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.cp, "field 'mCameraPreview'", CameraPreview.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScanView'", VDBScanView.class);
    // img_back serves as both a field and a click target, so it is found once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // tv_help only gets a click handler, and no activity field points to it.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onHelp'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBQRAddDoorbellActivity target = this.target;
    // Clearing target first makes any later unbind call fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPreview = null;
    target.mScanView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvTip = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
