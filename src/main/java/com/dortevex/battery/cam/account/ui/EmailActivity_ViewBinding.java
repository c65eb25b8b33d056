/*
 * Binds EmailActivity's top tip and email text view, and routes clicks on the back arrow and the
 * delete-account button to onBackClick and onDeleteAccount. Both clickable views are kept so that
 * unbind can remove their listeners. unbind nulls the activity's fields once and throws
 * IllegalStateException if it is called again.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class EmailActivity_ViewBinding implements Unbinder {
  private EmailActivity target;

  private View view2131297080;

  private View view2131297976;

  @UiThread
  public EmailActivity_ViewBinding(EmailActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailActivity_ViewBinding(final EmailActivity target, View source) {
    this.target = target;

    View view;
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    // A layout without this id fails here with the given description instead of leaving the click
    // unhandled.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'onDeleteAccount'");
    view2131297976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields and listeners, so a repeat call stops at the check
    // above.
    this.target = null;

    target.mToptipsView = null;
    target.mTvEmail = null;

    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131297976.setOnClickListener(null);
    view2131297976 = null;
  }
}
