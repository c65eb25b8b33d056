/*
 * Wires SensorNameSetActivity to its layout. The constructor finds each required view under the
 * source view, assigns the activity's bound fields, and routes clicks to the activity's handlers
 * through debouncing listeners. Both save_btn and ok_btn call onOkClick, so the two buttons share
 * one action. unbind clears every bound field, detaches each listener, and throws if called a
 * second time.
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

public class SensorNameSetActivity_ViewBinding implements Unbinder {
  private SensorNameSetActivity target;

  /**
   * Views kept only so that unbind can remove their listeners. custom_name_btn is stored both here
   * and in the activity's mCustomNameBtn.
   */
  private View saveView;

  private View customNameLayoutView;

  private View customNameBtnView;

  private View okView;

  private View backView;

  @UiThread
  public SensorNameSetActivity_ViewBinding(SensorNameSetActivity target) {
    // Searches the whole window's decor view, so every required id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorNameSetActivity_ViewBinding(final SensorNameSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id stops binding at once with an error naming the field and method. The activity
    // is never left with a null view.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onOkClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mOutFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.outdoor_flowtag_layout, "field 'mOutFlowTagLayout'", FlowTagLayout.class);
    view = Utils.findRequiredView(source, R.id.custom_name_layout, "field 'mCustomNameLayout' and method 'onCustomNameClick'");
    target.mCustomNameLayout = Utils.castView(view, R.id.custom_name_layout, "field 'mCustomNameLayout'", RelativeLayout.class);
    customNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_name_btn, "field 'mCustomNameBtn' and method 'onAddNameClick'");
    // mCustomNameBtn is a plain View, so this id needs no cast or type check.
    target.mCustomNameBtn = view;
    customNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNameClick();
      }
    });
    target.mCustomName = Utils.findRequiredViewAsType(source, R.id.custom_name, "field 'mCustomName'", TextView.class);
    target.mCustomSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'mCustomSelected'", ImageView.class);
    // ok_btn must be a Button. A different widget type at this id fails the cast when binding.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mBtnOk' and method 'onOkClick'");
    target.mBtnOk = Utils.castView(view, R.id.ok_btn, "field 'mBtnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_camera_name_set_title, "field 'mTxtTitle'", TextView.class);
    // activity_station_set_back has no field in the activity and is bound only to call
    // onBackClick, which leads to the main screen.
    view = Utils.findRequiredView(source, R.id.activity_station_set_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorNameSetActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveBtn = null;
    target.mToptipsView = null;
    target.mOutFlowTagLayout = null;
    target.mCustomNameLayout = null;
    target.mCustomNameBtn = null;
    target.mCustomName = null;
    target.mCustomSelected = null;
    target.mBtnOk = null;
    target.mTxtTitle = null;

    // Detaching each listener before dropping the view matters, because each listener captures the
    // activity.
    saveView.setOnClickListener(null);
    saveView = null;
    customNameLayoutView.setOnClickListener(null);
    customNameLayoutView = null;
    customNameBtnView.setOnClickListener(null);
    customNameBtnView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
