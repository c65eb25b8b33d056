/*
 * Binds an UploadFaceView's image preview, delete icon and add icon from a given root view, and
 * routes delete-icon clicks to the target's onDeleteClick through a debouncing listener. The
 * constructor fills the target's fields; unbind() later nulls them and removes the click listener,
 * and it may run only once.
 */
package com.dortevex.battery.cam.ai.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;

public class UploadFaceView_ViewBinding implements Unbinder {
  private UploadFaceView target;

  /**
   * Kept so unbind() can still detach the click listener after the target's fields are cleared.
   */
  private View imgDelView;

  @UiThread
  public UploadFaceView_ViewBinding(UploadFaceView target) {
    // Uses the target itself as the root view to search for the child views.
    this(target, target);
  }

  @UiThread
  public UploadFaceView_ViewBinding(final UploadFaceView target, View source) {
    this.target = target;

    View view;
    target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.upload_faces_img_positive, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.upload_faces_img_del, "field 'mImageDel' and method 'onDeleteClick'");
    target.mImageDel = Utils.castView(view, R.id.upload_faces_img_del, "field 'mImageDel'", ImageView.class);
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.mImageAdd = Utils.findRequiredViewAsType(source, R.id.upload_faces_img_add, "field 'mImageAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFaceView target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.mImageDel = null;
    target.mImageAdd = null;

    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
