/*
 * Shows a single week page as a seven-column grid of day cells driven by WeekDayAdapter. bind lays
 * out seven days ending on the day before the Sunday that closes the given date's Monday-based
 * week. It passes them to the adapter with the selection, today and the days that have data. A tap
 * on a cell that has data or is today highlights it locally and goes to onDateSelectListener,
 * which WeekPageAdapter sets on each page it creates.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.history.model.DateInfo;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarWeekView extends RelativeLayout {

    private static final String TAG = CalendarWeekView.class.getSimpleName();
    @BindView(R.id.day_grid_view)
    RecyclerView recyclerView;
    public OnDateSelectListener onDateSelectListener;

    private WeekDayAdapter dayAdapter;

    public CalendarWeekView(Context context) {
        this(context, null);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.page_calendar_day_layout, this);
        ButterKnife.bind(this);

        dayAdapter = new WeekDayAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), CalendarConstant.CALENDAR_SHOW_COLUMN));
        recyclerView.setAdapter(dayAdapter);

        dayAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<DateInfo>() {
            @Override
            public void onClickItem(int position, DateInfo item, View view) {
                // Taps are ignored while no listener is set, and on days that are neither enabled
                // nor today.
                if (onDateSelectListener != null && (item.isEnable || item.isToday)) {
                    // This page redraws its highlight at once; other pages only pick up the
                    // selection when they are bound again.
                    dayAdapter.setSelectedDateTime(item.mDateTime);
                    onDateSelectListener.onDateSelect(item.mDateTime);
                }
            }
        });

    }

    public void bind(DateTime selectPageTime, DateTime selectedDateTime, DateTime today, List<Long> selectDays) {

        // A null date leaves the page showing whatever it was last bound with.
        if (selectPageTime == null) {
            return;
        }
        MLog.d(TAG, "bind calendar start date.");

        ArrayList<DateTime> weekData = new ArrayList<>();

        ArrayList<DateInfo> showDateInfos = new ArrayList<>();
        // withDayOfWeek(7) is the Sunday ending the Monday-based week; WeekPageAdapter passes a
        // Saturday, so this is the next day, and stepping back seven to one days gives the Sunday
        // before through that Saturday.
        DateTime weekEnd = selectPageTime.withDayOfWeek(7);

        for (int i = 0; i < 7; i++) {
            weekData.add(weekEnd != null ? weekEnd.plusDays(i - 7) : null);
            showDateInfos.add(new DateInfo(weekData.get(i)));
        }

        // The third argument is today, which WeekDayAdapter uses for the today style and
        // CalendarUtil uses for the isToday flag.
        dayAdapter.setList(showDateInfos, selectedDateTime, today, selectDays);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public interface OnDateSelectListener {
        void onDateSelect(DateTime selectTime);
    }

}
