/*
 * Attaches debounced click listeners to the yes and cancel buttons of a NasSetupGuide1View,
 * forwarding them to onYesClick and onCancelClick, and removes those listeners in unbind. No
 * target fields are assigned, so only the two button views are kept.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NasSetupGuide1View_ViewBinding implements Unbinder {
  private NasSetupGuide1View target;

  private View viewBtnYes;

  private View viewBtnCancel;

  @UiThread
  public NasSetupGuide1View_ViewBinding(NasSetupGuide1View target) {
    // The target doubles as the view searched for the buttons.
    this(target, target);
  }

  @UiThread
  public NasSetupGuide1View_ViewBinding(final NasSetupGuide1View target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onYesClick'");
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NasSetupGuide1View target = this.target;
    // A second unbind throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases their captured reference to the target view.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
