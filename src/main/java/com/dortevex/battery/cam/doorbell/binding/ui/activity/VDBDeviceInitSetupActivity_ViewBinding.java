/*
 * Connects a VDBDeviceInitSetupActivity to its layout. The constructor looks up every required
 * view under a source view and fills sixteen of the activity's view fields. It also attaches
 * debouncing click listeners to eight views, which call onBack, onComplete and the six help
 * handlers. unbind nulls those fields, detaches the listeners, releases the stored views, and
 * throws if called a second time. A lookup fails with an exception naming the field or method when
 * its id is absent or its view has the wrong type, so the layout must contain every id used here.
 */
package com.dortevex.battery.cam.doorbell.binding.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBDeviceInitSetupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means this binding has already been released.
   */
  private VDBDeviceInitSetupActivity target;

  /**
   * The eight fields of this kind keep the views that got click listeners, so unbind can remove
   * them. The six help views have no activity field, so these fields are their only references.
   */
  private View view7f090299;

  private View view7f09069f;

  private View view7f0906c6;

  private View view7f090725;

  private View view7f090746;

  private View view7f0906cb;

  private View view7f090732;

  private View view7f0906f9;

  @UiThread
  public VDBDeviceInitSetupActivity_ViewBinding(VDBDeviceInitSetupActivity target) {
    // Uses the decor view as the lookup root, so any view in the window can be found. Call this
    // constructor only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBDeviceInitSetupActivity_ViewBinding(final VDBDeviceInitSetupActivity target,
      View source) {
    this.target = target;

    View view;
    // imgBack and tvCompleted each come from one lookup shared by the field and its click handler.
    // castView checks the expected widget type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    // Each listener captures the final target, which keeps the activity reachable from the view
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Plain field bindings use a typed lookup and set no listener, so unbind only has to null the
    // field.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvCompleted' and method 'onComplete'");
    target.tvCompleted = Utils.castView(view, R.id.tv_complete, "field 'tvCompleted'", TextView.class);
    view7f09069f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplete();
      }
    });
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_electric_switch, "field 'ivSwitch'", ImageView.class);
    // Field names differ from the ids here: iv_ten fills ivDoorbell and iv_electric_switch fills
    // ivSwitch. These two views are where the activity loads its GIFs.
    target.ivDoorbell = Utils.findRequiredViewAsType(source, R.id.iv_ten, "field 'ivDoorbell'", ImageView.class);
    target.ivDotOne = Utils.findRequiredViewAsType(source, R.id.iv_dot_one, "field 'ivDotOne'", ImageView.class);
    target.ivDotTwo = Utils.findRequiredViewAsType(source, R.id.iv_dot_two, "field 'ivDotTwo'", ImageView.class);
    target.ivDotThree = Utils.findRequiredViewAsType(source, R.id.iv_dot_three, "field 'ivDotThree'", ImageView.class);
    target.ivDotFour = Utils.findRequiredViewAsType(source, R.id.iv_dot_four, "field 'ivDotFour'", ImageView.class);
    target.ivDotFive = Utils.findRequiredViewAsType(source, R.id.iv_dot_five, "field 'ivDotFive'", ImageView.class);
    // llPot sits between the fifth and sixth dot fields. Each lookup is independent, so this order
    // has no effect.
    target.llPot = Utils.findRequiredViewAsType(source, R.id.ll_pot, "field 'llPot'", LinearLayout.class);
    target.ivDotSix = Utils.findRequiredViewAsType(source, R.id.iv_dot_six, "field 'ivDotSix'", ImageView.class);
    target.ivDotSeven = Utils.findRequiredViewAsType(source, R.id.iv_dot_seven, "field 'ivDotSeven'", ImageView.class);
    target.ivDotEight = Utils.findRequiredViewAsType(source, R.id.iv_dot_eight, "field 'ivDotEight'", ImageView.class);
    target.ivDotNine = Utils.findRequiredViewAsType(source, R.id.iv_dot_nine, "field 'ivDotNine'", ImageView.class);
    // Help views are bound to methods only, so they are looked up as plain View without a type
    // check.
    view = Utils.findRequiredView(source, R.id.tv_first_help, "method 'onFirstHelp'");
    view7f0906c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_help, "method 'onSecondHelp'");
    view7f090725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_third_help, "method 'onThirdHelp'");
    view7f090746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThirdHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four_help, "method 'onFourHelp'");
    view7f0906cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFourHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven_help, "method 'onSevenHelp'");
    view7f090732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSevenHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nine_help, "method 'onNineHelp'");
    view7f0906f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNineHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBDeviceInitSetupActivity target = this.target;
    // Throws on a second call rather than reading view fields that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing order among these fields does not matter. Each assignment just drops the activity's
    // reference to a view.
    target.imgBack = null;
    target.tvTitle = null;
    target.viewFlipper = null;
    target.tvCompleted = null;
    target.ivSwitch = null;
    target.ivDoorbell = null;
    target.ivDotOne = null;
    target.ivDotTwo = null;
    target.ivDotThree = null;
    target.ivDotFour = null;
    target.ivDotFive = null;
    target.llPot = null;
    target.ivDotSix = null;
    target.ivDotSeven = null;
    target.ivDotEight = null;
    target.ivDotNine = null;

    // Listeners are removed before the stored view references are dropped, since afterwards no
    // handle would be left to detach them.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09069f.setOnClickListener(null);
    view7f09069f = null;
    view7f0906c6.setOnClickListener(null);
    view7f0906c6 = null;
    view7f090725.setOnClickListener(null);
    view7f090725 = null;
    view7f090746.setOnClickListener(null);
    view7f090746 = null;
    view7f0906cb.setOnClickListener(null);
    view7f0906cb = null;
    view7f090732.setOnClickListener(null);
    view7f090732 = null;
    view7f0906f9.setOnClickListener(null);
    view7f0906f9 = null;
  }
}
