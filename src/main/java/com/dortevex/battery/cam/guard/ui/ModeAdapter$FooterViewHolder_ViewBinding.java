/*
 * Connects the footer's add button to FooterViewHolder.onAddClick through a debouncing click
 * listener, and detaches the listener on unbind.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ModeAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ModeAdapter.FooterViewHolder target;

  /**
   * The button is kept only so unbind can remove its listener.
   */
  private View modeAddView;

  @UiThread
  public ModeAdapter$FooterViewHolder_ViewBinding(final ModeAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modeAdd, "method 'onAddClick'");
    modeAddView = view;
    // A debouncing listener suppresses rapid repeated clicks, so one burst of taps opens the
    // editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the button from referring back to the holder.
    modeAddView.setOnClickListener(null);
    modeAddView = null;
  }
}
