/*
 * Connects SensorDetailsActivity's annotated fields and click methods to views from its layout,
 * and undoes this in unbind. The one-argument constructor uses the window's decor view as the root
 * for the two-argument one. That constructor finds each view by id through ButterKnife Utils,
 * assigns it to the activity's field and wires the three click targets with
 * DebouncingOnClickListener. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind nulls every binding and throws if it is called a second time.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class SensorDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a repeated unbind is detected.
   */
  private SensorDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener; the back view has no field on the activity.
   */
  private View viewBack;

  private View viewSetting;

  private View viewBackTop;

  @UiThread
  public SensorDetailsActivity_ViewBinding(SensorDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorDetailsActivity_ViewBinding(final SensorDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTVname = Utils.findRequiredViewAsType(source, R.id.tv_sensor_details_name, "field 'mTVname'", TextView.class);
    target.mTVstatus = Utils.findRequiredViewAsType(source, R.id.tv_sensor_details_status, "field 'mTVstatus'", TextView.class);
    target.mImgBattery = Utils.findRequiredViewAsType(source, R.id.iv_sensor_details_battery_icon, "field 'mImgBattery'", ImageView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.swipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLoadingLayout, "field 'swipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.sensorRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_sensor_details_remind, "field 'mTvRemind'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.bt_sensor_details_back_top, "field 'mBtBackTop' and method 'onBackTopClick'");
    target.mBtBackTop = Utils.castView(view, R.id.bt_sensor_details_back_top, "field 'mBtBackTop'", Button.class);
    viewBackTop = view;
    // The debouncing listener drops taps that come right after an earlier one, so a double tap
    // scrolls only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_sensor_details_setting, "field 'mIBSetting' and method 'onSettingClick'");
    target.mIBSetting = Utils.castView(view, R.id.ib_sensor_details_setting, "field 'mIBSetting'", ImageButton.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    // The back view is bound for its click only, which is why the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.activity_sensor_details_back, "method 'onBackClick'");
    viewBack = view;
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
    SensorDetailsActivity target = this.target;
    // A second call fails at once instead of working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVname = null;
    target.mTVstatus = null;
    target.mImgBattery = null;
    target.mToptipsView = null;
    target.swipeRefreshLoadingLayout = null;
    target.recyclerView = null;
    target.mTvRemind = null;
    target.mBtBackTop = null;
    target.mIBSetting = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // classes.
    viewBackTop.setOnClickListener(null);
    viewBackTop = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
