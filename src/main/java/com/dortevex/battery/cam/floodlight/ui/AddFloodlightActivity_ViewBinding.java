/*
 * Connects AddFloodlightActivity's annotated fields and back handler to its layout. The
 * constructor looks up each required view by id under a root view and assigns it to the activity,
 * then wires back_layout to onBackClick. unbind reverses this by clearing every field and the
 * click listener, and it may run only once per binding.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep1View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep2View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep3View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep4View;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep5ConnectApView;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep6AddWifiView;
import com.dortevex.battery.cam.floodlight.ui.widget.AddFloodlightStep7ConnectRouterView;

public class AddFloodlightActivity_ViewBinding implements Unbinder {
  private AddFloodlightActivity target;

  private View viewBackLayout;

  @UiThread
  public AddFloodlightActivity_ViewBinding(AddFloodlightActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // before binding or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFloodlightActivity_ViewBinding(final AddFloodlightActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout lacking any of these views stops the activity during binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.addFloodlightStep1View = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep1View, "field 'addFloodlightStep1View'", AddFloodlightStep1View.class);
    target.addFloodlightStep2View = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep2View, "field 'addFloodlightStep2View'", AddFloodlightStep2View.class);
    target.addFloodlightStep3View = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep3View, "field 'addFloodlightStep3View'", AddFloodlightStep3View.class);
    target.addFloodlightStep4View = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep4View, "field 'addFloodlightStep4View'", AddFloodlightStep4View.class);
    target.addFloodlightStep5ConnectApView = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep5ConnectApView, "field 'addFloodlightStep5ConnectApView'", AddFloodlightStep5ConnectApView.class);
    target.addFloodlightStep6AddWifiView = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep6AddWifiView, "field 'addFloodlightStep6AddWifiView'", AddFloodlightStep6AddWifiView.class);
    target.addFloodlightStep7ConnectRouterView = Utils.findRequiredViewAsType(source, R.id.addFloodlightStep7ConnectRouterView, "field 'addFloodlightStep7ConnectRouterView'", AddFloodlightStep7ConnectRouterView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
    // Kept so unbind can detach the listener later.
    viewBackLayout = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onBackClick only once.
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
    AddFloodlightActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.tvTitle = null;
    target.mToptipsView = null;
    target.viewFlipper = null;
    target.addFloodlightStep1View = null;
    target.addFloodlightStep2View = null;
    target.addFloodlightStep3View = null;
    target.addFloodlightStep4View = null;
    target.addFloodlightStep5ConnectApView = null;
    target.addFloodlightStep6AddWifiView = null;
    target.addFloodlightStep7ConnectRouterView = null;

    // Removing the listener drops the anonymous class that holds target.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
  }
}
