/*
 * Connects InvitedDetailActivity's views and click handlers by resource id, in the shape
 * ButterKnife's Unbinder expects. The constructor looks up each required view and casts it into
 * the activity's field. For each of the five clickable views it keeps a reference and installs a
 * DebouncingOnClickListener that calls the matching handler. unbind reverses this by nulling the
 * fields and detaching those listeners, and it may run only once.
 */
package com.dortevex.battery.cam.family.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class InvitedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind refuses a second call.
   */
  private InvitedDetailActivity target;

  /**
   * These five references exist only so unbind can remove the listeners set in the constructor.
   */
  private View backClick;
  private View rightClick;
  private View saveClick;
  private View deleteClick;
  private View promoteClick;

  /**
   * Uses the window's decor view as the lookup root, so every id below must be in the activity's
   * content.
   */
  @UiThread
  public InvitedDetailActivity_ViewBinding(InvitedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedDetailActivity_ViewBinding(final InvitedDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackIBtn' and method 'onBackClick'");
    target.mBackIBtn = Utils.castView(view, R.id.iv_back, "field 'mBackIBtn'", ImageButton.class);
    backClick = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one step
    // and keeps no reference for unbind.
    target.mMemberIcon = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'mMemberIcon'", SimpleDraweeView.class);
    target.mTxtMembersEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTxtMembersEmail'", TextView.class);
    target.mDeviceListRecyclerView = Utils.findRequiredViewAsType(source, R.id.cv_device_select_list, "field 'mDeviceListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onSaveClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    saveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip_view, "field 'mToptipsView'", ToptipsView.class);
    target.mTvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'mTvPermission'", TextView.class);
    target.mTvPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_permission_tips, "field 'mTvPermissionTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lbl_update_promote, "field 'mLbl_update_promot' and method 'updatePromote'");
    target.mLbl_update_promot = Utils.castView(view, R.id.lbl_update_promote, "field 'mLbl_update_promot'", TextView.class);
    promoteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePromote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and must not be used.
    target.mBackIBtn = null;
    target.mTvRight = null;
    target.mMemberIcon = null;
    target.mTxtMembersEmail = null;
    target.mDeviceListRecyclerView = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
    target.mToptipsView = null;
    target.mTvPermission = null;
    target.mTvPermissionTips = null;
    target.mLbl_update_promot = null;

    // Removing each listener drops the anonymous listener's reference to the target activity.
    backClick.setOnClickListener(null);
    backClick = null;
    rightClick.setOnClickListener(null);
    rightClick = null;
    saveClick.setOnClickListener(null);
    saveClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    promoteClick.setOnClickListener(null);
    promoteClick = null;
  }
}
