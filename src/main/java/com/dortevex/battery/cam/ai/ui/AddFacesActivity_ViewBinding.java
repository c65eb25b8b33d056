/*
 * Binds AddFacesActivity's view fields and its four click handlers to views under a root view, and
 * undoes the binding in unbind. Required lookups throw if an id is missing or has the wrong type.
 * Clicks reach the activity through DebouncingOnClickListener, and each clickable view is held in
 * a field until unbind detaches its listener.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class AddFacesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a repeated unbind call throws instead of touching released views.
   */
  private AddFacesActivity target;

  /**
   * These four views are kept only for removing their click listeners in unbind.
   */
  private View positiveFaceView;

  private View saveView;

  private View deleteView;

  private View backView;

  @UiThread
  public AddFacesActivity_ViewBinding(AddFacesActivity target) {
    // Looks up views from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFacesActivity_ViewBinding(final AddFacesActivity target, View source) {
    this.target = target;

    View view;
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.activity_add_faces_img_positive, "field 'mPositiveFaceView' and method 'onPositiveFacesClick'");
    // The positive-face view must be an UploadFaceView; its click goes to onPositiveFacesClick.
    target.mPositiveFaceView = Utils.castView(view, R.id.activity_add_faces_img_positive, "field 'mPositiveFaceView'", UploadFaceView.class);
    positiveFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveFacesClick();
      }
    });
    // The nickname field and warning label are bound by type and get no click handling.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.activity_add_faces_nickname, "field 'mNickName'", EditText.class);
    target.mTvWaning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'mTvWaning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_faces_save, "field 'mTxtSave' and method 'onSaveClick'");
    // The save control is a TextView that also acts as the button for onSaveClick.
    target.mTxtSave = Utils.castView(view, R.id.activity_faces_save, "field 'mTxtSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_faces_btn_delete, "field 'mBtnDelete' and method 'onDeleteClick'");
    target.mBtnDelete = Utils.castView(view, R.id.activity_add_faces_btn_delete, "field 'mBtnDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The back view is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.activity_faces_back, "method 'onBtnBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFacesActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbind.
    target.mToptipsView = null;
    target.mPositiveFaceView = null;
    target.mNickName = null;
    target.mTvWaning = null;
    target.mTxtSave = null;
    target.mBtnDelete = null;

    // Each listener is removed before the stored view is released.
    positiveFaceView.setOnClickListener(null);
    positiveFaceView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
