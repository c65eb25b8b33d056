/*
 * Connects AddCameraActivity to its layout: each annotated field is looked up by id in the source
 * view and assigned. Six views get DebouncingOnClickListener instances, which drop rapid repeat
 * clicks and forward to the activity's handlers. Utils.findRequiredView and its typed variants
 * throw if an id is missing or the view has another type, so the layout must contain all eleven
 * ids. The clickable views are kept in fields so unbind can detach their listeners; unbind also
 * nulls the nine view fields and the target.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddCameraActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private AddCameraActivity target;

  /**
   * Click targets are held only so unbind can remove their listeners.
   */
  private View view7f090041;

  private View view7f090163;

  private View view7f0907ac;

  private View view7f0906f8;

  private View view7f09051d;

  private View view7f09068c;

  @UiThread
  public AddCameraActivity_ViewBinding(AddCameraActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCameraActivity_ViewBinding(final AddCameraActivity target, View source) {
    this.target = target;

    View view;
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    // The back view is fetched untyped first because it serves both as a field and as a click
    // target; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.activity_camera_add_back, "field 'mBtnBack' and method 'onBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.activity_camera_add_back, "field 'mBtnBack'", ImageView.class);
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mBtnCancel' and method 'onCancelClick'");
    target.mBtnCancel = Utils.castView(view, R.id.cancel_btn, "field 'mBtnCancel'", TextView.class);
    view7f090163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.mTvAddCameraSynTip = Utils.findRequiredViewAsType(source, R.id.add_camera_syn_tip, "field 'mTvAddCameraSynTip'", TextView.class);
    target.mCamPressScenes = Utils.findRequiredViewAsType(source, R.id.cam_press_scenes, "field 'mCamPressScenes'", ImageView.class);
    target.mCamConnectScenes = Utils.findRequiredViewAsType(source, R.id.cam_connect_scenes, "field 'mCamConnectScenes'", ImageView.class);
    target.mCamConnectNofund = Utils.findRequiredViewAsType(source, R.id.cam_connect_nofund, "field 'mCamConnectNofund'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTxtNext' and method 'onStartClick'");
    target.mTxtNext = Utils.castView(view, R.id.tv_next, "field 'mTxtNext'", TextView.class);
    view7f0906f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_for_help, "field 'nTvAskForHelp' and method 'onAskForHelp'");
    target.nTvAskForHelp = Utils.castView(view, R.id.tv_ask_for_help, "field 'nTvAskForHelp'", TextView.class);
    view7f09068c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskForHelp();
      }
    });
    // why_no_beep_txt and retry_btn are bound for clicks only and get no activity field.
    view = Utils.findRequiredView(source, R.id.why_no_beep_txt, "method 'onHelpClick'");
    view7f0907ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onTryAgainClick'");
    view7f09051d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCameraActivity target = this.target;
    // A second unbind throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mBtnBack = null;
    target.mBtnCancel = null;
    target.mTvAddCameraSynTip = null;
    target.mCamPressScenes = null;
    target.mCamConnectScenes = null;
    target.mCamConnectNofund = null;
    target.mTxtNext = null;
    target.nTvAskForHelp = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // released activity.
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
    view7f090163.setOnClickListener(null);
    view7f090163 = null;
    view7f0906f8.setOnClickListener(null);
    view7f0906f8 = null;
    view7f09068c.setOnClickListener(null);
    view7f09068c = null;
    view7f0907ac.setOnClickListener(null);
    view7f0907ac = null;
    view7f09051d.setOnClickListener(null);
    view7f09051d = null;
  }
}
