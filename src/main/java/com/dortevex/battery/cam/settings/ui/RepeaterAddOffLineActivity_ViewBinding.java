/*
 * Binds RepeaterAddOffLineActivity's two layout views and its back and help click handlers, and
 * undoes that binding in unbind. The one-argument constructor looks views up under the window's
 * decor view. The two-argument constructor resolves each id, assigns the fields and keeps the
 * clickable views so their debouncing listeners can be removed later. unbind may run only once: it
 * nulls target first, then clears the fields and listeners.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class RepeaterAddOffLineActivity_ViewBinding implements Unbinder {
  private RepeaterAddOffLineActivity target;

  private View mBackClickView;

  private View mDoubtClickView;

  @UiThread
  public RepeaterAddOffLineActivity_ViewBinding(RepeaterAddOffLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeaterAddOffLineActivity_ViewBinding(final RepeaterAddOffLineActivity target,
      View source) {
    this.target = target;
    View view;

    // Plain findRequiredView is enough because both fields are typed View. A missing id throws,
    // and the quoted text names the field in the message.
    target.mLayout_offline_mode1_ethwa = Utils.findRequiredView(source, R.id.layout_offline_mode1_ethwa, "field 'mLayout_offline_mode1_ethwa'");
    target.mLayout_offline_mode1_wifi = Utils.findRequiredView(source, R.id.layout_offline_mode1_wifi, "field 'mLayout_offline_mode1_wifi'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
    mBackClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not call goBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.doubt_btn, "method 'goDoubt'");
    mDoubtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDoubt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeaterAddOffLineActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout_offline_mode1_ethwa = null;
    target.mLayout_offline_mode1_wifi = null;

    // Detaching each listener drops its captured reference to the activity along with the stored
    // view.
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    mDoubtClickView.setOnClickListener(null);
    mDoubtClickView = null;
  }
}
