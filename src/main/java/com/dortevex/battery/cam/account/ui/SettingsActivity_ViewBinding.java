/*
 * Binds SettingsActivity's view fields and click handlers to views in its layout and undoes both
 * in unbind. A view that is both a field and a click target is found once with findRequiredView
 * and then cast to the field type, so one lookup serves both. Each clickable view is also kept in
 * a field so unbind can remove its listeners; the title view carries both a click and a long-click
 * listener.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.DefaultSettingSwitchView;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These fields each hold one clickable view, in binding order: server selection, smart
   * detection, back, app access, title, smart integrations and sort devices.
   */
  private View view2131296454;

  private View view2131297689;

  private View view2131296443;

  private View view2131296509;

  private View view2131296444;

  private View view2131298101;

  private View view2131298102;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the activity's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the field and method named if the id is missing; castView then throws if the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.activity_station_setting_select_server, "field 'mTVSelectServer' and method 'onSelectServerClick'");
    target.mTVSelectServer = Utils.castView(view, R.id.activity_station_setting_select_server, "field 'mTVSelectServer'", TextView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectServerClick();
      }
    });
    // Fields without a handler need only lookup and a type check, with no listener.
    target.mTestModeSwitch = Utils.findRequiredViewAsType(source, R.id.activity_station_setting_test_mode_switch, "field 'mTestModeSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.settings_smart_detection, "field 'mTvSmartDetection' and method 'onSmartDetectionClick'");
    target.mTvSmartDetection = Utils.castView(view, R.id.settings_smart_detection, "field 'mTvSmartDetection'", TextView.class);
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmartDetectionClick();
      }
    });
    target.mTestModeLayout = Utils.findRequiredViewAsType(source, R.id.activity_station_setting_test_mode_layout, "field 'mTestModeLayout'", LinearLayout.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", RelativeLayout.class);
    target.betaIcon = Utils.findRequiredViewAsType(source, R.id.betaIcon, "field 'betaIcon'", ImageView.class);
    target.mSwitchScreamShot = Utils.findRequiredViewAsType(source, R.id.switch_scream_shot, "field 'mSwitchScreamShot'", DefaultSettingSwitchView.class);
    view = Utils.findRequiredView(source, R.id.activity_settings_back, "method 'onBackClick'");
    view2131296443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_app_to_access, "method 'onAppClick'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppClick();
      }
    });
    // Clicks go through the debouncing listener. Long clicks use a plain listener that returns the
    // activity's result, which tells Android whether the long press was consumed.
    view = Utils.findRequiredView(source, R.id.activity_settings_txt_title, "method 'onTitleClick' and method 'onTitleLongClick'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onTitleLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_integrations, "method 'onSmartIntegrationsClick'");
    view2131298101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmartIntegrationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_devices, "method 'onSortDevices'");
    view2131298102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortDevices();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then listeners are removed; the listeners capture target, so views
    // left with them would keep the activity reachable.
    target.mTVSelectServer = null;
    target.mTestModeSwitch = null;
    target.mTvSmartDetection = null;
    target.mTestModeLayout = null;
    target.smartLayout = null;
    target.betaIcon = null;
    target.mSwitchScreamShot = null;

    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131297689.setOnClickListener(null);
    view2131297689 = null;
    view2131296443.setOnClickListener(null);
    view2131296443 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296444.setOnClickListener(null);
    // The title was given two listeners, so both are cleared.
    view2131296444.setOnLongClickListener(null);
    view2131296444 = null;
    view2131298101.setOnClickListener(null);
    view2131298101 = null;
    view2131298102.setOnClickListener(null);
    view2131298102 = null;
  }
}
