/*
 * Connects VDBInputSnActivity's etSn and tvTitle fields, and its onViewClicked and onBack
 * handlers, to views found by id under a root view. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup throws if its id is missing or the view has the
 * wrong type. Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeated
 * taps. unbind undoes every assignment and listener, and it may be called only once.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.binding.view.InputSnEditText;

public class VDBInputSnActivity_ViewBinding implements Unbinder {
  private VDBInputSnActivity target;

  private View viewContinue;

  private View viewBack;

  @UiThread
  public VDBInputSnActivity_ViewBinding(VDBInputSnActivity target) {
    // The decor view is the activity's whole window, so the ids are searched across the entire
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBInputSnActivity_ViewBinding(final VDBInputSnActivity target, View source) {
    this.target = target;

    View view;
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", InputSnEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onViewClicked'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBInputSnActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSn = null;
    target.tvTitle = null;

    // Clearing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
