/*
 * Binds VDBHelpActivity's annotated fields and click handlers to its views in ButterKnife style.
 * The constructor finds each required view in the given root, assigns it to the activity's
 * package-visible field and attaches a debouncing click listener that calls the matching handler.
 * The view references are kept so that unbind can clear the fields and detach every listener,
 * releasing the activity. unbind may run only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ProgressWebView;

public class VDBHelpActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared; unbind depends on this.
   */
  private VDBHelpActivity target;

  /**
   * These four view references exist only so unbind can remove their listeners later.
   */
  private View customerLiveChatView;

  private View customerCallUsView;

  private View customerFeedbackView;

  private View backBtnView;

  @UiThread
  public VDBHelpActivity_ViewBinding(VDBHelpActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBHelpActivity_ViewBinding(final VDBHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // text names the field in that error message.
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mProgressWebView'", ProgressWebView.class);
    // One lookup serves both as the field value and as the click target for onChatClick.
    view = Utils.findRequiredView(source, R.id.customer_live_chat, "field 'customer_live_chat' and method 'onChatClick'");
    target.customer_live_chat = Utils.castView(view, R.id.customer_live_chat, "field 'customer_live_chat'", TextView.class);
    customerLiveChatView = view;
    // The debouncing listener drops rapid repeated taps before it calls the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_call_us, "field 'customer_call_us' and method 'onCallUsClick'");
    target.customer_call_us = Utils.castView(view, R.id.customer_call_us, "field 'customer_call_us'", TextView.class);
    customerCallUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_feedback, "field 'customer_feedback' and method 'onFeedbackClick'");
    target.customer_feedback = Utils.castView(view, R.id.customer_feedback, "field 'customer_feedback'", TextView.class);
    customerFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    // The back button gets a click handler only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    backBtnView = view;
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
    VDBHelpActivity target = this.target;
    // A second unbind fails here instead of dereferencing the listener views, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views so that an unbind repeated later hits the check
    // above.
    this.target = null;

    target.mProgressWebView = null;
    target.customer_live_chat = null;
    target.customer_call_us = null;
    target.customer_feedback = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding on to
    // the activity.
    customerLiveChatView.setOnClickListener(null);
    customerLiveChatView = null;
    customerCallUsView.setOnClickListener(null);
    customerCallUsView = null;
    customerFeedbackView.setOnClickListener(null);
    customerFeedbackView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
