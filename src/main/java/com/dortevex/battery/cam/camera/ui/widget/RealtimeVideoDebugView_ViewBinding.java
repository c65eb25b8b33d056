/*
 * Assigns the six TextView fields of RealtimeVideoDebugView from the source hierarchy, and clears
 * them again on unbind. No click listeners are involved, so unbind has only the fields to reset.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

/**
 * Holds no view references of its own; all of its state is the target pointer.
 */
public class RealtimeVideoDebugView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private RealtimeVideoDebugView target;

  /**
   * Uses the debug view itself as the lookup root, which matches the bind call made after inflate.
   */
  @UiThread
  public RealtimeVideoDebugView_ViewBinding(RealtimeVideoDebugView target) {
    this(target, target);
  }

  @UiThread
  public RealtimeVideoDebugView_ViewBinding(RealtimeVideoDebugView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, so the layout must contain all
    // six.
    target.mTvConnectTime = Utils.findRequiredViewAsType(source, R.id.tv_connect_time, "field 'mTvConnectTime'", TextView.class);
    target.mTvCommandTime = Utils.findRequiredViewAsType(source, R.id.tv_command_time, "field 'mTvCommandTime'", TextView.class);
    target.mTvFirstIFrameTime = Utils.findRequiredViewAsType(source, R.id.tv_first_i_frame_time, "field 'mTvFirstIFrameTime'", TextView.class);
    target.mTvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mTvVideoTime'", TextView.class);
    target.mTvRssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'mTvRssi'", TextView.class);
    target.mTvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'mTvDelay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealtimeVideoDebugView target = this.target;
    // Prevents a second unbind, since the target has already been detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the debug view's setters would dereference null fields, so they must not be
    // called once it is unbound.
    target.mTvConnectTime = null;
    target.mTvCommandTime = null;
    target.mTvFirstIFrameTime = null;
    target.mTvVideoTime = null;
    target.mTvRssi = null;
    target.mTvDelay = null;
  }
}
