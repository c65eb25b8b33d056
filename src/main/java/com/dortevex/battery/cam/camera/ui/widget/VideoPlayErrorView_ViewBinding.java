/*
 * Assigns the title, content and retry TextViews of VideoPlayErrorView and sends debounced clicks
 * on the retry view to onRetryClick. unbind clears all three fields and removes the listener.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VideoPlayErrorView_ViewBinding implements Unbinder {
  private VideoPlayErrorView target;

  /**
   * Holds the retry view only so unbind can detach its listener.
   */
  private View mRetryView;

  @UiThread
  public VideoPlayErrorView_ViewBinding(VideoPlayErrorView target) {
    this(target, target);
  }

  @UiThread
  public VideoPlayErrorView_ViewBinding(final VideoPlayErrorView target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.camera_preview_txt_remind_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.camera_preview_txt_remind, "field 'mTvContent'", TextView.class);
    // The retry view is found once and then serves both as the mtvRetry field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.camera_preview_video_btn_retry, "field 'mtvRetry' and method 'onRetryClick'");
    target.mtvRetry = Utils.castView(view, R.id.camera_preview_video_btn_retry, "field 'mtvRetry'", TextView.class);
    mRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayErrorView target = this.target;
    // A second unbind call throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mtvRetry = null;

    // Removes the listener that refers to the target, so the view no longer calls back into it.
    mRetryView.setOnClickListener(null);
    mRetryView = null;
  }
}
