/*
 * Wires NameSetActivity's views and click handlers by id. The constructor looks up the four views,
 * stores them in the activity's fields, and attaches debounced click listeners to the save and
 * back views. unbind reverses all of this once, nulling the fields and detaching the listeners.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class NameSetActivity_ViewBinding implements Unbinder {
  private NameSetActivity target;

  private View viewSave;

  private View viewBack;

  @UiThread
  public NameSetActivity_ViewBinding(NameSetActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameSetActivity_ViewBinding(final NameSetActivity target, View source) {
    this.target = target;

    View view;
    // These lookups fail with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_name_set_et_text, "field 'mEditText'", EditText.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.activity_name_set_title, "field 'mTxtTitle'", TextView.class);
    // The save view is both a field and a click target, so it is found once and kept in viewSave
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_name_set_txt_save, "field 'mTxtSave' and method 'onSaveClick'");
    target.mTxtSave = Utils.castView(view, R.id.activity_name_set_txt_save, "field 'mTxtSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_name_set_back, "method 'onBackClick'");
    viewBack = view;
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
    NameSetActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTxtTitle = null;
    target.mTxtSave = null;
    target.mTvWarning = null;

    // The listeners are detached so the views no longer hold the activity after unbind.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
