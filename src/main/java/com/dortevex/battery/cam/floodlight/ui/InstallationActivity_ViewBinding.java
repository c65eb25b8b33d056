/*
 * Connects an InstallationActivity to its layout. The constructor finds the video view and stores
 * it in the activity's mVideoView field. It then attaches debounced click listeners to the back
 * button and the installed label, which call onBackClick and onInstalledClick. unbind undoes all
 * of this, and it may run only once after construction.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.video.NewNormalVideoView;

public class InstallationActivity_ViewBinding implements Unbinder {
  private InstallationActivity target;

  private View backBtnView;

  private View installedView;

  @UiThread
  public InstallationActivity_ViewBinding(InstallationActivity target) {
    // Views are looked up from the window's decor view, so the activity's layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallationActivity_ViewBinding(final InstallationActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws here if the id is missing or the view is not a NewNormalVideoView, so a
    // layout change fails at bind time and does not leave a null field.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.activity_mounting_super_video_view, "field 'mVideoView'", NewNormalVideoView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_installed, "method 'onInstalledClick'");
    installedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstalledClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallationActivity target = this.target;
    // The first call clears target, so any later call throws instead of passing without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    installedView.setOnClickListener(null);
    installedView = null;
  }
}
