/*
 * Wires NasMainView's annotated fields and click handlers to views found in a source view, and
 * undoes that wiring in unbind. The constructor looks up every bound id and fails if any is
 * absent. It keeps the two clickable views and installs debounced listeners that forward to the
 * target's package-private click methods. unbind clears the fields and listeners, and throws if
 * called a second time.
 */
package com.dortevex.battery.cam.camera.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class NasMainView_ViewBinding implements Unbinder {
  private NasMainView target;

  /**
   * Kept so unbind can remove the listener after the target's fields are cleared.
   */
  private View viewRtspSetupGuide;

  private View viewCopyLink;

  @UiThread
  public NasMainView_ViewBinding(NasMainView target) {
    // With one argument, the target itself is the view searched, which matches NasMainView binding
    // after inflating into itself.
    this(target, target);
  }

  @UiThread
  public NasMainView_ViewBinding(final NasMainView target, View source) {
    this.target = target;

    View view;
    target.mSwitchNas = Utils.findRequiredViewAsType(source, R.id.sw_nas, "field 'mSwitchNas'", Switch.class);
    target.mTvLinkContent = Utils.findRequiredViewAsType(source, R.id.tv_link_content, "field 'mTvLinkContent'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'mTvIp'", TextView.class);
    target.mTvPort = Utils.findRequiredViewAsType(source, R.id.tv_port, "field 'mTvPort'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvSourcePath = Utils.findRequiredViewAsType(source, R.id.tv_source_path, "field 'mTvSourcePath'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUsername'", TextView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    target.mIvBetaIcon = Utils.findRequiredViewAsType(source, R.id.iv_beta_icon, "field 'mIvBetaIcon'", ImageView.class);
    // One lookup serves as both the bound field and the click source; the description names both
    // for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_rtsp_setup_guide, "field 'mTvRtspSetupGuide' and method 'onRtspSetupGuideClick'");
    target.mTvRtspSetupGuide = Utils.castView(view, R.id.tv_rtsp_setup_guide, "field 'mTvRtspSetupGuide'", TextView.class);
    viewRtspSetupGuide = view;
    // Drops clicks that arrive in rapid succession, so a double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRtspSetupGuideClick();
      }
    });
    // The copy-link button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.activity_nas_settings_copy_link, "method 'onCopyClick'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NasMainView target = this.target;
    // A null target means unbind already ran. The target is captured before it is cleared, so its
    // fields can still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchNas = null;
    target.mTvLinkContent = null;
    target.mLlContent = null;
    target.mTvIp = null;
    target.mTvPort = null;
    target.mTvBrand = null;
    target.mTvSourcePath = null;
    target.mTvUsername = null;
    target.mTvPassword = null;
    target.mToptipsView = null;
    target.mIvBetaIcon = null;
    target.mTvRtspSetupGuide = null;

    // Removing the listeners drops their captured references to the target.
    viewRtspSetupGuide.setOnClickListener(null);
    viewRtspSetupGuide = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
  }
}
