/*
 * Binds the views of a LightScheduleAddActivity layout to the activity's fields and routes clicks
 * to its handler methods. Clicks on the seven weekday checkboxes, the delete row, back, save, the
 * start-time row and the over-time row each go to a matching activity method. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners after the
 * activity's fields are cleared. Create it once after the layout is in place and call unbind once;
 * a second unbind throws IllegalStateException.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.main.ui.TimeSelectedView;

public class LightScheduleAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set back to null by unbind, so a null value means
   * the bindings were already cleared.
   */
  private LightScheduleAddActivity target;

  /**
   * Each clickable view is held here as well as on the activity so unbind can still reach it to
   * remove the listener after nulling the activity's fields.
   */
  private View viewCheckSun;

  private View viewCheckMon;

  private View viewCheckTue;

  private View viewCheckWed;

  private View viewCheckThu;

  private View viewCheckFri;

  private View viewCheckSat;

  private View viewDeleteLayout;

  private View viewBack;

  private View viewSave;

  private View viewStartTimeLayout;

  private View viewOverTimeLayout;

  @UiThread
  public LightScheduleAddActivity_ViewBinding(LightScheduleAddActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightScheduleAddActivity_ViewBinding(final LightScheduleAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name is used only in that error message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTxtTitle'", TextView.class);
    target.mTxtStartTime = Utils.findRequiredViewAsType(source, R.id.add_time_txt_start, "field 'mTxtStartTime'", TextView.class);
    target.mTxtOverTime = Utils.findRequiredViewAsType(source, R.id.add_time_txt_over, "field 'mTxtOverTime'", TextView.class);
    target.mStartTimeSelect = Utils.findRequiredViewAsType(source, R.id.start_time_selected_view, "field 'mStartTimeSelect'", TimeSelectedView.class);
    target.mEndTimeSelect = Utils.findRequiredViewAsType(source, R.id.end_time_selected_view, "field 'mEndTimeSelect'", TimeSelectedView.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, kept for unbind, and then given a listener. The description string names both so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_sun, "field 'mCheckSun' and method 'onSunClick'");
    target.mCheckSun = Utils.castView(view, R.id.schedule_repeat_checkbox_sun, "field 'mCheckSun'", CheckBox.class);
    viewCheckSun = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap on a day checkbox reaches onSunClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSunClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_mon, "field 'mCheckMon' and method 'onMonClick'");
    target.mCheckMon = Utils.castView(view, R.id.schedule_repeat_checkbox_mon, "field 'mCheckMon'", CheckBox.class);
    viewCheckMon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_tue, "field 'mCheckTue' and method 'onTueClick'");
    target.mCheckTue = Utils.castView(view, R.id.schedule_repeat_checkbox_tue, "field 'mCheckTue'", CheckBox.class);
    viewCheckTue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_wed, "field 'mCheckWed' and method 'onWedClick'");
    target.mCheckWed = Utils.castView(view, R.id.schedule_repeat_checkbox_wed, "field 'mCheckWed'", CheckBox.class);
    viewCheckWed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_thu, "field 'mCheckThu' and method 'onThuClick'");
    target.mCheckThu = Utils.castView(view, R.id.schedule_repeat_checkbox_thu, "field 'mCheckThu'", CheckBox.class);
    viewCheckThu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_fri, "field 'mCheckFri' and method 'onFriClick'");
    target.mCheckFri = Utils.castView(view, R.id.schedule_repeat_checkbox_fri, "field 'mCheckFri'", CheckBox.class);
    viewCheckFri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_repeat_checkbox_sat, "field 'mCheckSat' and method 'onSatClick'");
    target.mCheckSat = Utils.castView(view, R.id.schedule_repeat_checkbox_sat, "field 'mCheckSat'", CheckBox.class);
    viewCheckSat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_delete_layout, "field 'mDeleteLayout' and method 'onDeleteClick'");
    // The delete row is kept as a plain View, so no cast or type check happens here, unlike the
    // checkboxes.
    target.mDeleteLayout = view;
    viewDeleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.mToptipsView = Utils.findRequiredViewAsType(source, R.id.toptip, "field 'mToptipsView'", ToptipsView.class);
    // The week row is only looked up for the field and gets no listener, so unbind only nulls it.
    target.mWeekCheckLayout = Utils.findRequiredView(source, R.id.week_check_layout, "field 'mWeekCheckLayout'");
    // Back, save and the two time rows are click targets only; they have no activity field and are
    // held solely in this object.
    view = Utils.findRequiredView(source, R.id.activity_add_time_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_save, "method 'onSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_start_time_layout, "method 'onStartTimeClick'");
    viewStartTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_add_time_over_layout, "method 'onOverTimeClick'");
    viewOverTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverTimeClick();
      }
    });
  }

  /**
   * Clears the activity's fields first and then the listeners, leaving every reference null. The
   * target is nulled before any other work, so a second call fails fast at the guard.
   */
  @Override
  @CallSuper
  public void unbind() {
    LightScheduleAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTxtTitle = null;
    target.mTxtStartTime = null;
    target.mTxtOverTime = null;
    target.mStartTimeSelect = null;
    target.mEndTimeSelect = null;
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

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable through this binding.
    viewCheckSun.setOnClickListener(null);
    viewCheckSun = null;
    viewCheckMon.setOnClickListener(null);
    viewCheckMon = null;
    viewCheckTue.setOnClickListener(null);
    viewCheckTue = null;
    viewCheckWed.setOnClickListener(null);
    viewCheckWed = null;
    viewCheckThu.setOnClickListener(null);
    viewCheckThu = null;
    viewCheckFri.setOnClickListener(null);
    viewCheckFri = null;
    viewCheckSat.setOnClickListener(null);
    viewCheckSat = null;
    viewDeleteLayout.setOnClickListener(null);
    viewDeleteLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewStartTimeLayout.setOnClickListener(null);
    viewStartTimeLayout = null;
    viewOverTimeLayout.setOnClickListener(null);
    viewOverTimeLayout = null;
  }
}
