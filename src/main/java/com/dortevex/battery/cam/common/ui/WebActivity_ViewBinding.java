/*
 * ButterKnife view binding for WebActivity: it finds the title text and the ProgressWebView by id
 * and stores them in the activity's fields. It also sends back-button clicks to onBackClick
 * through a DebouncingOnClickListener. unbind clears them once and throws if called again.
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

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View viewBackBtn;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The window's decor view is searched, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgressWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mProgressWebView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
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
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mProgressWebView = null;

    // The back button is held only here, so its listener is removed through this field.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
