/*
 * Wires the notification-settings screen's views into its activity fields and sends clicks on four
 * views to the activity's onViewClicked handlers, in ButterKnife's generated-binding pattern. The
 * constructor finds each view by id, and Utils fails with an exception if a required view is
 * missing or has the wrong type. The clickable views are kept in fields so that unbind can later
 * remove their listeners. unbind may run only once, and afterwards the activity's bound fields are
 * null.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBNotificationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private VDBNotificationSettingActivity target;

  /**
   * The clickable views are stored only so that unbind can clear their listeners, because the
   * activity has no fields for them.
   */
  private View viewLlMostEfficiency;

  private View viewLlFullEffect;

  private View viewLlThumbnail;

  private View viewImgBack;

  @UiThread
  public VDBNotificationSettingActivity_ViewBinding(VDBNotificationSettingActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBNotificationSettingActivity_ViewBinding(final VDBNotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMostEfficiency = Utils.findRequiredViewAsType(source, R.id.iv_most_efficiency, "field 'ivMostEfficiency'", ImageView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivFullEffect = Utils.findRequiredViewAsType(source, R.id.iv_full_effect, "field 'ivFullEffect'", ImageView.class);
    target.swRing = Utils.findRequiredViewAsType(source, R.id.sw_ring, "field 'swRing'", Switch.class);
    target.swMotion = Utils.findRequiredViewAsType(source, R.id.sw_motion, "field 'swMotion'", Switch.class);
    // The description string goes into the exception message that Utils throws when the id is not
    // found.
    view = Utils.findRequiredView(source, R.id.ll_most_efficiency, "method 'onViewClicked'");
    viewLlMostEfficiency = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap produces a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thumbnail, "method 'onViewClicked'");
    viewLlThumbnail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_effect, "method 'onViewClicked'");
    viewLlFullEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the three rows, the back button calls the no-argument overload.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBNotificationSettingActivity target = this.target;
    // A second unbind fails fast instead of clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivMostEfficiency = null;
    target.ivThumbnail = null;
    target.ivFullEffect = null;
    target.swRing = null;
    target.swMotion = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    viewLlMostEfficiency.setOnClickListener(null);
    viewLlMostEfficiency = null;
    viewLlThumbnail.setOnClickListener(null);
    viewLlThumbnail = null;
    viewLlFullEffect.setOnClickListener(null);
    viewLlFullEffect = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
