/*
 * Fills the three view fields of a ScheduleModeSelectedAdapter row holder from its row view: the
 * colored oval, the mode label and the selection check. unbind clears them again.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ScheduleModeSelectedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleModeSelectedAdapter.ViewHolder target;

  @UiThread
  public ScheduleModeSelectedAdapter$ViewHolder_ViewBinding(ScheduleModeSelectedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The oval is kept as a plain View because only its background is used.
    target.mViewItemModelOval = Utils.findRequiredView(source, R.id.view_item_model_oval, "field 'mViewItemModelOval'");
    target.mLblItemModel = Utils.findRequiredViewAsType(source, R.id.lbl_item_model, "field 'mLblItemModel'", TextView.class);
    target.mImvModelSelected = Utils.findRequiredViewAsType(source, R.id.imv_model_selected, "field 'mImvModelSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleModeSelectedAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewItemModelOval = null;
    target.mLblItemModel = null;
    target.mImvModelSelected = null;
  }
}
