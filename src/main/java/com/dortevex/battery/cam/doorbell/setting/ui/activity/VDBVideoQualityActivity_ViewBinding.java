/*
 * Connects VDBVideoQualityActivity's view fields and click handling to its inflated layout, and
 * undoes that in unbind. The constructor looks up each id under a root view and stores the title,
 * two switches, two level labels and the record-quality row in the activity's fields. The
 * record-quality, HDR and quality rows forward clicks to onViewClicked(View), while the back
 * button calls the no-argument onViewClicked(). The clickable views are also kept in this object
 * so that unbind can detach their listeners after it clears the activity's fields.
 */
package com.dortevex.battery.cam.doorbell.setting.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class VDBVideoQualityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value marks the bindings as
   * already released.
   */
  private VDBVideoQualityActivity target;

  /**
   * Clickable views are held here only so that unbind can remove their listeners.
   */
  private View llRecordQualityView;

  private View imgBackView;

  private View llHdrView;

  private View llQualityView;

  @UiThread
  public VDBVideoQualityActivity_ViewBinding(VDBVideoQualityActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VDBVideoQualityActivity_ViewBinding(final VDBVideoQualityActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException with the given description if the id is
    // missing or the view has the wrong type, so the layout must contain every id bound here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swHdr = Utils.findRequiredViewAsType(source, R.id.sw_hdr, "field 'swHdr'", Switch.class);
    target.tvQualityLevel = Utils.findRequiredViewAsType(source, R.id.tv_quality_level, "field 'tvQualityLevel'", TextView.class);
    target.tvRecordQualityLevel = Utils.findRequiredViewAsType(source, R.id.tv_record_quality_level, "field 'tvRecordQualityLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_quality, "field 'llRecordQuality' and method 'onViewClicked'");
    target.llRecordQuality = Utils.castView(view, R.id.ll_record_quality, "field 'llRecordQuality'", LinearLayout.class);
    llRecordQualityView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread re-enables clicks
    // after the previous one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swCorrection = Utils.findRequiredViewAsType(source, R.id.sw_correction, "field 'swCorrection'", Switch.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button calls the no-argument overload, while the three rows pass the clicked
        // view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hdr, "method 'onViewClicked'");
    llHdrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quality, "method 'onViewClicked'");
    llQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VDBVideoQualityActivity target = this.target;
    // A second call throws here, before it would reach the listener views below that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swHdr = null;
    target.tvQualityLevel = null;
    target.tvRecordQualityLevel = null;
    target.llRecordQuality = null;
    target.swCorrection = null;

    // Removing the listeners drops the anonymous listeners' references to the activity they
    // captured.
    llRecordQualityView.setOnClickListener(null);
    llRecordQualityView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llHdrView.setOnClickListener(null);
    llHdrView = null;
    llQualityView.setOnClickListener(null);
    llQualityView = null;
  }
}
