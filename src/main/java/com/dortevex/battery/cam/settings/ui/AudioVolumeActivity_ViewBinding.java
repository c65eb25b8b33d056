/*
 * Generated binder for AudioVolumeActivity: it looks up the seekbar and tip view, and routes
 * back-button clicks to onBackClick. unbind clears those references and the listener, and it may
 * run only once.
 */
package com.dortevex.battery.cam.settings.ui;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class AudioVolumeActivity_ViewBinding implements Unbinder {
  private AudioVolumeActivity target;

  /**
   * Keeps the back-button view so unbind can remove its click listener.
   */
  private View view7f090032;

  @UiThread
  public AudioVolumeActivity_ViewBinding(AudioVolumeActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioVolumeActivity_ViewBinding(final AudioVolumeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: the quoted description names the field or method in the error raised when
    // the view is missing.
    target.mShowNumSeekbar = Utils.findRequiredViewAsType(source, R.id.activity_audio_volume_seekbar, "field 'mShowNumSeekbar'", SeekBar.class);
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    view = Utils.findRequiredView(source, R.id.activity_audio_volume_back, "method 'onBackClick'");
    view7f090032 = view;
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
    AudioVolumeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowNumSeekbar = null;
    target.mToptipsView = null;

    view7f090032.setOnClickListener(null);
    view7f090032 = null;
  }
}
