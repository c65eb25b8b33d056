/*
 * Wires VDBDeviceStorageActivity's views. It looks each one up by id in the given root view, casts
 * it into the activity's matching field, and sets debounced click listeners that call onBack and
 * onViewClicked. The two clickable views are kept so that unbind can detach their listeners and
 * drop every reference.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBDeviceStorageActivity_ViewBinding implements Unbinder {
  private VDBDeviceStorageActivity target;

  private View viewImgBack;

  private View viewTvFormat;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  @UiThread
  public VDBDeviceStorageActivity_ViewBinding(VDBDeviceStorageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceStorageActivity_ViewBinding(final VDBDeviceStorageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, and castView fails if
    // the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvUsed = Utils.findRequiredViewAsType(source, R.id.card_used_percent, "field 'mTvUsed'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.card_total_capacity, "field 'mTvTotal'", TextView.class);
    target.mPbUsed = Utils.findRequiredViewAsType(source, R.id.card_used_percent_bar, "field 'mPbUsed'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_format, "field 'tvFormat' and method 'onViewClicked'");
    target.tvFormat = Utils.castView(view, R.id.tv_format, "field 'tvFormat'", TextView.class);
    viewTvFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceStorageActivity target = this.target;
    // A second unbind throws instead of passing silently; target is nulled on the next line so
    // this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.mTvUsed = null;
    target.mTvTotal = null;
    target.mPbUsed = null;
    target.tvFormat = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvFormat.setOnClickListener(null);
    viewTvFormat = null;
  }
}
