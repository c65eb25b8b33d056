/*
 * Connects the connectivity activity's view fields to the views in its layout and sends
 * back-button taps to onBackClick. The constructor must run once the content view exists, because
 * each lookup requires its id to be present. unbind clears the fields and the listener, and can
 * succeed only once.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest1BootUpView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest2RemoveFilm;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest3StartTestView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest4TestingView;
import com.dortevex.battery.cam.floodlight.ui.widget.ConnectivityTest5TestResultView;

public class ConnectivityTestActivity_ViewBinding implements Unbinder {
  private ConnectivityTestActivity target;

  private View backView;

  @UiThread
  public ConnectivityTestActivity_ViewBinding(ConnectivityTestActivity target) {
    // This form searches the window's decor view, so it covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectivityTestActivity_ViewBinding(final ConnectivityTestActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.connectivityTest1BootUpView = Utils.findRequiredViewAsType(source, R.id.connectivityTest1BootUpView, "field 'connectivityTest1BootUpView'", ConnectivityTest1BootUpView.class);
    target.connectivityTest2RemoveFilm = Utils.findRequiredViewAsType(source, R.id.connectivityTest2RemoveFilm, "field 'connectivityTest2RemoveFilm'", ConnectivityTest2RemoveFilm.class);
    target.connectivityTest3StartTestView = Utils.findRequiredViewAsType(source, R.id.connectivityTest3StartTestView, "field 'connectivityTest3StartTestView'", ConnectivityTest3StartTestView.class);
    target.connectivityTest4TestingView = Utils.findRequiredViewAsType(source, R.id.connectivityTest4TestingView, "field 'connectivityTest4TestingView'", ConnectivityTest4TestingView.class);
    target.connectivityTest5TestResultView = Utils.findRequiredViewAsType(source, R.id.connectivityTest5TestResultView, "field 'connectivityTest5TestResultView'", ConnectivityTest5TestResultView.class);
    // The back button needs no field. Only its click is bound, and the view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so
    // onBackClick does not step back twice for one double tap.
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
    ConnectivityTestActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mToptipsView = null;
    target.viewFlipper = null;
    target.connectivityTest1BootUpView = null;
    target.connectivityTest2RemoveFilm = null;
    target.connectivityTest3StartTestView = null;
    target.connectivityTest4TestingView = null;
    target.connectivityTest5TestResultView = null;

    // Removing the listener stops the button from holding a reference to the activity through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
