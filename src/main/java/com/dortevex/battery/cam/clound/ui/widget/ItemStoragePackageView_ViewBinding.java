/*
 * Assigns the name, description and FlowTagLayout children of an ItemStoragePackageView to its
 * fields by id, and nulls them in unbind. Each lookup is required and type-checked, so a missing
 * view or a wrong type fails with an exception naming the field. The single-argument constructor
 * searches the view itself.
 */
package com.dortevex.battery.cam.clound.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;

public class ItemStoragePackageView_ViewBinding implements Unbinder {
  private ItemStoragePackageView target;

  @UiThread
  public ItemStoragePackageView_ViewBinding(ItemStoragePackageView target) {
    this(target, target);
  }

  @UiThread
  public ItemStoragePackageView_ViewBinding(ItemStoragePackageView target, View source) {
    this.target = target;

    target.mPackageTxt = Utils.findRequiredViewAsType(source, R.id.package_txt, "field 'mPackageTxt'", TextView.class);
    target.mPackageTip = Utils.findRequiredViewAsType(source, R.id.package_tip, "field 'mPackageTip'", TextView.class);
    target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'mFlowTagLayout'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStoragePackageView target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPackageTxt = null;
    target.mPackageTip = null;
    target.mFlowTagLayout = null;
  }
}
