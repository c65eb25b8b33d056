/*
 * Binds the title TextView of RealtimeVideoLandTitleView and routes clicks on the back view to
 * onLandBackClick. The back view gets only a listener and no field, so this binding keeps its own
 * reference to it for unbind.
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

public class RealtimeVideoLandTitleView_ViewBinding implements Unbinder {
  private RealtimeVideoLandTitleView target;

  /**
   * Kept only so that unbind can remove the listener from the back view.
   */
  private View mLandBackView;

  @UiThread
  public RealtimeVideoLandTitleView_ViewBinding(RealtimeVideoLandTitleView target) {
    this(target, target);
  }

  @UiThread
  public RealtimeVideoLandTitleView_ViewBinding(final RealtimeVideoLandTitleView target,
      View source) {
    this.target = target;

    View view;
    target.mLandTitle = Utils.findRequiredViewAsType(source, R.id.tv_land_title, "field 'mLandTitle'", TextView.class);
    // The description names only a method because the back view is not stored in any field on the
    // target.
    view = Utils.findRequiredView(source, R.id.iv_land_back, "method 'onLandBackClick'");
    mLandBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the listener receives the back button itself.
        target.onLandBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealtimeVideoLandTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLandTitle = null;

    // Clears the debounced listener set in the constructor, dropping its reference to the target.
    mLandBackView.setOnClickListener(null);
    mLandBackView = null;
  }
}
