/*
 * Connects LightScheduleActivity's fields and click handlers to its layout. The constructor looks
 * up each view by id under source, stores it in the activity's fields, and attaches debounced
 * click listeners that call onScheduleAddClick, onBackClick and onFirstScheduleAddClick. unbind
 * undoes this by nulling those fields and removing the listeners. Because target is cleared on the
 * first call, a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class LightScheduleActivity_ViewBinding implements Unbinder {
  private LightScheduleActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewScheduleAdd;

  private View viewBack;

  private View viewEmptyAdd;

  @UiThread
  public LightScheduleActivity_ViewBinding(LightScheduleActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightScheduleActivity_ViewBinding(final LightScheduleActivity target, View source) {
    this.target = target;

    // The required lookups throw when an id is absent from the layout or the view has the wrong
    // type, so a layout change that drops one of these ids fails at bind time.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    View view;
    // iv_schedule_add is both a field and a click target, so it is found once, cast for the field,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_schedule_add, "field 'mIvScheduleAdd' and method 'onScheduleAddClick'");
    target.mIvScheduleAdd = Utils.castView(view, R.id.iv_schedule_add, "field 'mIvScheduleAdd'", ImageView.class);
    viewScheduleAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleAddClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mFlEmptyAdd = Utils.findRequiredViewAsType(source, R.id.fl_empty_add, "field 'mFlEmptyAdd'", FrameLayout.class);
    target.mSvContentLayout = Utils.findRequiredViewAsType(source, R.id.sv_content_layout, "field 'mSvContentLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.activity_schedule_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty_add, "method 'onFirstScheduleAddClick'");
    viewEmptyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstScheduleAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the individual fields and
    // listeners are cleared.
    this.target = null;

    target.mToptipsView = null;
    target.mIvScheduleAdd = null;
    target.recyclerView = null;
    target.mFlEmptyAdd = null;
    target.mSvContentLayout = null;

    viewScheduleAdd.setOnClickListener(null);
    viewScheduleAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEmptyAdd.setOnClickListener(null);
    viewEmptyAdd = null;
  }
}
