/*
 * Connects QRAddStationActivity to its layout. The constructor looks up each required view under
 * the source view, stores it in the activity's fields, and attaches click listeners that forward
 * to the activity's handler methods. Each view that carries a listener is also kept in this
 * object's own fields, so that unbind can detach the listener later. unbind then clears the
 * activity's view fields and all six listeners in one pass, and it may succeed only once per
 * instance.
 */
package com.dortevex.battery.cam.binder.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class QRAddStationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a second unbind call detects that null.
   */
  private QRAddStationActivity target;

  /**
   * Each of the six View fields below holds a clickable view only so that unbind can remove its
   * listener. The activity's own view fields are cleared separately.
   */
  private View cancelView;

  private View bottomView;

  private View addByQrCodeView;

  private View askForHelpView;

  private View backView;

  private View step1HelpView;

  @UiThread
  public QRAddStationActivity_ViewBinding(QRAddStationActivity target) {
    // Uses the window's decor view as the search root, so every id below must be found somewhere
    // in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRAddStationActivity_ViewBinding(final QRAddStationActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing or has another
    // type. A failed required lookup stops binding at once instead of leaving a null field in the
    // activity.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_station_add_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.activity_station_add_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // Each handler is wrapped in a DebouncingOnClickListener, which suppresses rapid repeat
    // clicks, so a quick double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.station_add_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.station_add_txt_bottom, "field 'mTvBottom' and method 'onBottomClick'");
    target.mTvBottom = Utils.castView(view, R.id.station_add_txt_bottom, "field 'mTvBottom'", TextView.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_camera_by_qr_code, "field 'mTvAddCameraByQRCode' and method 'onAddCameraByQRCodeClick'");
    target.mTvAddCameraByQRCode = Utils.castView(view, R.id.tv_add_camera_by_qr_code, "field 'mTvAddCameraByQRCode'", TextView.class);
    addByQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCameraByQRCodeClick();
      }
    });
    target.mTvStep1Content = Utils.findRequiredViewAsType(source, R.id.station_add_step1_content, "field 'mTvStep1Content'", TextView.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.qr_add_station_content, "field 'mTvSearchContent'", TextView.class);
    target.mTvSearchContentSub = Utils.findRequiredViewAsType(source, R.id.qr_add_station_content_sub, "field 'mTvSearchContentSub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_for_help, "field 'nTvAskForHelp' and method 'onAskForHelp'");
    target.nTvAskForHelp = Utils.castView(view, R.id.tv_ask_for_help, "field 'nTvAskForHelp'", TextView.class);
    askForHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskForHelp();
      }
    });
    // The back view and the step-1 help view are bound only for their clicks. The activity has no
    // field for either of them, so they are referenced only through backView and step1HelpView.
    view = Utils.findRequiredView(source, R.id.activity_bind_station_add_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipper_step1_help, "method 'onStep1Help'");
    step1HelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStep1Help();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRAddStationActivity target = this.target;
    // Reading and then clearing target first makes a repeated unbind fail with this exception,
    // instead of calling into views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTvCancel = null;
    target.mViewFlipper = null;
    target.mTvBottom = null;
    target.mTvAddCameraByQRCode = null;
    target.mTvStep1Content = null;
    target.mTvSearchContent = null;
    target.mTvSearchContentSub = null;
    target.nTvAskForHelp = null;

    // Listeners are detached before the references are dropped. Each anonymous listener captures
    // the activity, and a view that kept its listener would keep the activity reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    addByQrCodeView.setOnClickListener(null);
    addByQrCodeView = null;
    askForHelpView.setOnClickListener(null);
    askForHelpView = null;
    backView.setOnClickListener(null);
    backView = null;
    step1HelpView.setOnClickListener(null);
    step1HelpView = null;
  }
}
