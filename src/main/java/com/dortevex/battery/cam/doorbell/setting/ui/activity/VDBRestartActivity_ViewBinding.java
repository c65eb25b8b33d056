/*
 * Binds VDBRestartActivity's title and animation views, and forwards debounced clicks from the
 * confirm button to onViewClicked and from the back button to onBack. unbind clears both fields
 * and both listeners, and throws if called twice.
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

public class VDBRestartActivity_ViewBinding implements Unbinder {
  private VDBRestartActivity target;

  /**
   * These buttons have no activity field, so the references are held here only so unbind can
   * detach their listeners.
   */
  private View viewBtnYes;

  private View viewImgBack;

  @UiThread
  public VDBRestartActivity_ViewBinding(VDBRestartActivity target) {
    // The decor view is the root for finding every id in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBRestartActivity_ViewBinding(final VDBRestartActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivDoorbell = Utils.findRequiredViewAsType(source, R.id.iv_doorbell, "field 'ivDoorbell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBRestartActivity target = this.target;
    // A null target marks a binding that is already unbound, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDoorbell = null;

    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
