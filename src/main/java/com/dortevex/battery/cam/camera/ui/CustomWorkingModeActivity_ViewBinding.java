/*
 * Binds the custom working-mode screen's views to a CustomWorkingModeActivity and releases them
 * again in unbind. The constructor fills five typed fields: the tip view, two number seekbars, the
 * auto-stop switch and the reminder text. It then attaches a debounced back-click listener that
 * calls onBackClick. unbind nulls those fields, detaches the back listener, and throws if it is
 * called again.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ShowNumSeekbar;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CustomWorkingModeActivity_ViewBinding implements Unbinder {
  private CustomWorkingModeActivity target;

  /**
   * This is the only view with a listener, so it is the only one unbind needs to keep.
   */
  private View viewIvBack;

  @UiThread
  public CustomWorkingModeActivity_ViewBinding(CustomWorkingModeActivity target) {
    // Searches the activity's decor view, so every id must be present in its inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomWorkingModeActivity_ViewBinding(final CustomWorkingModeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mSnsbClipLength = Utils.findRequiredViewAsType(source, R.id.ShowNumSeekbar_clip_length, "field 'mSnsbClipLength'", ShowNumSeekbar.class);
    target.mSnsbRettriggerInterval = Utils.findRequiredViewAsType(source, R.id.ShowNumSeekbar_rettrigger_interval, "field 'mSnsbRettriggerInterval'", ShowNumSeekbar.class);
    target.mSwAutoStop = Utils.findRequiredViewAsType(source, R.id.switch_auto_stop, "field 'mSwAutoStop'", Switch.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWorkingModeActivity target = this.target;
    // Clearing the target first turns a second unbind into an immediate exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToptipsView = null;
    target.mSnsbClipLength = null;
    target.mSnsbRettriggerInterval = null;
    target.mSwAutoStop = null;
    target.mTvRemind = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
