/*
 * Connects MotionDetectionTestActivity to its layout. It finds the title, seek bar and tip views
 * by id and stores them in the activity's fields, then wires the help and back views to
 * onTestHelpClick and onBackClick. unbind undoes all of this and may run only once.
 */
package com.dortevex.battery.cam.settings.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class MotionDetectionTestActivity_ViewBinding implements Unbinder {
  private MotionDetectionTestActivity target;

  private View view2131296324;

  private View view2131296323;

  @UiThread
  public MotionDetectionTestActivity_ViewBinding(MotionDetectionTestActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionDetectionTestActivity_ViewBinding(final MotionDetectionTestActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is not found or the
    // view has another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_motion_detection_test_title, "field 'mTvTitle'", TextView.class);
    target.mMotionSeekbar = Utils.findRequiredViewAsType(source, R.id.activity_motion_detect_test_seek, "field 'mMotionSeekbar'", ShowNumSeekbar.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.activity_camera_motion_test_help, "method 'onTestHelpClick'");
    view2131296324 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap opens only one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_camera_motion_test_back, "method 'onBackClick'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionTestActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mMotionSeekbar = null;
    target.mToptipsView = null;

    // Listeners are detached so that these views no longer reach the activity after unbinding.
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
