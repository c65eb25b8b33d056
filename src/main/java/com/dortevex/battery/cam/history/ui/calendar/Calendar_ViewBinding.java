/*
 * Looks up the weekday header RecyclerView and the week ViewPager of a Calendar by id and assigns
 * them to its fields, then nulls both on unbind. Calendar.initView reaches this through
 * ButterKnife.bind right after inflating, and both lookups must succeed at that point.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;

public class Calendar_ViewBinding implements Unbinder {
  private Calendar target;

  @UiThread
  public Calendar_ViewBinding(Calendar target) {
    // Using the target as the source means ids are searched within the Calendar's own inflated
    // children.
    this(target, target);
  }

  @UiThread
  public Calendar_ViewBinding(Calendar target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type.
    target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.weekRecyclerView, "field 'weekRecyclerView'", RecyclerView.class);
    target.dayViewPager = Utils.findRequiredViewAsType(source, R.id.dayViewPager, "field 'dayViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Calendar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekRecyclerView = null;
    target.dayViewPager = null;
  }
}
