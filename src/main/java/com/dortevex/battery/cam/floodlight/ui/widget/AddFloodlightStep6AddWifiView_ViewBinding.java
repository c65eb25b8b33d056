/*
 * Connects AddFloodlightStep6AddWifiView's annotated fields to the views in its layout and routes
 * taps on Next to its onNextClick. The constructor looks up each id under source and assigns the
 * view to the target; Utils.findRequiredView fails when a view is missing and names the field in
 * its message. unbind reverses every assignment and detaches the click listener.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.common.ui.widget.spinner.NiceSpinner;

public class AddFloodlightStep6AddWifiView_ViewBinding implements Unbinder {
  private AddFloodlightStep6AddWifiView target;

  private View tvNextView;

  @UiThread
  public AddFloodlightStep6AddWifiView_ViewBinding(AddFloodlightStep6AddWifiView target) {
    // The single-argument form searches the target view's own tree for the ids.
    this(target, target);
  }

  @UiThread
  public AddFloodlightStep6AddWifiView_ViewBinding(final AddFloodlightStep6AddWifiView target,
      View source) {
    this.target = target;

    View view;
    target.tvSelectSsidType = Utils.findRequiredViewAsType(source, R.id.tvSelectSsidType, "field 'tvSelectSsidType'", TextView.class);
    target.spnWifi = Utils.findRequiredViewAsType(source, R.id.spnWifi, "field 'spnWifi'", NiceSpinner.class);
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.etSsid, "field 'etSsid'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // rapid taps give one onNextClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFloodlightStep6AddWifiView target = this.target;
    // A second unbind throws; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectSsidType = null;
    target.spnWifi = null;
    target.etSsid = null;
    target.etPassword = null;
    target.tvNext = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
