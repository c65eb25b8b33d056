/*
 * Connects the zone-setting activity to its layout in the ButterKnife style. The constructor looks
 * up each view, casts it into the activity's field and routes clicks on the six buttons and icons
 * to the activity's handler methods. Each clickable view is also kept in a field of its own so
 * unbind can detach its listener. unbind then clears every field so the activity keeps no view
 * references.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.view.zone.VDBDetectZoneView;
import com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView;

/**
 * Created once for the activity and undone by a single unbind call.
 */
public class VDBDetectZoneSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private VDBDetectZoneSetActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View viewBtnEdit;

  private View viewBtnDelete;

  private View viewBtnSave;

  private View viewBtnAdd;

  private View viewStartScenarios;

  private View viewHelp;

  private View viewBtnBack;

  @UiThread
  public VDBDetectZoneSetActivity_ViewBinding(VDBDetectZoneSetActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDetectZoneSetActivity_ViewBinding(final VDBDetectZoneSetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the view is missing or of
    // another type, so a layout change surfaces here at bind time.
    target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_hot_zone_super_video_view, "field 'mSuperVideoView'", VDBSuperVideoView.class);
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_edit, "field 'mBtnEdit' and method 'onEdit'");
    target.mBtnEdit = Utils.castView(view, R.id.camera_hot_land_btn_edit, "field 'mBtnEdit'", ImageButton.class);
    viewBtnEdit = view;
    // The debouncing listener collapses rapid repeated taps into one call, which keeps a double
    // tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_delete, "field 'mBtnDelete' and method 'onDeleteClick'");
    target.mBtnDelete = Utils.castView(view, R.id.camera_hot_land_btn_delete, "field 'mBtnDelete'", ImageButton.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_save, "field 'mBtnSave' and method 'onSaveClick'");
    target.mBtnSave = Utils.castView(view, R.id.camera_hot_land_btn_save, "field 'mBtnSave'", ImageButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_add, "field 'mAllAdd' and method 'onAllAdd'");
    target.mAllAdd = Utils.castView(view, R.id.camera_hot_land_btn_add, "field 'mAllAdd'", ImageButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllAdd();
      }
    });
    // The zone view, menu row, title and tip text are bound to fields only and get no click
    // listeners.
    target.zoneView = Utils.findRequiredViewAsType(source, R.id.zone_view, "field 'zoneView'", VDBDetectZoneView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_start_scenarios, "field 'mIvScenarios' and method 'startScenarios'");
    target.mIvScenarios = Utils.castView(view, R.id.iv_start_scenarios, "field 'mIvScenarios'", ImageView.class);
    viewStartScenarios = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startScenarios();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onClickHelp'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelp();
      }
    });
    // The back button is wired only to a method, so it has no activity field to fill.
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_back, "method 'onBackClick'");
    viewBtnBack = view;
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
    VDBDetectZoneSetActivity target = this.target;
    // A second unbind throws rather than running on views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views from the destroyed layout.
    target.mSuperVideoView = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mBtnSave = null;
    target.mAllAdd = null;
    target.zoneView = null;
    target.rlMenu = null;
    target.rlTitle = null;
    target.mIvScenarios = null;
    target.tvTips = null;
    target.ivHelp = null;

    // Each listener is detached before its view reference is dropped, so the views no longer hold
    // the listener objects that refer to the activity.
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewStartScenarios.setOnClickListener(null);
    viewStartScenarios = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
