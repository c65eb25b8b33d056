/*
 * Connects the policy activity's layout to its code: the constructor finds the reminder text view
 * and the accept button in the given root view, assigns the text view to the activity, and routes
 * debounced accept clicks to onAcceptClick. unbind undoes both and may run only once.
 */
package com.dortevex.battery.cam.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class EufyPolicyActivity_ViewBinding implements Unbinder {
  private EufyPolicyActivity target;

  private View acceptView;

  @UiThread
  public EufyPolicyActivity_ViewBinding(EufyPolicyActivity target) {
    // With no root given, the window's decor view is searched, so the activity must already have
    // set its content view or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EufyPolicyActivity_ViewBinding(final EufyPolicyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvRemind2 = Utils.findRequiredViewAsType(source, R.id.tv_policy_remind2, "field 'mTvRemind2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_policy_accept, "method 'onAcceptClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EufyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRemind2 = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
