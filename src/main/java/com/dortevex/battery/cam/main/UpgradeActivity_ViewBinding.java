/*
 * Connects UpgradeActivity's layout to its code: the constructor finds four display views and the
 * install view by id, assigns them to the activity's fields, and routes debounced clicks on
 * install and back to onInstallClick and onBackClick. The install view is both a field and a click
 * source, so it is looked up once and then cast. unbind clears every field and listener and throws
 * if called a second time.
 */
package com.dortevex.battery.cam.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class UpgradeActivity_ViewBinding implements Unbinder {
  private UpgradeActivity target;

  private View installView;

  private View backView;

  @UiThread
  public UpgradeActivity_ViewBinding(UpgradeActivity target) {
    // Without an explicit root, lookups search the window's decor view, so the activity must have
    // set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_app_version, "field 'mTxtVersion'", TextView.class);
    target.mTxtSize = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_app_size, "field 'mTxtSize'", TextView.class);
    target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_app_progress, "field 'mTxtProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_upgrade_app_pb, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.install, "field 'mInstall' and method 'onInstallClick'");
    // castView throws if the found view is not a TextView, naming the field in its message.
    target.mInstall = Utils.castView(view, R.id.install, "field 'mInstall'", TextView.class);
    installView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_upgrade_back, "method 'onBackClick'");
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
    UpgradeActivity target = this.target;
    // Clearing target first makes any second call fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtVersion = null;
    target.mTxtSize = null;
    target.mTxtProgress = null;
    target.mProgressBar = null;
    target.mInstall = null;

    installView.setOnClickListener(null);
    installView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
