/*
 * Binds ItemUserView's email text and delete icon, and routes clicks on the icon to onDeleteClick.
 * The icon is kept as delButtonView so that unbind can detach its click listener. unbind runs once
 * and throws if it is called again.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ItemUserView_ViewBinding implements Unbinder {
  private ItemUserView target;

  private View delButtonView;

  @UiThread
  public ItemUserView_ViewBinding(ItemUserView target) {
    this(target, target);
  }

  @UiThread
  public ItemUserView_ViewBinding(final ItemUserView target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmail'", TextView.class);
    // One lookup as a plain View serves both the typed field below and the click listener.
    view = Utils.findRequiredView(source, R.id.login_del, "field 'mDelbtn' and method 'onDeleteClick'");
    target.mDelbtn = Utils.castView(view, R.id.login_del, "field 'mDelbtn'", ImageView.class);
    delButtonView = view;
    // The debouncing listener swallows a second tap that arrives before it re-enables itself, so a
    // quick double tap does not call onDeleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above.
    this.target = null;

    target.mEmail = null;
    target.mDelbtn = null;

    // The anonymous listener holds the row, so it is detached here to keep the row from staying
    // reachable through the icon after unbinding.
    delButtonView.setOnClickListener(null);
    delButtonView = null;
  }
}
