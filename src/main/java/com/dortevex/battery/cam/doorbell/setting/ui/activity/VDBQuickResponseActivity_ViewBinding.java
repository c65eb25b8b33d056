/*
 * Wires the quick-response screen's views into VDBQuickResponseActivity. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to onBack and onViewClicked. unbind reverses this: it nulls the
 * activity's fields and detaches both listeners, and it may run only once per binding.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class VDBQuickResponseActivity_ViewBinding implements Unbinder {
  private VDBQuickResponseActivity target;

  /**
   * These references are kept so unbind can still detach the listeners after the matching activity
   * fields, imgBack and llAdd, have been set to null.
   */
  private View viewImgBack;

  private View viewLlAdd;

  @UiThread
  public VDBQuickResponseActivity_ViewBinding(VDBQuickResponseActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBQuickResponseActivity_ViewBinding(final VDBQuickResponseActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the id is missing or has the
    // wrong type. The same found view is then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    viewImgBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.response, "field 'recyclerView'", RecyclerView.class);
    // layoutList and loadingProgress are bound as plain View, so no type check is made on them.
    target.layoutList = Utils.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'tvEmptyView'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    viewLlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loadingProgress = Utils.findRequiredView(source, R.id.item_progressbar, "field 'loadingProgress'");
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBQuickResponseActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgAdd = null;
    target.recyclerView = null;
    target.layoutList = null;
    target.tvEmptyView = null;
    target.tvHeader = null;
    target.tvAdd = null;
    target.llAdd = null;
    target.loadingProgress = null;
    target.mToptipsView = null;

    // The listeners are detached after the fields are cleared, which works because this class
    // holds its own references to the two clickable views.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlAdd.setOnClickListener(null);
    viewLlAdd = null;
  }
}
