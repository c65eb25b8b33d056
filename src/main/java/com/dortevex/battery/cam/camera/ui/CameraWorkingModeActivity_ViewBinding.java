/*
 * Binds the working-mode screen's views and click handlers to a CameraWorkingModeActivity, then
 * releases them again in unbind. The constructor looks up each required view by id, stores the
 * typed ones in the activity's fields, and attaches a debounced click listener that forwards to
 * the matching activity method. Every view that gets a listener is also kept in a field of this
 * binding, so that unbind can detach that listener later. unbind may run only once; a second call
 * throws.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CameraWorkingModeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private CameraWorkingModeActivity target;

  /**
   * These view fields are kept only so that unbind can clear their click listeners, including
   * listeners on views the activity holds no field for.
   */
  private View viewCvOptimalBatteryLife;

  private View viewCvOptimalSurveillance;

  private View viewCvCustom;

  private View viewTvNext;

  private View viewIvBack;

  private View viewIvCustomEdit;

  private View viewDoubtBtn;

  @UiThread
  public CameraWorkingModeActivity_ViewBinding(CameraWorkingModeActivity target) {
    // Uses the window's decor view as the root to search, so every id must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraWorkingModeActivity_ViewBinding(final CameraWorkingModeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method this view serves; ButterKnife puts it in
    // the exception it throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cv_optimal_battery_life, "field 'mCvOptimalBatteryLife' and method 'onOptimalBatteryLifeClick'");
    target.mCvOptimalBatteryLife = Utils.castView(view, R.id.cv_optimal_battery_life, "field 'mCvOptimalBatteryLife'", CardView.class);
    viewCvOptimalBatteryLife = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptimalBatteryLifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_optimal_surveillance, "field 'mCvOptimalSurveillance' and method 'onOptimalSurveillanceClick'");
    target.mCvOptimalSurveillance = Utils.castView(view, R.id.cv_optimal_surveillance, "field 'mCvOptimalSurveillance'", CardView.class);
    viewCvOptimalSurveillance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptimalSurveillanceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_custom, "field 'mCvCustom' and method 'onCustomClick'");
    target.mCvCustom = Utils.castView(view, R.id.cv_custom, "field 'mCvCustom'", CardView.class);
    viewCvCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onNextClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onNextClick takes no View, unlike the three card handlers, which receive the clicked
        // card.
        target.onNextClick();
      }
    });
    // The tip view gets a field but no listener, so no view reference is kept for it.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // The back icon binds only a method and no activity field; its view is kept here alone.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_custom_edit, "method 'onCustomEditClick'");
    viewIvCustomEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'onDoubtClick'");
    viewDoubtBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoubtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraWorkingModeActivity target = this.target;
    // Reading and clearing the target first makes unbind fail fast on a second call, before any of
    // the nulled view fields below are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCvOptimalBatteryLife = null;
    target.mCvOptimalSurveillance = null;
    target.mCvCustom = null;
    target.mTvNext = null;
    target.mToptipsView = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    viewCvOptimalBatteryLife.setOnClickListener(null);
    viewCvOptimalBatteryLife = null;
    viewCvOptimalSurveillance.setOnClickListener(null);
    viewCvOptimalSurveillance = null;
    viewCvCustom.setOnClickListener(null);
    viewCvCustom = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCustomEdit.setOnClickListener(null);
    viewIvCustomEdit = null;
    viewDoubtBtn.setOnClickListener(null);
    viewDoubtBtn = null;
  }
}
