/*
 * Connects the guard-device activity to its layout. The constructor looks up each required view by
 * id, stores six of them in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's four click handlers. unbind reverses this by nulling those fields and
 * detaching every listener, and it can succeed only once per binding instance.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class GuardDeviceActivity_ViewBinding implements Unbinder {
  private GuardDeviceActivity target;

  /**
   * Each of the four click-view fields keeps the view that received a listener so unbind can
   * detach it; back_btn and layout_mode_name are held only here and are not assigned to any
   * activity field by this class.
   */
  private View saveBtnClickView;

  private View deleteModeBtnClickView;

  private View backBtnClickView;

  private View layoutModeNameClickView;

  @UiThread
  public GuardDeviceActivity_ViewBinding(GuardDeviceActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the content view must already be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardDeviceActivity_ViewBinding(final GuardDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string names the field and
    // method in that error; castView likewise throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'save_btn' and method 'onSaveBtnClick'");
    target.save_btn = Utils.castView(view, R.id.save_btn, "field 'save_btn'", TextView.class);
    saveBtnClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onSaveBtnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveBtnClick();
      }
    });
    target.toptip = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'toptip'", ToptipsView.class);
    target.mode_name = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'mode_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.deleteModeBtn, "field 'deleteModeBtn' and method 'onDeleteModeBtnClick'");
    target.deleteModeBtn = Utils.castView(view, R.id.deleteModeBtn, "field 'deleteModeBtn'", TextView.class);
    deleteModeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteModeBtnClick();
      }
    });
    target.mImvModeName = Utils.findRequiredViewAsType(source, R.id.imv_mode_name, "field 'mImvModeName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mode_name, "method 'onModeNameClick'");
    layoutModeNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModeNameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardDeviceActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching the
    // click views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save_btn = null;
    target.toptip = null;
    target.mode_name = null;
    target.recyclerView = null;
    target.deleteModeBtn = null;
    target.mImvModeName = null;

    saveBtnClickView.setOnClickListener(null);
    saveBtnClickView = null;
    deleteModeBtnClickView.setOnClickListener(null);
    deleteModeBtnClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    layoutModeNameClickView.setOnClickListener(null);
    layoutModeNameClickView = null;
  }
}
