/*
 * Connects WaitingAcceptDetailActivity's annotated fields and click handlers to the views in its
 * layout, and releases them again. The constructor looks up each required view under the given
 * root, stores it in the activity's fields, and attaches debounced click listeners that call
 * onBackClick and onDeleteClick. unbind() reverses all of this and may run only once.
 */
package com.dortevex.battery.cam.family.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class WaitingAcceptDetailActivity_ViewBinding implements Unbinder {
  private WaitingAcceptDetailActivity target;

  /**
   * Kept so unbind() can remove the listener it installed.
   */
  private View deleteView;

  private View backView;

  @UiThread
  public WaitingAcceptDetailActivity_ViewBinding(WaitingAcceptDetailActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingAcceptDetailActivity_ViewBinding(final WaitingAcceptDetailActivity target,
      View source) {
    this.target = target;

    // Reused as a temporary for each clickable view in turn.
    View view;
    target.mSdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'mSdvAvatar'", SimpleDraweeView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mDeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.cv_device_list, "field 'mDeviceListRecyclerView'", RecyclerView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip_view, "field 'mToptipsView'", ToptipsView.class);
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    target.mTvPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_permission_tips, "field 'mTvPermissionTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops a click that follows another before the next frame, so a
    // double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_device_select_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingAcceptDetailActivity target = this.target;
    // A second unbind() throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvAvatar = null;
    target.mTvEmail = null;
    target.mDeviceListRecyclerView = null;
    target.mToptipsView = null;
    target.mTvPermission = null;
    target.mTvPermissionTips = null;

    // Removes the listeners so these views no longer hold the activity through the anonymous click
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
