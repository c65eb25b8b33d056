/*
 * Binds CallusActivity's RecyclerView field and a debounced back button click to the activity's
 * layout, and reverses both in unbind, which throws if called a second time.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class CallusActivity_ViewBinding implements Unbinder {
  private CallusActivity target;

  private View viewBack;

  @UiThread
  public CallusActivity_ViewBinding(CallusActivity target) {
    // Searches from the decor view, so the activity's layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallusActivity_ViewBinding(final CallusActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.recyclerview is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBack = view;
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
    CallusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
