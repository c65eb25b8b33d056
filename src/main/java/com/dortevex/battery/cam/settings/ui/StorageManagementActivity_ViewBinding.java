/*
 * ButterKnife view binding for StorageManagementActivity. The constructor finds each required view
 * in the activity's decor view, or in a given source view, and stores it in the activity's
 * matching field. It also wires the back and format rows to onBackClick and onFormatStorageClick
 * through debounced listeners. unbind clears those fields and listeners, and a second call throws.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class StorageManagementActivity_ViewBinding implements Unbinder {
  private StorageManagementActivity target;

  private View backView;

  private View formatStorageView;

  @UiThread
  public StorageManagementActivity_ViewBinding(StorageManagementActivity target) {
    // Uses the window's decor view as the root, so every view ID is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StorageManagementActivity_ViewBinding(final StorageManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'swipeRefreshLayout'", SwipeRefreshLoadingLayout.class);
    target.totalCapacity = Utils.findRequiredViewAsType(source, R.id.card_total_capacity, "field 'totalCapacity'", TextView.class);
    target.usedPercent = Utils.findRequiredViewAsType(source, R.id.card_used_percent, "field 'usedPercent'", TextView.class);
    target.cardUserPercentProgress = Utils.findRequiredViewAsType(source, R.id.card_used_percent_bar, "field 'cardUserPercentProgress'", ProgressBar.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.fullTips = Utils.findRequiredViewAsType(source, R.id.fullTips, "field 'fullTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_storage_method_back, "method 'onBackClick'");
    // Kept so unbind can detach the listener later.
    backView = view;
    // DebouncingOnClickListener forwards clicks to the activity while filtering out rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_format_layout, "method 'onFormatStorageClick'");
    formatStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFormatStorageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageManagementActivity target = this.target;
    // Clearing target first makes any second unbind call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.swipeRefreshLayout = null;
    target.totalCapacity = null;
    target.usedPercent = null;
    target.cardUserPercentProgress = null;
    target.viewFlipper = null;
    target.fullTips = null;

    // Detaching the click listeners lets the views stop pointing back to the activity through
    // them.
    backView.setOnClickListener(null);
    backView = null;
    formatStorageView.setOnClickListener(null);
    formatStorageView = null;
  }
}
