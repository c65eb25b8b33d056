/*
 * Connects the activity's annotated fields and click handlers to views in its layout by resource
 * id. The constructor looks up each required view, assigns the fields and attaches listeners that
 * forward to the activity's handler methods. It keeps each clickable view so that unbind can later
 * remove the listeners and null every reference.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeoFencingSetupSummaryActivity_ViewBinding implements Unbinder {
  private GeoFencingSetupSummaryActivity target;

  /**
   * These clickable views are kept only so unbind can detach their listeners; the activity's own
   * fields are set separately.
   */
  private View viewBackBtn;

  private View viewSaveBtn;

  private View viewLocationLayout;

  private View viewDevicesLayout;

  private View viewAwayLayout;

  private View viewHomeLayout;

  /**
   * With no view given, the lookups search the activity's whole window through its decor view.
   */
  @UiThread
  public GeoFencingSetupSummaryActivity_ViewBinding(GeoFencingSetupSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFencingSetupSummaryActivity_ViewBinding(
          final GeoFencingSetupSummaryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the layout lacks the id, so a
    // layout change that drops one of these views fails when the activity binds its views.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mMapLayout = Utils.findRequiredView(source, R.id.mode_geofencing_map_layout, "field 'mMapLayout'");
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.guard_geofencing_map, "field 'mMapView'", GeofencingMapView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.guard_geofencing_scroll, "field 'mScrollView'", ScrollView.class);
    target.mMapOverlayView = Utils.findRequiredView(source, R.id.mode_geofencing_map_overlay, "field 'mMapOverlayView'");
    target.mCameraLocationText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_location, "field 'mCameraLocationText'", TextView.class);
    target.mEnabledDevicesText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_devices, "field 'mEnabledDevicesText'", TextView.class);
    target.mAwayNameText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_away_name, "field 'mAwayNameText'", TextView.class);
    target.mAwayModeText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_away_mode, "field 'mAwayModeText'", TextView.class);
    target.mHomeNameText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_home_name, "field 'mHomeNameText'", TextView.class);
    target.mHomeModeText = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_setup_summary_home_mode, "field 'mHomeModeText'", TextView.class);
    // The back button forwards to onBackClick, which runs the activity's onBackPressed logic, save
    // prompt included.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
    // A debouncing listener ignores a rapid second tap, which matters most for save, because each
    // onSaveClick call sends a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The save button runs the same onSaveClick that the back-prompt and retry dialogs call.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveClick'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    // Each section row opens its editor through the matching handler, which then starts an
    // activity for a result.
    view = Utils.findRequiredView(source, R.id.mode_geofencing_setup_summary_location_layout, "method 'onCameraLocationClick'");
    viewLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_geofencing_setup_summary_devices_layout, "method 'onEnabledDevicesClick'");
    viewDevicesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnabledDevicesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_geofencing_setup_summary_away_layout, "method 'onAwayClick'");
    viewAwayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAwayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_geofencing_setup_summary_home_layout, "method 'onHomeClick'");
    viewHomeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFencingSetupSummaryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All bound fields are nulled, so the activity must not touch these views after unbinding.
    target.mTitleView = null;
    target.mMapLayout = null;
    target.mMapView = null;
    target.mScrollView = null;
    target.mMapOverlayView = null;
    target.mCameraLocationText = null;
    target.mEnabledDevicesText = null;
    target.mAwayNameText = null;
    target.mAwayModeText = null;
    target.mHomeNameText = null;
    target.mHomeModeText = null;

    // Removing each listener drops the last reference from the views back to the activity.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewLocationLayout.setOnClickListener(null);
    viewLocationLayout = null;
    viewDevicesLayout.setOnClickListener(null);
    viewDevicesLayout = null;
    viewAwayLayout.setOnClickListener(null);
    viewAwayLayout = null;
    viewHomeLayout.setOnClickListener(null);
    viewHomeLayout = null;
  }
}
