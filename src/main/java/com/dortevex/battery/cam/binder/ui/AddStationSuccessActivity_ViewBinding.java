/*
 * Wires three click targets of AddStationSuccessActivity (complete, adding camera and back) to the
 * activity's handler methods, and undoes that wiring on unbind. The constructor looks up each view
 * under a source view, which is the window's decor view by default. It keeps a reference to each
 * view and installs a debouncing listener on it. unbind clears the target, then detaches each
 * listener and drops each view reference, so a null target marks a binding that is already
 * cleared.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddStationSuccessActivity_ViewBinding implements Unbinder {
  private AddStationSuccessActivity target;

  private View completeView;

  private View addingCameraView;

  private View backView;

  @UiThread
  public AddStationSuccessActivity_ViewBinding(AddStationSuccessActivity target) {
    // Defaults the lookup root to the whole window, so the activity's content view must already be
    // set when this runs; a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStationSuccessActivity_ViewBinding(final AddStationSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.complete, "method 'onCompleteClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.adding_camera, "method 'onAddCameraClick'");
    addingCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_station_success_btn_back, "method 'onBackClick'");
    backView = view;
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
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    completeView.setOnClickListener(null);
    completeView = null;
    addingCameraView.setOnClickListener(null);
    addingCameraView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
