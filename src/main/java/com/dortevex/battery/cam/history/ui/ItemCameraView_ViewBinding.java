/*
 * Assigns the three child views of ItemCameraView to its fields and clears them on unbind.
 * ButterKnife.bind in ItemCameraView's init creates this binding after the layout is inflated.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemCameraView_ViewBinding implements Unbinder {
  private ItemCameraView target;

  @UiThread
  public ItemCameraView_ViewBinding(ItemCameraView target) {
    // The row view is its own lookup source.
    this(target, target);
  }

  @UiThread
  public ItemCameraView_ViewBinding(ItemCameraView target, View source) {
      this.target = target;

      target.mCamreaCheck = Utils.findRequiredViewAsType(source, R.id.dialog_item_camera, "field 'mCamreaCheck'", TextView.class);
      target.mCamreaShare = Utils.findRequiredViewAsType(source, R.id.item_camera_share, "field 'mCamreaShare'", TextView.class);
      target.mCamreaItem = Utils.findRequiredViewAsType(source, R.id.camera_item, "field 'mCamreaItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCameraView target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCamreaCheck = null;
    target.mCamreaShare = null;
    target.mCamreaItem = null;
  }
}
