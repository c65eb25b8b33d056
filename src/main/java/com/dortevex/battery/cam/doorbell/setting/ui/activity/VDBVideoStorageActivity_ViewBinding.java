/*
 * Binds VDBVideoStorageActivity's annotated view fields and click handlers to its layout and
 * releases them in unbind. The constructor finds each id under the root view and fills the
 * activity's fields. The back button is wired to onBack, and both the device row and the cloud row
 * are wired to onViewClicked with the clicked view. Each clickable view is also held here so that
 * unbind can clear the activity's fields and then detach the listeners.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBVideoStorageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks for null to reject a second call.
   */
  private VDBVideoStorageActivity target;

  private View imgBackView;

  private View rlDeviceView;

  private View llCloudView;

  @UiThread
  public VDBVideoStorageActivity_ViewBinding(VDBVideoStorageActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBVideoStorageActivity_ViewBinding(final VDBVideoStorageActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the IllegalStateException thrown when the id is absent or
    // the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'rlDevice' and method 'onViewClicked'");
    target.rlDevice = Utils.castView(view, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    rlDeviceView = view;
    // Clicks on rl_device and ll_cloud both reach the same activity method, which chooses what to
    // do by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'tvCloud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cloud, "field 'llCloud' and method 'onViewClicked'");
    target.llCloud = Utils.castView(view, R.id.ll_cloud, "field 'llCloud'", LinearLayout.class);
    llCloudView = view;
    // The debouncing listener ignores a click that comes before the main thread re-enables clicks
    // after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBVideoStorageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rlDevice = null;
    target.tvCloud = null;
    target.llCloud = null;

    // Detaching the listeners releases the activity that each anonymous listener captured.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    rlDeviceView.setOnClickListener(null);
    rlDeviceView = null;
    llCloudView.setOnClickListener(null);
    llCloudView = null;
  }
}
