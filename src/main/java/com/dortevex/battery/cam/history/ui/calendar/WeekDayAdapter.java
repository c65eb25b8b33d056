/*
 * Fills one week's grid of day cells from DateInfo items and chooses each cell's look. setList
 * stores the selected date and today, marks the items that have data through
 * CalendarUtil.setSelectableDays, then hands the list to BaseListAdapter. setSelectedDateTime
 * changes only the highlight and redraws. Each cell takes the first matching style: a filled
 * circle for the selected day, blue text for today, dark text with a marker for days with data,
 * and grey text otherwise.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.history.model.DateInfo;
import com.dortevex.cambase.log.MLog;

import java.util.List;

import org.joda.time.DateTime;

public class WeekDayAdapter extends BaseListAdapter<DateInfo> {

    private final String TAG = WeekDayAdapter.class.getSimpleName();
    private Context context;
    /**
     * 当前系统日期的样式
     */
    private int todayDateColor = 0xff2B92F9;
    private Drawable holoCircle;
    /**
     * 当前系统日期的字体颜色样式
     */
    private int todayDateTextColor = 0xff2B92F9;

    /**
     * 选中的日期
     */
    private Drawable solidCircle;
    /**
     * Selected cells use white text on solidCircle, which the constructor tints to
     * selectedDateBgColor.
     */
    private int selectedDateColor = Color.WHITE;
    private int selectedDateBgColor = 0xff2B92F9;

    /**
     * 有数据的日期
     */
    private int enableDateColor = 0xff222222;


    /**
     * 无数据的日期
     */
    private int disableDateColor = 0xff999999;

    private DateTime selectedDateTime;
    /**
     * Holds the date passed as setList's third argument; WeekPageAdapter passes the date it treats
     * as today.
     */
    private DateTime calendarStartDate;


    public WeekDayAdapter(Context context) {
        this.context = context;
        holoCircle = ContextCompat.getDrawable(context, R.drawable.holo_circle);
        solidCircle = ContextCompat.getDrawable(context, R.drawable.solid_circle);

        // SRC_ATOP keeps each drawable's shape but paints it in the given colour.
        holoCircle.setColorFilter(todayDateColor, PorterDuff.Mode.SRC_ATOP);
        solidCircle.setColorFilter(selectedDateBgColor, PorterDuff.Mode.SRC_ATOP);

    }


    public void setList(List<DateInfo> dateInfos, DateTime selectedDateTime, DateTime start, List<Long> selectDays) {
        this.selectedDateTime = selectedDateTime;
        this.calendarStartDate = start;

        // The flags are written onto the items before setItems, so the first draw already sees
        // them.
        CalendarUtil.setSelectableDays(dateInfos, selectDays, this.calendarStartDate);

        setItems(dateInfos);
    }

    public void setSelectedDateTime(DateTime selectedDateTime) {
        this.selectedDateTime = selectedDateTime;
        // Redrawing every cell clears the circle from the previously selected day.
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_calendar_day_layout;
    }


    class ViewHolder extends ListItemViewHolder<DateInfo> {

        @BindView(R.id.item_day)
        TextView dayTxt;

        @BindView(R.id.mark)
        ImageView mark;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(DateInfo item, int position) {

            if (item == null) {
                MLog.e(TAG, "dateInfo is null");
                return;
            }
            // Holders are recycled, so the marker is hidden first and only the branches below show
            // it again.
            mark.setVisibility(View.INVISIBLE);

            //去除millisofDay数据
            DateInfo dateInfo = getItem(position);
            // withMillisOfDay(0) drops the time of day, so only the calendar day is shown and
            // compared.
            DateTime dateTime = dateInfo.mDateTime.withMillisOfDay(0);
            dayTxt.setText(String.valueOf(dateTime.getDayOfMonth()));

            // The selected style wins over the today and data styles, and a selected day never
            // shows a marker.
            if (selectedDateTime != null && selectedDateTime.toLocalDate().equals(dateTime.toLocalDate())) {
                dayTxt.setBackground(solidCircle);
                dayTxt.setTextColor(selectedDateColor);
            } else {
                if (calendarStartDate != null && dateTime.toLocalDate().equals(calendarStartDate.toLocalDate())) {
                    // Every non-selected branch resets the background, because a recycled cell may
                    // still carry the solid circle.
                    dayTxt.setBackground(null);
                    dayTxt.setTextColor(todayDateTextColor);
                    // Today keeps its blue text whether or not it has data; only the marker shows
                    // that it does.
                    if (dateInfo.isEnable) {
                        mark.setVisibility(View.VISIBLE);
                    }
                } else {
                    dayTxt.setBackground(null);
                    if (dateInfo.isEnable) {
                        mark.setVisibility(View.VISIBLE);
                        dayTxt.setTextColor(enableDateColor);
                    } else {
                        dayTxt.setTextColor(disableDateColor);
                    }
                }
            }


        }
    }
}
