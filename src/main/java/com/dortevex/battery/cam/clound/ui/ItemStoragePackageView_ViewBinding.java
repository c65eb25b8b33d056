/*
 * Assigns the three view fields of an ItemStoragePackageView by looking up their IDs in a source
 * view, and sets them back to null on unbind.
 */
package com.dortevex.battery.cam.clound.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.FlowTagLayout;

public class ItemStoragePackageView_ViewBinding implements Unbinder {
  private ItemStoragePackageView target;

  @UiThread
  public ItemStoragePackageView_ViewBinding(ItemStoragePackageView target) {
    // The view itself serves as the source whose hierarchy is searched.
    this(target, target);
  }

  @UiThread
  public ItemStoragePackageView_ViewBinding(ItemStoragePackageView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the ID is missing or the view has a different
    // type, naming the field in the message.
    target.mPackageTxt = Utils.findRequiredViewAsType(source, R.id.package_txt, "field 'mPackageTxt'", TextView.class);
    target.mPackageTip = Utils.findRequiredViewAsType(source, R.id.package_tip, "field 'mPackageTip'", TextView.class);
    target.mFlowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'mFlowTagLayout'", FlowTagLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStoragePackageView target = this.target;
    // A second unbind throws; the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPackageTxt = null;
    target.mPackageTip = null;
    target.mFlowTagLayout = null;
  }
}
