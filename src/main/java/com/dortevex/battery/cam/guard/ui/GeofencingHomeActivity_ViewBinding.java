/*
 * Binds GeofencingHomeActivity to its layout with ButterKnife. It fills the title, hint, mode list
 * and next button fields and sends next and back clicks to onNextClick and onBackClick; unbind
 * reverses this.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class GeofencingHomeActivity_ViewBinding implements Unbinder {
  private GeofencingHomeActivity target;

  private View viewNextBtn;

  private View viewBackBtn;

  @UiThread
  public GeofencingHomeActivity_ViewBinding(GeofencingHomeActivity target) {
    // The decor view is the search root, so the layout must be set before this binding is created,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeofencingHomeActivity_ViewBinding(final GeofencingHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mHomeHint = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_home_hint, "field 'mHomeHint'", TextView.class);
    // The next button is looked up once and used both for the mNext field and for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.next_btn, "field 'mNext'", TextView.class);
    viewNextBtn = view;
    // Debounced so that rapid repeat taps do not run onNextClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mModeList = Utils.findRequiredViewAsType(source, R.id.mode_geofencing_mode_list, "field 'mModeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    viewBackBtn = view;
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
    GeofencingHomeActivity target = this.target;
    // unbind may run only once; after the first call the target is cleared, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHomeHint = null;
    target.mNext = null;
    target.mModeList = null;

    // Removing the listeners releases the activity reference each view's listener captured.
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
