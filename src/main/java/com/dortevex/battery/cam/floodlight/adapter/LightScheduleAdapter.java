/*
 * Shows floodlight light schedules as list rows. Each row has an on/off switch, a start-end time,
 * an on/off label and a set of weekdays. ViewHolder.bind fills a row from one LightSchedule, using
 * getCrossDay for the time suffix and getWeekDes for the day list. Tapping the switch passes the
 * bound schedule and the switch's new state to the OnCheckedChangedListener, and the adapter
 * itself never changes the schedule.
 */
package com.dortevex.battery.cam.floodlight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.floodlight.model.ScheduleDay;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.Locale;

public class LightScheduleAdapter extends BaseListAdapter<LightSchedule> {

    private final String TAG = LightScheduleAdapter.class.getSimpleName();
    /**
     * Told of switch taps. When it is null, taps are ignored.
     */
    private OnCheckedChangedListener onCheckedChangedListener;

    /**
     * Used by getWeekDes to load weekday names, whereas getCrossDay is given the row's own
     * context.
     */
    private Context context;

    public LightScheduleAdapter(Context context) {
        this.context = context;
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    /**
     * The viewType is ignored, so all rows share one layout.
     */
    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_floodlight_schedule;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Its annotated fields match those assigned by LightScheduleAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends ListItemViewHolder<LightSchedule> {

        @BindView(R.id.switchBtn)
        Switch switchBtn;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.enable)
        TextView enable;
        @BindView(R.id.week)
        TextView week;

        /**
         * The schedule last bound to this row, so that a switch tap reports the right item.
         */
        private LightSchedule lightSchedule;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(LightSchedule item, int position) {
            // A null item only logs. The row keeps whatever it showed before, including the
            // previously stored schedule.
            if (item == null) {
                MLog.e(TAG, "lightSchedule is null");
                return;
            }
            this.lightSchedule = item;
            // Only enable == 1 counts as on, and any other value shows the switch off along with
            // the off label.
            switchBtn.setChecked(item.enable == 1);
            // For example, start 22:30 and end 06:05 format as 22:30-06:05 followed by the
            // next-day string, because the end is earlier than the start.
            time.setText(
                    String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d%s", item.start_h, item.start_m, item.end_h, item.end_m,
                            getCrossDay(rootView.getContext(), item)));
            if (item.enable == 1) {
                enable.setText(R.string.floodlight_light_schedule_on);
            } else {
                enable.setText(R.string.floodlight_light_schedule_off);
            }
            this.week.setText(getWeekDes(item.week));
        }

        /**
         * Day numbers 0..6 pick the same index in calendar_week_full_day, and the output always
         * runs from index 0 to 6 whatever the list order. A repeated day appears once, and numbers
         * outside 0..6 are skipped. For example, days [3, 0, 3] give weekStrs[0], a space,
         * weekStrs[3] and a trailing space. When ListUtil.isEmpty reports the list empty, the
         * result is an empty string.
         */
        private String getWeekDes(ArrayList<ScheduleDay> week) {
            String sun = "";
            String mon = "";
            String tue = "";
            String wed = "";
            String thu = "";
            String fri = "";
            String sta = "";
            // The array must hold at least seven entries, or a day number up to 6 indexes past its
            // end.
            final String[] weekStrs = context.getResources().getStringArray(R.array.calendar_week_full_day);
            if (!ListUtil.isEmpty(week)) {
                for (ScheduleDay day : week) {
                    switch (day.day) {
                        case 0:
                            sun = weekStrs[0];
                            break;
                        case 1:
                            mon = weekStrs[1];
                            break;
                        case 2:
                            tue = weekStrs[2];
                            break;
                        case 3:
                            wed = weekStrs[3];
                            break;
                        case 4:
                            thu = weekStrs[4];
                            break;
                        case 5:
                            fri = weekStrs[5];
                            break;
                        case 6:
                            sta = weekStrs[6];
                            break;
                    }
                }
            }
            String weekText = "";
            // Empty slots are skipped, so gaps in the week add no extra spaces.
            if (!TextUtils.isEmpty(sun)) {
                weekText = sun + " ";
            }
            if (!TextUtils.isEmpty(mon)) {
                weekText += mon + " ";
            }
            if (!TextUtils.isEmpty(tue)) {
                weekText += tue + " ";
            }
            if (!TextUtils.isEmpty(wed)) {
                weekText += wed + " ";
            }
            if (!TextUtils.isEmpty(thu)) {
                weekText += thu + " ";
            }
            if (!TextUtils.isEmpty(fri)) {
                weekText += fri + " ";
            }
            if (!TextUtils.isEmpty(sta)) {
                weekText += sta + " ";
            }
            return weekText;
        }


        @OnClick(R.id.switchBtn)
        void onSwitchBtnClick() {
            // A Switch toggles itself before its click listener runs, so this value is the new
            // state.
            final boolean isChecked = switchBtn.isChecked();
            if (onCheckedChangedListener != null) {
                onCheckedChangedListener.onCheckedChanged(lightSchedule, isChecked);
            }
        }

    }

    /**
     * A schedule whose end time is at or before its start time is treated as ending the next day.
     * For example, 22:30-06:00 has end_h 6 < 22, so it crosses. 10:15-10:15 has equal hours and
     * end_m 15 <= 15, so an equal start and end also counts as crossing, while 08:00-09:00 does
     * not. A null schedule returns an empty string.
     */
    private String getCrossDay(Context context, LightSchedule lightSchedule) {
        if (lightSchedule == null) {
            return "";
        }
        boolean isCross = lightSchedule.end_h < lightSchedule.start_h
                || (lightSchedule.end_h == lightSchedule.start_h && lightSchedule.end_m <= lightSchedule.start_m);

        if (isCross) {
            return context.getString(R.string.floodlight_next_day);
        } else {
            return "";
        }
    }

    /**
     * Receives the bound schedule and the switch's state after a tap.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(LightSchedule lightSchedule, boolean isChecked);
    }

}
