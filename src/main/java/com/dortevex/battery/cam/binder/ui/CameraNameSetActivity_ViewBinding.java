/*
 * Connects CameraNameSetActivity's layout to the activity: eleven views are assigned to its
 * annotated fields, and five clickable views get debouncing listeners that call its handlers. The
 * save_btn and ok_btn views both call onOkClick, and the back view has a handler but no field.
 * unbind reverses all of this, nulling every field and detaching every listener, and it refuses a
 * second call.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CameraNameSetActivity_ViewBinding implements Unbinder {
  private CameraNameSetActivity target;

  private View saveBtnView;

  private View customNameLayoutView;

  private View customNameBtnView;

  private View okBtnView;

  private View backView;

  @UiThread
  public CameraNameSetActivity_ViewBinding(CameraNameSetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraNameSetActivity_ViewBinding(final CameraNameSetActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to the field's type
    // (which throws on a mismatch), and kept in a separate reference for unbind.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onOkClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Debouncing drops a second click delivered before the main thread moves on, so a burst of
        // taps does not run onOkClick back to back.
        target.onOkClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mOutFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.outdoor_flowtag_layout, "field 'mOutFlowTagLayout'", FlowTagLayout.class);
    target.mInFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.indoor_flowtag_layout, "field 'mInFlowTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_name_layout, "field 'mCustomNameLayout' and method 'onCustomNameClick'");
    target.mCustomNameLayout = Utils.castView(view, R.id.custom_name_layout, "field 'mCustomNameLayout'", RelativeLayout.class);
    customNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_name_btn, "field 'mCustomNameBtn' and method 'onAddNameClick'");
    // mCustomNameBtn is declared as a plain View, so this assignment needs no cast.
    target.mCustomNameBtn = view;
    customNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNameClick();
      }
    });
    target.mCustomName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'mCustomName'", TextView.class);
    target.mCustomLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mCustomLocation'", TextView.class);
    target.mCustomSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mCustomSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mBtnOk' and method 'onOkClick'");
    target.mBtnOk = Utils.castView(view, R.id.ok_btn, "field 'mBtnOk'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_camera_name_set_title, "field 'mTxtTitle'", TextView.class);
    // The back view is kept only so unbind can detach it; its click goes through onBackClick to
    // the activity's onBackPressed.
    view = Utils.findRequiredView(source, R.id.activity_station_set_back, "method 'onBackClick'");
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
    CameraNameSetActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy so the activity no longer holds the views, and then
    // the listeners are detached so the views no longer reference the handlers.
    target.mSaveBtn = null;
    target.mToptipsView = null;
    target.mOutFlowTagLayout = null;
    target.mInFlowTagLayout = null;
    target.mCustomNameLayout = null;
    target.mCustomNameBtn = null;
    target.mCustomName = null;
    target.mCustomLocation = null;
    target.mCustomSelected = null;
    target.mBtnOk = null;
    target.mTxtTitle = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    customNameLayoutView.setOnClickListener(null);
    customNameLayoutView = null;
    customNameBtnView.setOnClickListener(null);
    customNameBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
