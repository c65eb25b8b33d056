/*
 * ButterKnife binder for CamMainActivity. The constructor looks up each required view under a root
 * view, writes it into the activity's fields, and attaches debounced click listeners that call the
 * activity's handler methods. It keeps its own references to every clickable view so that unbind
 * can later detach those listeners. unbind clears both the activity fields and these references,
 * and it may run only once per binder.
 */
package com.dortevex.battery.cam.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.ui.TrickViewPager;

public class CamMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CamMainActivity target;

  /**
   * The clickable views are held here, apart from the activity fields, because unbind nulls the
   * activity fields first and still needs these views afterwards to remove their listeners.
   */
  private View viewHelp;

  private View viewMessage;

  private View viewCancel;

  private View viewUserIcon;

  private View viewPersonal;

  private View viewModeGuide;

  private View viewEventSelectCamera;

  private View viewEventEdit;

  @UiThread
  public CamMainActivity_ViewBinding(CamMainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamMainActivity_ViewBinding(final CamMainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws when the id is missing under source, and the quoted
    // description names the field and handler in that error. The AsType variants also cast the
    // view to the given class.
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // rightLayout and leftLayout are taken as plain View, with no cast.
    target.rightLayout = Utils.findRequiredView(source, R.id.rightLayout, "field 'rightLayout'");
    target.leftLayout = Utils.findRequiredView(source, R.id.leftLayout, "field 'leftLayout'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_home_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_home_viewPager, "field 'viewPager'", TrickViewPager.class);
    target.menuListView = Utils.findRequiredViewAsType(source, R.id.main_home_l_list_view, "field 'menuListView'", ListView.class);
    target.mTxtDevice = Utils.findRequiredViewAsType(source, R.id.main_home_device_select, "field 'mTxtDevice'", TextView.class);
    target.mTxtScenes = Utils.findRequiredViewAsType(source, R.id.main_home_scenes, "field 'mTxtScenes'", TextView.class);
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.main_home_eufy_logo, "field 'mImgLogo'", ImageView.class);
    // Views with click handlers are fetched as plain views first and then cast for the field,
    // because the same instance is also stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.main_home_btn_help, "field 'mBtnHelp' and method 'onBtnAddClick'");
    target.mBtnHelp = Utils.castView(view, R.id.main_home_btn_help, "field 'mBtnHelp'", ImageButton.class);
    viewHelp = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not run onBtnAddClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'mRlMessage' and method 'onNotificationClick'");
    target.mRlMessage = Utils.castView(view, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationClick();
      }
    });
    target.mIvNewMessage = Utils.findRequiredViewAsType(source, R.id.iv_new_message, "field 'mIvNewMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_home_btn_cancel, "field 'mBtnCancel' and method 'onBtnCancelClick'");
    target.mBtnCancel = Utils.castView(view, R.id.main_home_btn_cancel, "field 'mBtnCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancelClick();
      }
    });
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.main_home_l_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.main_home_l_email, "field 'mTvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_home_l_user_icon, "field 'mIconView' and method 'onUserIconClick'");
    target.mIconView = Utils.castView(view, R.id.main_home_l_user_icon, "field 'mIconView'", SimpleDraweeView.class);
    viewUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_btn_personal, "field 'mMainHomeBtnPersonal' and method 'onBtnHomeClick'");
    target.mMainHomeBtnPersonal = Utils.castView(view, R.id.main_home_btn_personal, "field 'mMainHomeBtnPersonal'", RelativeLayout.class);
    viewPersonal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_guide_btn, "field 'mModeGuideBtn' and method 'onModeGuideClick'");
    // The mode guide view is assigned uncast, so its field only has to be a View.
    target.mModeGuideBtn = view;
    viewModeGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModeGuideClick();
      }
    });
    // The toolbar line has no handler, so it is bound to the field but not kept for unbind.
    target.mToolbaLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'mToolbaLine'");
    view = Utils.findRequiredView(source, R.id.event_select_camera, "field 'event_select_camera' and method 'onEventSelectCameraClick'");
    target.event_select_camera = Utils.castView(view, R.id.event_select_camera, "field 'event_select_camera'", ImageView.class);
    viewEventSelectCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventSelectCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_edit, "field 'event_edit' and method 'onEventEditClick'");
    target.event_edit = Utils.castView(view, R.id.event_edit, "field 'event_edit'", ImageView.class);
    viewEventEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's fields can still
    // be nulled after the binder drops its own reference.
    CamMainActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view hierarchy be released while the activity object still
    // lives; any code that reads these fields after unbind sees null.
    target.mToolbarLayout = null;
    target.drawerLayout = null;
    target.rightLayout = null;
    target.leftLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.menuListView = null;
    target.mTxtDevice = null;
    target.mTxtScenes = null;
    target.mImgLogo = null;
    target.mBtnHelp = null;
    target.mRlMessage = null;
    target.mIvNewMessage = null;
    target.mBtnCancel = null;
    target.mTvNickname = null;
    target.mTvEmail = null;
    target.mIconView = null;
    target.mMainHomeBtnPersonal = null;
    target.mModeGuideBtn = null;
    target.mToolbaLine = null;
    target.event_select_camera = null;
    target.event_edit = null;

    // Removing each listener also drops that listener's captured reference to the activity, and
    // then the stored view itself is released.
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewPersonal.setOnClickListener(null);
    viewPersonal = null;
    viewModeGuide.setOnClickListener(null);
    viewModeGuide = null;
    viewEventSelectCamera.setOnClickListener(null);
    viewEventSelectCamera = null;
    viewEventEdit.setOnClickListener(null);
    viewEventEdit = null;
  }
}
