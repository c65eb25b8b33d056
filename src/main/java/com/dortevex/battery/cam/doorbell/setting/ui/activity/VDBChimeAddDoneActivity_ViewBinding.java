/*
 * Connects VDBChimeAddDoneActivity's fields and click handlers to its layout, and undoes this on
 * unbind. The one-argument constructor searches the window's decor view. Each required view is
 * looked up by id and cast, and the lookup fails when the view is missing or has the wrong type.
 * Back, continue and no each get a debouncing listener forwarding to onBack, onViewClicked and
 * onBtnNo, and all three views are kept so unbind can remove those listeners.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBChimeAddDoneActivity_ViewBinding implements Unbinder {
  private VDBChimeAddDoneActivity target;

  private View view7f09011d;

  private View view7f090299;

  private View view7f090129;

  @UiThread
  public VDBChimeAddDoneActivity_ViewBinding(VDBChimeAddDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBChimeAddDoneActivity_ViewBinding(final VDBChimeAddDoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnConnect' and method 'onViewClicked'");
    target.btnConnect = Utils.castView(view, R.id.btn_continue, "field 'btnConnect'", TextView.class);
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // btn_no has no field in the activity; only its listener is set, and the view is kept for
    // removal later.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onBtnNo'");
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBChimeAddDoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnConnect = null;

    // Removing the listeners drops the views' references to the activity.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
  }
}
