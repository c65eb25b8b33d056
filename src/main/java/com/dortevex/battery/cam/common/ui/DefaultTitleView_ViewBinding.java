/*
 * Binds the title label and sends clicks on the back image to goBack through a
 * DebouncingOnClickListener. The image view is kept in a field so that unbind can remove its
 * listener. unbind clears the label field, detaches the click listener and drops the stored view.
 * It can run only once; a second call throws IllegalStateException.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class DefaultTitleView_ViewBinding implements Unbinder {
  private DefaultTitleView target;

  private View view2131296930;

  @UiThread
  public DefaultTitleView_ViewBinding(DefaultTitleView target) {
    this(target, target);
  }

  @UiThread
  public DefaultTitleView_ViewBinding(final DefaultTitleView target, View source) {
    this.target = target;

    View view;
    target.mLbl_default_title = Utils.findRequiredViewAsType(source, R.id.lbl_default_title, "field 'mLbl_default_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_default_title, "method 'goBack'");
    view2131296930 = view;
    // The debouncing listener drops clicks that arrive before its re-enable step has run on the
    // main thread, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLbl_default_title = null;

    // Removing the listener breaks the anonymous class's reference to target, which would
    // otherwise keep the title view reachable from the image view.
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
  }
}
