/*
 * Looks up VDBDeviceInstallVideoActivity's views by id, stores them in its fields, and routes
 * clicks on four views to its methods through one debouncing listener. unbind clears all of that
 * once the views are no longer used; a second call throws.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.video.SuperVideoView;

public class VDBDeviceInstallVideoActivity_ViewBinding implements Unbinder {
  private VDBDeviceInstallVideoActivity target;

  private View[] clickViews;

  @UiThread
  public VDBDeviceInstallVideoActivity_ViewBinding(VDBDeviceInstallVideoActivity target) {
    // With only the activity, lookups start at the window's decor view, so the content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceInstallVideoActivity_ViewBinding(final VDBDeviceInstallVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
    // text names the field in that error.
    target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.item_super_video_btn_full_screen, "field 'mFullScreen'", Button.class);
    target.mRlTitile = Utils.findRequiredViewAsType(source, R.id.include_title_root, "field 'mRlTitile'", RelativeLayout.class);
    target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_mounting_super_video_view, "field 'mSuperVideoView'", SuperVideoView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // tv_next is looked up here but kept in no field; the other three reuse the fields just bound.
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'"),
        target.tvCancel, target.mFullScreen, target.imgBack};
    // One listener serves all four views, and DebouncingOnClickListener drops a click that follows
    // another too quickly.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
          target.onViewClicked();
        } else if (id == R.id.tv_cancel) {
          target.skip();
        } else if (id == R.id.item_super_video_btn_full_screen) {
          target.fullScreen();
        } else {
          target.onBack();
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceInstallVideoActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the fields are cleared, so a later click cannot reach the
    // activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mFullScreen = null;
    target.mRlTitile = null;
    target.mSuperVideoView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
  }
}
