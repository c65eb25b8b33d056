/*
 * Connects a ZbarScanSnActivity to its views. The constructor looks up each view by id, stores it
 * in the activity's field, and attaches listeners that pass checked-change and click events on to
 * the activity's handler methods. The four views that get listeners are also kept here, so unbind
 * can detach those listeners and clear the activity's fields. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.view.ScanView;

import com.dortevex.battery.cam.R;

public class ZbarScanSnActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ZbarScanSnActivity target;

  /**
   * The view with the flashlight listener, kept only so unbind can remove the listener; the three
   * View fields below serve the same purpose for the click targets.
   */
  private View view7f090180;

  private View view7f0906de;

  private View view7f090338;

  private View view7f0906c2;

  @UiThread
  public ZbarScanSnActivity_ViewBinding(ZbarScanSnActivity target) {
    // Searches the window's whole decor view, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZbarScanSnActivity_ViewBinding(final ZbarScanSnActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if a view is missing or of the wrong type; the quoted text
    // names the field or method in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.checkbox_turn_on_flashlight, "field 'mCheckBoxFlashlight' and method 'onFlashlightChecked'");
    target.mCheckBoxFlashlight = Utils.castView(view, R.id.checkbox_turn_on_flashlight, "field 'mCheckBoxFlashlight'", CheckBox.class);
    view7f090180 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onFlashlightChecked(button, isChecked);
      }
    });
    target.mEtInputSn = Utils.findRequiredViewAsType(source, R.id.et_input_sn, "field 'mEtInputSn'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_input_sn_next, "field 'mTvInputSnNext' and method 'onInputSnNextClick'");
    target.mTvInputSnNext = Utils.castView(view, R.id.tv_input_sn_next, "field 'mTvInputSnNext'", TextView.class);
    view7f0906de = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a quick double tap on Next starts one check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInputSnNextClick();
      }
    });
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.cp, "field 'mCameraPreview'", CameraPreview.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScanView'", ScanView.class);
    // The back and manual entry views bind only handlers, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_sn, "method 'onManuallyEnterSnClick'");
    view7f0906c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManuallyEnterSnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZbarScanSnActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, then detaches each listener and drops the stored views.
    target.mTvTitle = null;
    target.mViewFlipper = null;
    target.mCheckBoxFlashlight = null;
    target.mEtInputSn = null;
    target.mTvInputSnNext = null;
    target.mCameraPreview = null;
    target.mScanView = null;

    ((CompoundButton) view7f090180).setOnCheckedChangeListener(null);
    view7f090180 = null;
    view7f0906de.setOnClickListener(null);
    view7f0906de = null;
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f0906c2.setOnClickListener(null);
    view7f0906c2 = null;
  }
}
