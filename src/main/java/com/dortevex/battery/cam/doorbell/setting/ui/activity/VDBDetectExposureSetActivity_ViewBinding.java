/*
 * Connects the activity's fields and click handlers to its layout. The constructor finds each
 * required view by id, casts it to the field type and assigns it, then attaches debouncing click
 * listeners that call the activity's handler methods. unbind reverses this by nulling the fields
 * and removing the listeners, and it can succeed only once per binding.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.view.zone.VDBDetectExposureView;
import com.dortevex.battery.cam.doorbell.video.view.VDBSuperVideoView;

public class VDBDetectExposureSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private VDBDetectExposureSetActivity target;

  /**
   * Each clicked view is kept here only so unbind can remove its listener.
   */
  private View viewBtnEdit;

  private View viewBtnDelete;

  private View viewBtnSave;

  private View viewBtnAdd;

  private View viewBtnBack;

  @UiThread
  public VDBDetectExposureSetActivity_ViewBinding(VDBDetectExposureSetActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDetectExposureSetActivity_ViewBinding(final VDBDetectExposureSetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted description appears in that
    // error.
    target.mSuperVideoView = Utils.findRequiredViewAsType(source, R.id.activity_hot_zone_super_video_view, "field 'mSuperVideoView'", VDBSuperVideoView.class);
    // Edit serves as both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.camera_hot_land_btn_edit, "field 'mBtnEdit' and method 'onEdit'");
    target.mBtnEdit = Utils.castView(view, R.id.camera_hot_land_btn_edit, "field 'mBtnEdit'", ImageButton.class);
    viewBtnEdit = view;
    // The debouncing listener drops rapid repeated clicks before calling the handler.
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
    target.zoneView = Utils.findRequiredViewAsType(source, R.id.zone_view, "field 'zoneView'", VDBDetectExposureView.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Back has only a method binding and no activity field, so viewBtnBack is the only reference
    // to it.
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
    VDBDetectExposureSetActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuperVideoView = null;
    target.mBtnEdit = null;
    target.mBtnDelete = null;
    target.mBtnSave = null;
    target.mAllAdd = null;
    target.zoneView = null;
    target.rlMenu = null;
    target.rlTitle = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
