/*
 * Connects VDBAddResponseVoiceActivity's annotated fields and click handlers to the views of its
 * layout, and undoes this on unbind. The one-argument constructor searches the window's decor
 * view. Each required view is looked up by id and cast to its field type, and the lookup fails
 * when the view is absent or has the wrong type. The two clickable views, back and save, are kept
 * in fields so unbind can remove their listeners.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.setting.view.AudioMenuView;

public class VDBAddResponseVoiceActivity_ViewBinding implements Unbinder {
  private VDBAddResponseVoiceActivity target;

  private View view7f090722;

  private View view7f090299;

  @UiThread
  public VDBAddResponseVoiceActivity_ViewBinding(VDBAddResponseVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBAddResponseVoiceActivity_ViewBinding(final VDBAddResponseVoiceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageButton.class);
    view7f090299 = view;
    // The debouncing listener forwards the back click to onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSave'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f090722 = view;
    // Forwards save clicks to onSave.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.audioMenu = Utils.findRequiredViewAsType(source, R.id.audio_menu, "field 'audioMenu'", AudioMenuView.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tv_response, "field 'tvResponse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBAddResponseVoiceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.audioMenu = null;
    target.tvResponse = null;

    // Removing the listeners drops the views' references to the activity.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f090722.setOnClickListener(null);
    view7f090722 = null;
  }
}
