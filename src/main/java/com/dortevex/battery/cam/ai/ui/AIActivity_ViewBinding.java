/*
 * Binds AIActivity's annotated view fields and click handlers to views found under a root view,
 * and clears them again in unbind. Each required lookup throws if the id is absent from the layout
 * or the view has an unexpected type. Clicks pass through ButterKnife's DebouncingOnClickListener,
 * which ignores rapid repeat clicks, to onBackClick, onTrustedClick and onHelpClick.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class AIActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private AIActivity target;

  /**
   * The three clickable views are kept here only so unbind can detach their listeners.
   */
  private View backButtonView;

  private View trustedPeopleView;

  private View learnMoreView;

  @UiThread
  public AIActivity_ViewBinding(AIActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIActivity_ViewBinding(final AIActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBtnBack' and method 'onBackClick'");
    // castView checks that the view really is an ImageButton before assigning it.
    target.mBtnBack = Utils.castView(view, R.id.back_btn, "field 'mBtnBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // These views get a lookup and a typed cast in one call and no click listener.
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mSwipeRefreshLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'mSwipeRefreshLoadLayout'", SwipeRefreshLoadingLayout.class);
    target.mTxtPeopleNum = Utils.findRequiredViewAsType(source, R.id.activity_ai_txt_trusted_peopl_num, "field 'mTxtPeopleNum'", TextView.class);
    target.mRcvHumanDetection = Utils.findRequiredViewAsType(source, R.id.rcv_human_detection, "field 'mRcvHumanDetection'", RecyclerView.class);
    target.mVfSmartDetection = Utils.findRequiredViewAsType(source, R.id.vf_smart_detection, "field 'mVfSmartDetection'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.rl_trusted_people, "field 'mRlTrustedPeople' and method 'onTrustedClick'");
    target.mRlTrustedPeople = Utils.castView(view, R.id.rl_trusted_people, "field 'mRlTrustedPeople'", RelativeLayout.class);
    trustedPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrustedClick();
      }
    });
    // The learn-more view has no matching field on the activity; it is looked up only to attach
    // onHelpClick.
    view = Utils.findRequiredView(source, R.id.tv_learn_more, "method 'onHelpClick'");
    learnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIActivity target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of these
    // fields in the activity sees null.
    target.mBtnBack = null;
    target.mToptipsView = null;
    target.mSwipeRefreshLoadLayout = null;
    target.mTxtPeopleNum = null;
    target.mRcvHumanDetection = null;
    target.mVfSmartDetection = null;
    target.mRlTrustedPeople = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    trustedPeopleView.setOnClickListener(null);
    trustedPeopleView = null;
    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
