/*
 * Binds the device-info screen's views to fields of CameraDeviceInfoActivity, wires two click
 * handlers, and undoes both in unbind. The constructor looks up each view by resource id under a
 * source view, casts it to the field's type and stores it on the activity. The check-update and
 * back views also get debounced click listeners that call back into the activity, and are kept in
 * fields so unbind can detach those listeners. Construct once after the layout is set, and call
 * unbind once when the activity is torn down.
 */
package com.dortevex.battery.cam.camera.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class CameraDeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private CameraDeviceInfoActivity target;

  /**
   * Kept only so unbind can remove the listener, which holds a reference to the activity.
   */
  private View checkUpdateClickTarget;

  private View backClickTarget;

  @UiThread
  public CameraDeviceInfoActivity_ViewBinding(CameraDeviceInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraDeviceInfoActivity_ViewBinding(final CameraDeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view has a
    // different class. A layout change that drops one of these ids therefore fails here instead of
    // showing up later as a null field.
    target.mTopTipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mTopTipsView'", ToptipsView.class);
    target.mTxtSn = Utils.findRequiredViewAsType(source, R.id.device_info_txt_sn, "field 'mTxtSn'", TextView.class);
    target.mModel = Utils.findRequiredViewAsType(source, R.id.device_info_txt_equip_md, "field 'mModel'", TextView.class);
    target.mSubSystemName = Utils.findRequiredViewAsType(source, R.id.device_info_txt_subsystem_name, "field 'mSubSystemName'", TextView.class);
    target.mSubSysVer = Utils.findRequiredViewAsType(source, R.id.device_info_txt_subsystem_version, "field 'mSubSysVer'", TextView.class);
    target.mSysVer = Utils.findRequiredViewAsType(source, R.id.device_info_txt_system_version, "field 'mSysVer'", TextView.class);
    target.mSysVerTime = Utils.findRequiredViewAsType(source, R.id.device_info_txt_system_version_time, "field 'mSysVerTime'", TextView.class);
    target.mSubSysVerTime = Utils.findRequiredViewAsType(source, R.id.device_info_txt_subsystem_version_time, "field 'mSubSysVerTime'", TextView.class);
    target.mMacAddress = Utils.findRequiredViewAsType(source, R.id.device_info_txt_mac_address, "field 'mMacAddress'", TextView.class);
    target.mTxtSysVer = Utils.findRequiredViewAsType(source, R.id.tv_device_info_sys_ver, "field 'mTxtSysVer'", TextView.class);
    target.mMacLayout = Utils.findRequiredViewAsType(source, R.id.activity_device_info_mac_layout, "field 'mMacLayout'", LinearLayout.class);
    // Fetched untyped first so the same view instance can be cast into mTvCheckUpdate and also
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.tv_check_update, "field 'mTvCheckUpdate' and method 'onCheckUpdate'");
    target.mTvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
    checkUpdateClickTarget = view;
    // ButterKnife's debounce drops a tap that arrives before the previous one is released, so a
    // double tap runs onCheckUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCheckUpdate();
      }
    });
    target.mSubLayout = Utils.findRequiredViewAsType(source, R.id.activity_device_info_sub_layout, "field 'mSubLayout'", LinearLayout.class);
    target.mIPLayout = Utils.findRequiredViewAsType(source, R.id.activity_device_info_ip, "field 'mIPLayout'", LinearLayout.class);
    target.mTvIP = Utils.findRequiredViewAsType(source, R.id.device_info_txt_ip, "field 'mTvIP'", TextView.class);
    // This view gets no field on the activity; only its click is bound, to onBlackClick.
    view = Utils.findRequiredView(source, R.id.activity_camera_settings_back, "method 'onBlackClick'");
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBlackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraDeviceInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTipsView = null;
    target.mTxtSn = null;
    target.mModel = null;
    target.mSubSystemName = null;
    target.mSubSysVer = null;
    target.mSysVer = null;
    target.mSysVerTime = null;
    target.mSubSysVerTime = null;
    target.mMacAddress = null;
    target.mTxtSysVer = null;
    target.mMacLayout = null;
    target.mTvCheckUpdate = null;
    target.mSubLayout = null;
    target.mIPLayout = null;
    target.mTvIP = null;

    // Detaching the listeners drops the anonymous classes' references to the activity, which the
    // views would otherwise keep reachable.
    checkUpdateClickTarget.setOnClickListener(null);
    checkUpdateClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
  }
}
