/*
 * Connects DetailsActivity's annotated fields to views found by id, and routes taps on the
 * settings and back buttons to its click methods; unbind undoes all of this. Every lookup is
 * required, so binding fails if the layout lacks one of these ids. The two clicked views are kept
 * so that unbind can remove their listeners.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  private View settingView;

  private View backView;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.activity_details_user_icon, "field 'mUserIcon'", SimpleDraweeView.class);
    // The settings view is both stored in mBtnSetting and given a click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.activity_details_setting, "field 'mBtnSetting' and method 'onSettingClick'");
    target.mBtnSetting = Utils.castView(view, R.id.activity_details_setting, "field 'mBtnSetting'", Button.class);
    settingView = view;
    // DebouncingOnClickListener drops taps repeated in quick succession, so a double tap doesn't
    // run onSettingClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_details_swipeRefreshLoadLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_details_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.activity_details_empty, "field 'mEmpty'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.activity_details_name, "field 'mTxtName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_details_back, "method 'onBackClick'");
    backView = view;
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
    DetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mBtnSetting = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mToptipsView = null;
    target.mTxtName = null;

    // Listeners are cleared so the views hold no reference back to the activity.
    settingView.setOnClickListener(null);
    settingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
