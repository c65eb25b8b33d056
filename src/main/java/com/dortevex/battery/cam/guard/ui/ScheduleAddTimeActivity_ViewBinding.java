/*
 * Binds ScheduleAddTimeActivity's sixteen view fields and six click handlers to views found under
 * a root view, following ButterKnife's Unbinder contract. The constructor first assigns the fields
 * and then wraps each clickable view in a DebouncingOnClickListener, which filters rapid repeat
 * clicks before calling the matching activity method. The delete layout and the mode selector
 * serve both as fields and as click targets. The save, back, start-time and over-time views only
 * get handlers. unbind undoes all of this and can run only once.
 */
package com.dortevex.battery.cam.guard.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;

public class ScheduleAddTimeActivity_ViewBinding implements Unbinder {
  private ScheduleAddTimeActivity target;

  /**
   * These references exist only so that unbind can remove the listeners. The activity's own fields
   * are cleared separately.
   */
  private View deleteLayoutView;

  private View selectModeView;

  private View saveView;

  private View backView;

  private View startTimeView;

  private View overTimeView;

  @UiThread
  public ScheduleAddTimeActivity_ViewBinding(ScheduleAddTimeActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set when this
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleAddTimeActivity_ViewBinding(final ScheduleAddTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.add_time_txt_start, "field 'mTxtStartTime'", TextView.class);
    target.mTxtOverTime = Utils.findRequiredViewAsType(source, R.id.add_time_txt_over, "field 'mTxtOverTime'", TextView.class);
    // Binds the seven weekday checkboxes, Sunday through Saturday, each to its own field.
    target.mCheckSun = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_sun, "field 'mCheckSun'", CheckBox.class);
    target.mCheckMon = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_mon, "field 'mCheckMon'", CheckBox.class);
    target.mCheckTue = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_tue, "field 'mCheckTue'", CheckBox.class);
    target.mCheckWed = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_wed, "field 'mCheckWed'", CheckBox.class);
    target.mCheckThu = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_thu, "field 'mCheckThu'", CheckBox.class);
    target.mCheckFri = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_fri, "field 'mCheckFri'", CheckBox.class);
    target.mCheckSat = Utils.findRequiredViewAsType(source, R.id.schedule_repeat_checkbox_sat, "field 'mCheckSat'", CheckBox.class);
    // The same view is stored in mDeleteLayout and in deleteLayoutView. The field gives the
    // activity the view, and the copy lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.activity_add_time_delete_layout, "field 'mDeleteLayout' and method 'onDeleteClick'");
    target.mDeleteLayout = view;
    deleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // Bound as a plain View with no type check, since only a View is needed here.
    target.mWeekCheckLayout = Utils.findRequiredView(source, R.id.week_check_layout, "field 'mWeekCheckLayout'");
    target.mModeSelectedView = Utils.findRequiredViewAsType(source, R.id.tv_schedule_mode_selected, "field 'mModeSelectedView'", TextView.class);
    // The view is found untyped and then cast to RelativeLayout for the field. The cast fails if
    // the layout uses another type at this id. The listener goes on the uncast reference.
    view = Utils.findRequiredView(source, R.id.cl_select_mode, "field 'cl_select_mode' and method 'selectScheduleMode'");
    target.cl_select_mode = Utils.castView(view, R.id.cl_select_mode, "field 'cl_select_mode'", RelativeLayout.class);
    selectModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectScheduleMode();
      }
    });
    // The four views from here on have handlers but no fields in the activity.
    view = Utils.findRequiredView(source, R.id.activity_add_time_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // Tapping the start-time row calls onStartTimeClick, and the over-time row below calls
    // onOverTimeClick.
    view = Utils.findRequiredView(source, R.id.activity_add_time_start_time_layout, "method 'onStartTimeClick'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_over_layout, "method 'onOverTimeClick'");
    overTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverTimeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAddTimeActivity target = this.target;
    // Clearing target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the activity from holding views after unbinding.
    target.mScrollView = null;
    target.mTxtTitle = null;
    target.mTxtStartTime = null;
    target.mTxtOverTime = null;
    target.mCheckSun = null;
    target.mCheckMon = null;
    target.mCheckTue = null;
    target.mCheckWed = null;
    target.mCheckThu = null;
    target.mCheckFri = null;
    target.mCheckSat = null;
    target.mDeleteLayout = null;
    target.mToptipsView = null;
    target.mWeekCheckLayout = null;
    target.mModeSelectedView = null;
    target.cl_select_mode = null;

    // Each stored view loses its listener before its reference is dropped, so later clicks no
    // longer reach the activity.
    deleteLayoutView.setOnClickListener(null);
    deleteLayoutView = null;
    selectModeView.setOnClickListener(null);
    selectModeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    overTimeView.setOnClickListener(null);
    overTimeView = null;
  }
}
