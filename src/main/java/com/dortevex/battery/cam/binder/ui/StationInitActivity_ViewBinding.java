/*
 * Connects StationInitActivity's annotated fields and click handlers to views in its layout, and
 * undoes this on unbind. The constructor looks up each required view by id in the given root and
 * casts it to the field's type. It then sets debounced click listeners that call onOkClick and
 * onBackClick. unbind nulls the fields and listeners and may run only once.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StationInitActivity_ViewBinding implements Unbinder {
  private StationInitActivity target;

  private View okBtnView;
  private View backView;

  @UiThread
  public StationInitActivity_ViewBinding(StationInitActivity target) {
    // With no root given, the activity's window decor view is searched, so the content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationInitActivity_ViewBinding(final StationInitActivity target, View source) {
    this.target = target;

    View view;
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mStationName = Utils.findRequiredViewAsType(source, R.id.activity_name_set_et_text, "field 'mStationName'", EditText.class);
    target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWarning'", TextView.class);
    // The OK view is looked up once, then cast into mBtnConfirm and given the click listener.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'mBtnConfirm' and method 'onOkClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.ok_btn, "field 'mBtnConfirm'", Button.class);
    // Kept so unbind can clear the listener after the target's field has been nulled.
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick();
      }
    });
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
    StationInitActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mStationName = null;
    target.mTvWarning = null;
    target.mBtnConfirm = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
