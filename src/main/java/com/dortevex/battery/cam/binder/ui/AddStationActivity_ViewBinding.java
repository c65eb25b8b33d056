/*
 * Binds an AddStationActivity to its layout. The constructor assigns sixteen looked-up views to
 * activity fields and attaches debounced click listeners on eight views. These forward to the
 * activity's handlers for cancel, the bottom button, the Wi-Fi status text, adding by QR code,
 * help, back and the two step help views. Views with listeners are also kept here so unbind() can
 * detach them. unbind() clears the activity fields, removes every listener and drops its own
 * references; a second call throws.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class AddStationActivity_ViewBinding implements Unbinder {
  private AddStationActivity target;

  /**
   * There is one field per view with a listener. The back view and the two step help views have no
   * activity field, so these references are the only way unbind() can reach them.
   */
  private View mCancelClickView;

  private View mBottomClickView;

  private View mWifiStatusClickView;

  private View mAddByQrClickView;

  private View mAskForHelpClickView;

  private View mBackClickView;

  private View mStep3HelpClickView;

  private View mStep4HelpClickView;

  @UiThread
  public AddStationActivity_ViewBinding(AddStationActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStationActivity_ViewBinding(final AddStationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.activity_station_add_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.activity_station_add_cancel, "field 'mTvCancel'", TextView.class);
    mCancelClickView = view;
    // The debounced listener ignores clicks until the main thread re-enables it, so a fast double
    // tap on cancel calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    // Each lookup is independent and throws at once, so the order of these bindings only decides
    // which missing id is reported first.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.station_add_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.station_add_txt_bottom, "field 'mTvBottom' and method 'onBottomClick'");
    target.mTvBottom = Utils.castView(view, R.id.station_add_txt_bottom, "field 'mTvBottom'", TextView.class);
    mBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomClick();
      }
    });
    target.mTvStep2Content = Utils.findRequiredViewAsType(source, R.id.station_add_step2_content, "field 'mTvStep2Content'", TextView.class);
    target.mTvStep4Content = Utils.findRequiredViewAsType(source, R.id.station_add_step4_content, "field 'mTvStep4Content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_flipper_add_station_step2_wifi, "field 'mTVWifiStatus' and method 'onWifiStatusClick'");
    target.mTVWifiStatus = Utils.castView(view, R.id.tv_flipper_add_station_step2_wifi, "field 'mTVWifiStatus'", TextView.class);
    mWifiStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_camera_by_qr_code, "field 'mTvAddCameraByQRCode' and method 'onAddCameraByQRCodeClick'");
    target.mTvAddCameraByQRCode = Utils.castView(view, R.id.tv_add_camera_by_qr_code, "field 'mTvAddCameraByQRCode'", TextView.class);
    mAddByQrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCameraByQRCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_for_help, "field 'nTvAskForHelp' and method 'onAskForHelp'");
    target.nTvAskForHelp = Utils.castView(view, R.id.tv_ask_for_help, "field 'nTvAskForHelp'", TextView.class);
    mAskForHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskForHelp();
      }
    });
    // These seven views are only assigned to fields and get no listener, so unbind() just nulls
    // them.
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.add_station_content, "field 'mTvSearchContent'", TextView.class);
    target.mTvSearchContentSub = Utils.findRequiredViewAsType(source, R.id.add_station_content_sub, "field 'mTvSearchContentSub'", TextView.class);
    target.mLlFailedTips1 = Utils.findRequiredViewAsType(source, R.id.ll_failed_tips1, "field 'mLlFailedTips1'", LinearLayout.class);
    target.mLlFailedTips2 = Utils.findRequiredViewAsType(source, R.id.ll_failed_tips2, "field 'mLlFailedTips2'", LinearLayout.class);
    target.mTvStep1Content1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'mTvStep1Content1'", TextView.class);
    target.mTvStep1Content2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'mTvStep1Content2'", TextView.class);
    target.mTvStep3Content = Utils.findRequiredViewAsType(source, R.id.tvStep3Content, "field 'mTvStep3Content'", TextView.class);
    // From here on the views are click targets only: the activity gets a handler call but no field
    // for them.
    view = Utils.findRequiredView(source, R.id.activity_bind_station_add_back, "method 'onBackClick'");
    mBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipper_step3_help, "method 'onStep3Help'");
    mStep3HelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep3Help();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipper_step4_help, "method 'onStep4Help'");
    mStep4HelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStep4Help();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStationActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind() fail here, rather than on views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be freed even if the activity object
    // lives on.
    target.mTxtTitle = null;
    target.mTvCancel = null;
    target.mViewFlipper = null;
    target.mTvBottom = null;
    target.mTvStep2Content = null;
    target.mTvStep4Content = null;
    target.mTVWifiStatus = null;
    target.mTvAddCameraByQRCode = null;
    target.nTvAskForHelp = null;
    target.mTvSearchContent = null;
    target.mTvSearchContentSub = null;
    target.mLlFailedTips1 = null;
    target.mLlFailedTips2 = null;
    target.mTvStep1Content1 = null;
    target.mTvStep1Content2 = null;
    target.mTvStep3Content = null;

    // Each anonymous listener holds the activity, so removing it keeps the views from referencing
    // the activity after unbind().
    mCancelClickView.setOnClickListener(null);
    mCancelClickView = null;
    mBottomClickView.setOnClickListener(null);
    mBottomClickView = null;
    mWifiStatusClickView.setOnClickListener(null);
    mWifiStatusClickView = null;
    mAddByQrClickView.setOnClickListener(null);
    mAddByQrClickView = null;
    mAskForHelpClickView.setOnClickListener(null);
    mAskForHelpClickView = null;
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    mStep3HelpClickView.setOnClickListener(null);
    mStep3HelpClickView = null;
    mStep4HelpClickView.setOnClickListener(null);
    mStep4HelpClickView = null;
  }
}
