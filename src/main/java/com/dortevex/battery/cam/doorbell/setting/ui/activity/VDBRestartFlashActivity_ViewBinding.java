/*
 * Connects VDBRestartFlashActivity's annotated fields and click methods to the views in its
 * layout, and undoes that on unbind. Construction looks up each required view under the given root
 * and throws if an id is missing or has the wrong type. It then wires the two buttons through
 * debouncing listeners that call the activity's handlers. unbind must be called at most once: it
 * nulls the activity's view fields and detaches the listeners.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBRestartFlashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private VDBRestartFlashActivity target;

  /**
   * Kept only so that unbind can detach this button's listener later.
   */
  private View viewBtnYes;

  private View viewImgBack;

  @UiThread
  public VDBRestartFlashActivity_ViewBinding(VDBRestartFlashActivity target) {
    // With only an activity, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBRestartFlashActivity_ViewBinding(final VDBRestartFlashActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDoorbell = Utils.findRequiredViewAsType(source, R.id.iv_doorbell, "field 'ivDoorbell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    viewBtnYes = view;
    // The anonymous listener captures the target activity, so it stays reachable through the view
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBRestartFlashActivity target = this.target;
    // A second unbind fails fast here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDoorbell = null;

    // Removing the listeners drops their hold on the activity, so the views no longer keep it
    // alive.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
