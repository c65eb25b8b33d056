/*
 * Connects PhotoTipsDialog's three text fields and its next button to views in the dialog's
 * layout, sending clicks to onNextClick. unbind undoes all of it and may be called only once.
 */
package com.dortevex.battery.cam.ai.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class PhotoTipsDialog_ViewBinding implements Unbinder {
  private PhotoTipsDialog target;

  private View nextBtnView;

  @UiThread
  public PhotoTipsDialog_ViewBinding(PhotoTipsDialog target) {
    // Looks views up from the dialog window's decor view, so the content view must already be set,
    // as it is after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoTipsDialog_ViewBinding(final PhotoTipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContent2'", TextView.class);
    target.mTvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'mTvContent3'", TextView.class);
    // Fails with an exception naming the method if the layout has no next_btn.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onNextClick'");
    nextBtnView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap does not run onNextClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTipsDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent1 = null;
    target.mTvContent2 = null;
    target.mTvContent3 = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
