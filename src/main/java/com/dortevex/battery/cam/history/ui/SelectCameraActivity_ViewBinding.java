/*
 * Binds SelectCameraActivity's views and click handlers. The save and select-all views are each
 * found once and serve both as a TextView field and as a click target; the back view gets only a
 * listener, and the list and storage views only fields. Each click goes through a debounced
 * listener to the matching activity method. unbind nulls the fields, detaches the three listeners
 * and can run only once.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class SelectCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SelectCameraActivity target;

  private View saveView;

  private View selectAllView;

  private View backView;

  @UiThread
  public SelectCameraActivity_ViewBinding(SelectCameraActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCameraActivity_ViewBinding(final SelectCameraActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain view, then cast, so one lookup serves both the field and the listener; the
    // quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.localStorage = Utils.findRequiredViewAsType(source, R.id.item_local_storage, "field 'localStorage'", TextView.class);
    target.cloudStorage = Utils.findRequiredViewAsType(source, R.id.item_clound_storage, "field 'cloudStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mTvSelectAll' and method 'onSelectAll'");
    target.mTvSelectAll = Utils.castView(view, R.id.select_all, "field 'mTvSelectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCameraActivity target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.recyclerView = null;
    target.localStorage = null;
    target.cloudStorage = null;
    target.mTvSelectAll = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    saveView.setOnClickListener(null);
    saveView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
