/*
 * Connects VDBDeviceInitStatusActivity to its layout. The constructor looks up the back button,
 * the title text and four clickable rows, and stores the button and title in the activity's
 * fields. It routes back clicks to onBack and row clicks to onViewClicked, and keeps each
 * clickable view here so unbind can detach its listener later. Construct it only after the
 * activity's content view is set; unbind may run once.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBDeviceInitStatusActivity_ViewBinding implements Unbinder {
  private VDBDeviceInitStatusActivity target;

  private View viewImgBack;

  private View viewLlYellow;

  private View viewLlRed;

  private View viewLlOther;

  private View viewLlCyan;

  @UiThread
  public VDBDeviceInitStatusActivity_ViewBinding(VDBDeviceInitStatusActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceInitStatusActivity_ViewBinding(final VDBDeviceInitStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout without img_back fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not call
    // onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // All four rows share onViewClicked and pass the clicked view, so the activity has to tell
    // them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ll_yellow, "method 'onViewClicked'");
    viewLlYellow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red, "method 'onViewClicked'");
    viewLlRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "method 'onViewClicked'");
    viewLlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cyan, "method 'onViewClicked'");
    viewLlCyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceInitStatusActivity target = this.target;
    // Clearing target right after this check is what makes a second unbind throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;

    // Each listener is removed before the view reference is dropped, because the anonymous
    // listeners capture the activity and would keep it reachable from its views.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlYellow.setOnClickListener(null);
    viewLlYellow = null;
    viewLlRed.setOnClickListener(null);
    viewLlRed = null;
    viewLlOther.setOnClickListener(null);
    viewLlOther = null;
    viewLlCyan.setOnClickListener(null);
    viewLlCyan = null;
  }
}
