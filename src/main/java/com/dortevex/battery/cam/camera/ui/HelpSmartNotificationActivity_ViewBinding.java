/*
 * Connects three views of HelpSmartNotificationActivity to its click handlers and later removes
 * those connections. The constructor finds each view under a root view and attaches a debouncing
 * listener that forwards to the matching activity method. It keeps each view in a field so
 * unbind() can clear the listeners and release the activity and views.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class HelpSmartNotificationActivity_ViewBinding implements Unbinder {
  private HelpSmartNotificationActivity target;

  private View view2131296520;

  private View view2131296635;

  private View view2131296636;

  @UiThread
  public HelpSmartNotificationActivity_ViewBinding(HelpSmartNotificationActivity target) {
    // With no root given, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSmartNotificationActivity_ViewBinding(final HelpSmartNotificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClick'");
    view2131296520 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_mode, "method 'onCheckModeClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_motion_detection, "method 'onCheckMotionDetectionClick'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckMotionDetectionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is allowed only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops later clicks from reaching the released activity.
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
