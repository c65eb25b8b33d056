/*
 * ButterKnife view binding for ToptipsView: the constructor finds each required view by id in the
 * source view and stores it in the target's fields. It also routes clicks on the close button to
 * onClose through a DebouncingOnClickListener. unbind clears those fields and the listener and can
 * run only once.
 */
package com.dortevex.battery.cam.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class ToptipsView_ViewBinding implements Unbinder {
  private ToptipsView target;

  private View viewTipsClose;

  @UiThread
  public ToptipsView_ViewBinding(ToptipsView target) {
    // The view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public ToptipsView_ViewBinding(final ToptipsView target, View source) {
    this.target = target;

    View view;
    target.mTipsicon = Utils.findRequiredViewAsType(source, R.id.tips_icon, "field 'mTipsicon'", ImageView.class);
    target.mToptip = Utils.findRequiredViewAsType(source, R.id.tip_top, "field 'mToptip'", TextView.class);
    // One lookup serves both the mCloseBtn field and the click handler, and the view is kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tips_close, "field 'mCloseBtn' and method 'onClose'");
    target.mCloseBtn = Utils.castView(view, R.id.tips_close, "field 'mCloseBtn'", ImageView.class);
    viewTipsClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.mToptopsLayout = Utils.findRequiredViewAsType(source, R.id.tip_top_layout, "field 'mToptopsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToptipsView target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsicon = null;
    target.mToptip = null;
    target.mCloseBtn = null;
    target.mToptopsLayout = null;

    viewTipsClose.setOnClickListener(null);
    viewTipsClose = null;
  }
}
