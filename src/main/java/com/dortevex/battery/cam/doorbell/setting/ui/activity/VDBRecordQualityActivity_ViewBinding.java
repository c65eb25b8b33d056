/*
 * Binds VDBRecordQualityActivity's title, tip and three check-mark views, and routes clicks. The
 * three quality rows call onViewClicked(View) with the tapped view, which switches on its id. The
 * back button calls the overload with no parameters. unbind clears the fields and detaches all
 * four listeners, and it can run only once.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBRecordQualityActivity_ViewBinding implements Unbinder {
  private VDBRecordQualityActivity target;

  /**
   * The rows and the back button have no activity field, so these references are the only way
   * unbind can reach them to detach their listeners.
   */
  private View viewHighQuality;

  private View viewNormalQuality;

  private View viewLowQuality;

  private View viewImgBack;

  @UiThread
  public VDBRecordQualityActivity_ViewBinding(VDBRecordQualityActivity target) {
    // The decor view is the lookup root, covering the activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBRecordQualityActivity_ViewBinding(final VDBRecordQualityActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHighTip = Utils.findRequiredViewAsType(source, R.id.tv_high_tip, "field 'tvHighTip'", TextView.class);
    target.ivHighSelect = Utils.findRequiredViewAsType(source, R.id.iv_high_select, "field 'ivHighSelect'", ImageView.class);
    target.ivNormalSelect = Utils.findRequiredViewAsType(source, R.id.iv_normal_select, "field 'ivNormalSelect'", ImageView.class);
    target.ivLowSelect = Utils.findRequiredViewAsType(source, R.id.iv_low_select, "field 'ivLowSelect'", ImageView.class);
    // The three rows share one handler, so the tapped view p0 is passed through and its id tells
    // high, normal and low apart.
    view = Utils.findRequiredView(source, R.id.ll_high_quality, "method 'onViewClicked'");
    viewHighQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_normal_quality, "method 'onViewClicked'");
    viewNormalQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_low_quality, "method 'onViewClicked'");
    viewLowQuality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button binds to the overload with no parameters; the description still reads
    // onViewClicked because both methods share that name.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBRecordQualityActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHighTip = null;
    target.ivHighSelect = null;
    target.ivNormalSelect = null;
    target.ivLowSelect = null;

    viewHighQuality.setOnClickListener(null);
    viewHighQuality = null;
    viewNormalQuality.setOnClickListener(null);
    viewNormalQuality = null;
    viewLowQuality.setOnClickListener(null);
    viewLowQuality = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
