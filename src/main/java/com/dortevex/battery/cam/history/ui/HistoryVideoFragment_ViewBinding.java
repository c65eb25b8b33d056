/*
 * Looks up the fragment's child views by id and stores them in its fields, and wires three click
 * targets to fragment handlers through debouncing listeners. unbind undoes both. The constructor
 * must run on the UI thread, and the source view must hold every id, because each lookup is
 * required. The binding keeps its own references to the clicked views, so unbind can still detach
 * their listeners after it has nulled the fragment's fields. unbind works once; a second call
 * throws.
 */
package com.dortevex.battery.cam.history.ui;

import android.view.View;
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
import com.dortevex.battery.cam.history.video.HistoryVideoView;

public class HistoryVideoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HistoryVideoFragment target;

  /**
   * Held here only so unbind can remove this view's click listener.
   */
  private View topRecordQualityView;

  /**
   * The fragment has no field for this view, so this is the only reference to it and the only way
   * unbind can reach its listener.
   */
  private View fullScreenView;

  private View downloadCloseView;

  @UiThread
  public HistoryVideoFragment_ViewBinding(final HistoryVideoFragment target, View source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws when the id is missing or the view has another type; the
      // description string names the field in that error.
      target.mTxtCamName = Utils.findRequiredViewAsType(source, R.id.item_history_video_txt_cam_name, "field 'mTxtCamName'", TextView.class);
      target.mTxtVideoName = Utils.findRequiredViewAsType(source, R.id.item_history_video_txt_video_name, "field 'mTxtVideoName'", TextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_history_face_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
      target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.activity_history_video_progress_layout, "field 'mProgressLayout'", LinearLayout.class);
      target.mTxtProgress = Utils.findRequiredViewAsType(source, R.id.activity_history_video_progress_txt, "field 'mTxtProgress'", TextView.class);
      target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.item_history_video_layout, "field 'mVideoLayout'", HistoryVideoView.class);
      // This view backs both a field and a click handler, so it is found once untyped, then cast
      // for the field.
      view = Utils.findRequiredView(source, R.id.tp_vdb_record_quality, "field 'mTopRecordQuality' and method 'onClickRecordQualityTopView'");
      target.mTopRecordQuality = Utils.castView(view, R.id.tp_vdb_record_quality, "field 'mTopRecordQuality'", ToptipsView.class);
      topRecordQualityView = view;
      // ButterKnife's DebouncingOnClickListener drops a rapid second click, so the handler does
      // not fire twice for a double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClickRecordQualityTopView();
          }
      });
      // Only a click handler is bound here; the fragment gets no field for this button.
      view = Utils.findRequiredView(source, R.id.item_history_video_btn_full_screen, "method 'onFullScreenClick'");
      fullScreenView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onFullScreenClick();
          }
      });
      view = Utils.findRequiredView(source, R.id.activity_history_video_btn_download_close, "method 'onClickDownloadClose'");
      downloadCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClickDownloadClose();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails at the check above.
    this.target = null;

    target.mTxtCamName = null;
    target.mTxtVideoName = null;
    target.mRecyclerView = null;
    target.mToptipsView = null;
    target.mProgressLayout = null;
    target.mTxtProgress = null;
    target.mVideoLayout = null;
    target.mTopRecordQuality = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    topRecordQualityView.setOnClickListener(null);
    topRecordQualityView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    downloadCloseView.setOnClickListener(null);
    downloadCloseView = null;
  }
}
