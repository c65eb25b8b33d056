/*
 * Connects a ScreenResultsAdapter.ViewHolder to its item view: the constructor looks up the
 * device-name and shared-by text views and routes close-button clicks to onCloseBtnClick, and
 * unbind undoes all three.
 */
package com.dortevex.battery.cam.history.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ScreenResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenResultsAdapter.ViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener from the close button.
   */
  private View closeBtnView;

  @UiThread
  public ScreenResultsAdapter$ViewHolder_ViewBinding(final ScreenResultsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mDeviceName'", TextView.class);
    target.mSharedBy = Utils.findRequiredViewAsType(source, R.id.tv_shared_by, "field 'mSharedBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onCloseBtnClick'");
    closeBtnView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so a double tap does not
    // call onCloseBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenResultsAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
    target.mSharedBy = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
