/*
 * Binds PushHistoryVideoActivity's views and click handlers. The constructor looks up each
 * required view in the given root, which defaults to the window's decor view, assigns it to the
 * activity's field and wires three debounced click listeners to onBackClick, onFullScreenClick and
 * onGoLiveClick. The clickable views are kept here so unbind can detach their listeners. unbind
 * clears everything and works once; a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.history.video.HistoryVideoView;

public class PushHistoryVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PushHistoryVideoActivity target;

  private View backView;

  private View fullScreenView;

  private View goLiveView;

  @UiThread
  public PushHistoryVideoActivity_ViewBinding(PushHistoryVideoActivity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushHistoryVideoActivity_ViewBinding(final PushHistoryVideoActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has a
    // different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.history_video_top_bar, "field 'mTopBar'", RelativeLayout.class);
    target.mTxtCamName = Utils.findRequiredViewAsType(source, R.id.item_history_video_txt_cam_name, "field 'mTxtCamName'", TextView.class);
    target.mTxtVideoName = Utils.findRequiredViewAsType(source, R.id.item_history_video_txt_video_name, "field 'mTxtVideoName'", TextView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_history_video_layout, "field 'mVideoLayout'", HistoryVideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_history_face_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_history_video_back, "method 'onBackClick'");
    backView = view;
    // Debounced listener: a repeat click that arrives before the previous one has been handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_history_video_btn_full_screen, "method 'onFullScreenClick'");
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_history_video_go_live, "method 'onGoLiveClick'");
    goLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoLiveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryVideoActivity target = this.target;
    // Throws on a second call instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTxtCamName = null;
    target.mTxtVideoName = null;
    target.mVideoLayout = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    goLiveView.setOnClickListener(null);
    goLiveView = null;
  }
}
