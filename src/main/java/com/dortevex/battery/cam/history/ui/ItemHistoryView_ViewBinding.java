/*
 * Finds twelve child views of ItemHistoryView by id, casts them to the declared types and assigns
 * them to its fields; ButterKnife.bind in onFinishInflate creates this binding. unbind nulls the
 * same twelve fields and throws if called a second time.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class ItemHistoryView_ViewBinding implements Unbinder {
  private ItemHistoryView target;

  @UiThread
  public ItemHistoryView_ViewBinding(ItemHistoryView target) {
    // The item view is its own lookup source.
    this(target, target);
  }

  @UiThread
  public ItemHistoryView_ViewBinding(ItemHistoryView target, View source) {
      this.target = target;

      target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.item_history_camera_bg, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
      target.mImgNotice = Utils.findRequiredViewAsType(source, R.id.item_history_notice_icon, "field 'mImgNotice'", ImageView.class);
      target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.item_history_camera_cam_name, "field 'mDeviceName'", TextView.class);
      target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.item_history_camera_time, "field 'mTxtTime'", TextView.class);
      target.mTxtLongTime = Utils.findRequiredViewAsType(source, R.id.item_history_camera_time_long, "field 'mTxtLongTime'", TextView.class);
      target.mImgCollect = Utils.findRequiredViewAsType(source, R.id.item_history_img_collect, "field 'mImgCollect'", ImageView.class);
      target.mImgCloud = Utils.findRequiredViewAsType(source, R.id.item_history_img_clound, "field 'mImgCloud'", ImageView.class);
      target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.item_history_select_icon, "field 'mImgSelect'", ImageView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_history_face_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      // This field is a plain View, so no cast is needed, but the lookup still throws if the id is
      // absent.
      target.mlayoutHistoryCameraError = Utils.findRequiredView(source, R.id.layout_history_camera_error, "field 'mlayoutHistoryCameraError'");
      target.mLblItemHistoryCameraError = Utils.findRequiredViewAsType(source, R.id.lbl_item_history_camera_error, "field 'mLblItemHistoryCameraError'", TextView.class);
      target.mImvHistoryPlay = Utils.findRequiredView(source, R.id.imv_history_play, "field 'mImvHistoryPlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemHistoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the view and any later unbind fails at the check
    // above.
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mImgNotice = null;
    target.mDeviceName = null;
    target.mTxtTime = null;
    target.mTxtLongTime = null;
    target.mImgCollect = null;
    target.mImgCloud = null;
    target.mImgSelect = null;
    target.mRecyclerView = null;
    target.mlayoutHistoryCameraError = null;
    target.mLblItemHistoryCameraError = null;
    target.mImvHistoryPlay = null;
  }
}
