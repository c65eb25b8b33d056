/*
 * Butter Knife binding for UploadLogActivity. It fills the three radio button fields from the
 * layout and routes the back and save views to onBackClick and onSaveClick through debounced
 * listeners. unbind reverses all of this.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class UploadLogActivity_ViewBinding implements Unbinder {
  private UploadLogActivity target;

  private View viewBack;

  private View viewSave;

  @UiThread
  public UploadLogActivity_ViewBinding(UploadLogActivity target) {
    // This constructor uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLogActivity_ViewBinding(final UploadLogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if an id is missing or has the wrong type, so the
    // layout must contain all three buttons.
    target.mRadioHB = Utils.findRequiredViewAsType(source, R.id.activity_log_radio_hb, "field 'mRadioHB'", RadioButton.class);
    target.mRadioAI = Utils.findRequiredViewAsType(source, R.id.activity_log_radio_ai, "field 'mRadioAI'", RadioButton.class);
    target.mRadioDoorbell = Utils.findRequiredViewAsType(source, R.id.activity_log_radio_doorbell, "field 'mRadioDoorbell'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.activity_log_back, "method 'onBackClick'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which guards against starting an upload
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_log_txt_save, "method 'onSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadLogActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioHB = null;
    target.mRadioAI = null;
    target.mRadioDoorbell = null;

    // Clearing the click listeners lets the views stop referring to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
