/*
 * Assigns the six view fields of ModeAdapter.ViewHolder by id and sends taps on the edit icon to
 * onEditClick through a debouncing listener. unbind clears the fields and removes the listener.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ModeAdapter.ViewHolder target;

  private View editView;

  @UiThread
  public ModeAdapter$ViewHolder_ViewBinding(final ModeAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.select_icon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'select_icon'", ImageView.class);
    target.mode_icon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mode_icon'", ImageView.class);
    target.mode_name = Utils.findRequiredViewAsType(source, R.id.mode_name, "field 'mode_name'", TextView.class);
    target.mode_desc = Utils.findRequiredViewAsType(source, R.id.mode_desc, "field 'mode_desc'", TextView.class);
    // The edit view is looked up once. It serves both as the listener's host and, after the cast,
    // as the edit field, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    editView = view;
    // Debouncing suppresses rapid repeated taps, so one burst starts one editor screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.split_line = Utils.findRequiredViewAsType(source, R.id.split_line, "field 'split_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_icon = null;
    target.mode_icon = null;
    target.mode_name = null;
    target.mode_desc = null;
    target.edit = null;
    target.split_line = null;

    // Removing the listener stops the edit view from referring back to the holder.
    editView.setOnClickListener(null);
    editView = null;
  }
}
