/*
 * Wires StationSelectActivity's list and heading fields and its back and cancel handlers to views
 * from the layout, then releases them on unbind. Each lookup fails if the id is absent or the view
 * has the wrong type. Clicks go through debounced listeners that call onBackClick and
 * onCancelClick.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class StationSelectActivity_ViewBinding implements Unbinder {
  private StationSelectActivity target;

  private View backView;
  private View cancelView;

  @UiThread
  public StationSelectActivity_ViewBinding(StationSelectActivity target) {
    // Searches the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationSelectActivity_ViewBinding(final StationSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.activity_station_select_list_view, "field 'mListView'", ListView.class);
    target.mSelectOneHomeBaseFor = Utils.findRequiredViewAsType(source, R.id.select_one_homebase_for, "field 'mSelectOneHomeBaseFor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_station_select_back, "method 'onBackClick'");
    // Stored so unbind can remove the listener; neither the back view nor the cancel view has a
    // field on the target.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    cancelView = view;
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
    StationSelectActivity target = this.target;
    // Only one unbind is allowed: the target reference is cleared before the fields, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSelectOneHomeBaseFor = null;

    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
