/*
 * Assigns ChatActivity's webview field and a debounced back button click from the activity's
 * layout, and undoes both in unbind; a second unbind throws because target is already null.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ProgressWebView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewBack;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the decor view, so the layout must be in place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.webview is missing or is not a ProgressWebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    // Detaching the listener stops later taps from calling onBackClick on the unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
