/*
 * Binds ItemVideoHeadView's time text view by id within the view itself and clears it on unbind.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemVideoHeadView_ViewBinding implements Unbinder {
  private ItemVideoHeadView target;

  @UiThread
  public ItemVideoHeadView_ViewBinding(ItemVideoHeadView target) {
    // The row serves as its own search root.
    this(target, target);
  }

  @UiThread
  public ItemVideoHeadView_ViewBinding(ItemVideoHeadView target, View source) {
    this.target = target;

    target.mVideoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemVideoHeadView target = this.target;
    // unbind works only once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTime = null;
  }
}
