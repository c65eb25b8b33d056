/*
 * Connects CustomerServiceActivity to its layout. The constructor looks up the web view and three
 * text views by id, assigns them to the activity's fields, and routes clicks on them and on the
 * back button to the matching activity methods. Each clickable view is also kept in a field so
 * that unbind can remove its listener. unbind clears everything once and throws if it is called
 * again.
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
import com.dortevex.battery.cam.common.ui.ProgressWebView;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View view2131296521;

  private View view2131296682;

  private View view2131296679;

  private View view2131296680;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mProgressWebView'", ProgressWebView.class);
    // findRequiredView fails with the given description if the id is absent. A layout missing any
    // of these views therefore breaks at bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.customer_live_chat, "field 'customer_live_chat' and method 'onChatClick'");
    target.customer_live_chat = Utils.castView(view, R.id.customer_live_chat, "field 'customer_live_chat'", TextView.class);
    view2131296682 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls onChatClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_call_us, "field 'customer_call_us' and method 'onCallUsClick'");
    target.customer_call_us = Utils.castView(view, R.id.customer_call_us, "field 'customer_call_us'", TextView.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_feedback, "field 'customer_feedback' and method 'onFeedbackClick'");
    target.customer_feedback = Utils.castView(view, R.id.customer_feedback, "field 'customer_feedback'", TextView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    // The back button has no field on the activity. Only its listener is bound, and the view is
    // kept here just so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131296521 = view;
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
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind call throws above instead of
    // reaching the view fields that are already null.
    this.target = null;

    target.mProgressWebView = null;
    target.customer_live_chat = null;
    target.customer_call_us = null;
    target.customer_feedback = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}
