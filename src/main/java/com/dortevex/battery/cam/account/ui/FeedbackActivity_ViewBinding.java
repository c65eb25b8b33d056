/*
 * Connects FeedbackActivity's view fields and click handlers to its layout. The constructor finds
 * each required view by id, fills six fields, and sets debouncing listeners that call onSendClick,
 * onBackClick, onCamClick and onPictureClick. The send view is both the mTxtSave field and a click
 * target. unbind reverses all of this and may be called only once.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewSend;

  private View viewBack;

  private View viewCam;

  private View viewPicture;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name in its message if the id is missing or the view has the
    // wrong type.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.activity_login_email_et, "field 'mEmailET'", EditText.class);
    target.mServiceET = Utils.findRequiredViewAsType(source, R.id.activity_customer_service_et, "field 'mServiceET'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddImageLayout = Utils.findRequiredViewAsType(source, R.id.add_image_layout, "field 'mAddImageLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.customer_service_send, "field 'mTxtSave' and method 'onSendClick'");
    target.mTxtSave = Utils.castView(view, R.id.customer_service_send, "field 'mTxtSave'", TextView.class);
    // Kept so that unbind can later remove this view's listener.
    viewSend = view;
    // DebouncingOnClickListener ignores clicks that come before its reset is posted back to the
    // main thread, so a fast double tap on Send calls onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_btn_photograph, "method 'onCamClick'");
    viewCam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_btn_picture, "method 'onPictureClick'");
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPictureClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mEmailET = null;
    target.mServiceET = null;
    target.mRecyclerView = null;
    target.mAddImageLayout = null;
    target.mTxtSave = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener objects.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCam.setOnClickListener(null);
    viewCam = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
  }
}
