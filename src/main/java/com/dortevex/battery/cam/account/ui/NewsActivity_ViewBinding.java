/*
 * Binds NewsActivity's view fields and click handlers to the views under a root view, and releases
 * them on unbind. Five of the views are stored in activity fields and also given debouncing click
 * listeners that call the activity's edit, cancel, select-all, delete and back handlers. The other
 * five are lookups only. The clickable views are also kept here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.dortevex.battery.cam.account.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.SwipeRefreshLoadingLayout;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class NewsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value means the bindings are already cleared.
   */
  private NewsActivity target;

  /**
   * Held only for unbind, which removes each view's listener before dropping the reference.
   */
  private View viewMessageEdit;

  private View viewBtnCancel;

  private View viewMessageOpeSelectAll;

  private View viewMessageOpeDelete;

  private View viewActivityNewsBack;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // Searches from the window's decor view, which contains the activity's views only after its
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.activity_news_empty_view, "field 'mEmptyView'", TextView.class);
    target.mSwipeRefreshLoadingLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_load_layout, "field 'mSwipeRefreshLoadingLayout'", SwipeRefreshLoadingLayout.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.message_ope_layout, "field 'mEditLayout'", RelativeLayout.class);
    // A view that is both a field and a click target is found once and then cast to the field's
    // type. The description names both uses, so the error for a missing view identifies each of
    // them.
    view = Utils.findRequiredView(source, R.id.message_edit, "field 'mMessageEditView' and method 'onMessageEdit'");
    target.mMessageEditView = Utils.castView(view, R.id.message_edit, "field 'mMessageEditView'", ImageView.class);
    viewMessageEdit = view;
    // The debouncing listener drops a tap that arrives before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelView' and method 'onCancelClick'");
    target.mCancelView = Utils.castView(view, R.id.btn_cancel, "field 'mCancelView'", TextView.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_ope_select_all, "field 'messageSelectAll' and method 'onSelectAllClick'");
    target.messageSelectAll = Utils.castView(view, R.id.message_ope_select_all, "field 'messageSelectAll'", TextView.class);
    viewMessageOpeSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_ope_delete, "field 'mMesssageDelete' and method 'onDeleteClick'");
    target.mMesssageDelete = Utils.castView(view, R.id.message_ope_delete, "field 'mMesssageDelete'", TextView.class);
    viewMessageOpeDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_news_back, "field 'mBackText' and method 'onBackClick'");
    target.mBackText = Utils.castView(view, R.id.activity_news_back, "field 'mBackText'", ImageButton.class);
    viewActivityNewsBack = view;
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
    NewsActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer references the unbound views.
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLoadingLayout = null;
    target.mToptipsView = null;
    target.mEditLayout = null;
    target.mMessageEditView = null;
    target.mCancelView = null;
    target.messageSelectAll = null;
    target.mMesssageDelete = null;
    target.mBackText = null;

    // Removing the listeners stops the views from calling back into the activity.
    viewMessageEdit.setOnClickListener(null);
    viewMessageEdit = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewMessageOpeSelectAll.setOnClickListener(null);
    viewMessageOpeSelectAll = null;
    viewMessageOpeDelete.setOnClickListener(null);
    viewMessageOpeDelete = null;
    viewActivityNewsBack.setOnClickListener(null);
    viewActivityNewsBack = null;
  }
}
