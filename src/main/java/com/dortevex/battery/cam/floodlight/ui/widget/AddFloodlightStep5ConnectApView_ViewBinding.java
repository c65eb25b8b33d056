/*
 * Looks up two views of AddFloodlightStep5ConnectApView, stores them in its fields and clears them
 * again on unbind; one binding object serves one target.
 */
package com.dortevex.battery.cam.floodlight.ui.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dortevex.battery.cam.R;

/**
 * Binds the views and click handlers of AddFloodlightStep5ConnectApView, as ButterKnife would generate it.
 */
public class AddFloodlightStep5ConnectApView_ViewBinding implements Unbinder {
  private AddFloodlightStep5ConnectApView target;

  @UiThread
  public AddFloodlightStep5ConnectApView_ViewBinding(AddFloodlightStep5ConnectApView target) {
    // Searches the target itself, so both ids must sit inside its own view hierarchy.
    this(target, target);
  }

  @UiThread
  public AddFloodlightStep5ConnectApView_ViewBinding(final AddFloodlightStep5ConnectApView target, View source) {
    this.target = target;

    View view;
    // Fails at once if the id is missing or has another type, naming the field in the message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFloodlightStep5ConnectApView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.progressBar = null;

  }
}
