/*
 * Combines a seven-column weekday header with a ViewPager of week pages, each page a
 * CalendarWeekView supplied by WeekPageAdapter. After inflation and binding, the pager opens on
 * its last page, which is the week holding today. Day taps travel from CalendarWeekView through
 * WeekPageAdapter to the listener registered here. Page swipes report the Sunday that opens the
 * newly shown week. Callers pass the selectable days and the selected date in through the adapter,
 * which rebuilds every page when either changes.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;

import java.util.List;

import org.joda.time.DateTime;

public class Calendar extends RelativeLayout {

    private static final String TAG = Calendar.class.getSimpleName();
    @BindView(R.id.weekRecyclerView)
    RecyclerView weekRecyclerView;
    @BindView(R.id.dayViewPager)
    ViewPager dayViewPager;

    private WeekTitleAdapter weekAdapter;
    private WeekPageAdapter dayPageAdapter;
    /**
     * Receives taps forwarded from WeekPageAdapter; while it is null, taps are only logged.
     */
    private CalendarWeekView.OnDateSelectListener onDateSelectListener;
    private OnFirstDateChangeListener onFirstDateChangeListener;

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Calendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating into this view has to come before ButterKnife.bind, which looks up
        // weekRecyclerView and dayViewPager among the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_layout, this);
        ButterKnife.bind(this);

        weekAdapter = new WeekTitleAdapter(getContext());
        // Seven columns line the header up with the seven-cell day grid of each CalendarWeekView.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), CalendarConstant.CALENDAR_SHOW_COLUMN));
        weekRecyclerView.setAdapter(weekAdapter);

        // Under a right-to-left layout the header is hidden and only the day pages show.
        weekRecyclerView.setVisibility(AndroidUtil.isRTL() ? View.GONE : View.VISIBLE);

        dayPageAdapter = new WeekPageAdapter(getContext());
        dayViewPager.setAdapter(dayPageAdapter);
        // Pages run from the oldest week at 0 to the current week at getCount() - 1, so this opens
        // on the current week.
        dayViewPager.setCurrentItem(dayPageAdapter.getCount() - 1);

        dayPageAdapter.setOnDateSelectListener(new CalendarWeekView.OnDateSelectListener() {
            @Override
            public void onDateSelect(DateTime selectTime) {
                if (onDateSelectListener != null) {
                    onDateSelectListener.onDateSelect(selectTime);
                } else {
                    MLog.e(TAG, "onDateSelectListener is null");
                }
            }
        });

        dayViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MLog.d(TAG, "onPageSelected position :" + position);
                if (onFirstDateChangeListener != null) {
                    // Position p maps to the Sunday (count - 1 - p) weeks before the current
                    // week's Sunday; with 10 pages, position 7 gives the Sunday two weeks earlier.
                    onFirstDateChangeListener.onFirstDateChange(dayPageAdapter.getPageFirstDateTime(position));
                } else {
                    MLog.e(TAG, "onFirstDateChangeListener is null");
                }
            }
        });
    }

    /**
     * 设置可提供事件查询的日期
     */
    public void setSelectableDays(List<Long> selectableDays) {
        if (dayPageAdapter != null) {
            dayPageAdapter.setSelectableDays(selectableDays);
        } else {
            MLog.e(TAG, "dayPageAdapter is null");
        }
    }

    /**
     * 设置选中日期
     */
    public void setSelectedDate(DateTime selectedDate) {
        if (dayPageAdapter != null) {
            // The page is switched first, then setSelectedDate rebuilds all pages with the new
            // highlight; a date before the start or after today makes getCurrentDatePage return
            // -1.
            dayViewPager.setCurrentItem(dayPageAdapter.getCurrentDatePage(selectedDate));
            dayPageAdapter.setSelectedDate(selectedDate);
        } else {
            MLog.e(TAG, "dayPageAdapter is null");
        }
    }

    public void setOnDateSelectListener(CalendarWeekView.OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public void setOnFirstDateChangeListener(OnFirstDateChangeListener onFirstDateChangeListener) {
        this.onFirstDateChangeListener = onFirstDateChangeListener;
    }

    /**
     * 刷新日历日期
     */
    public void refreshCalendar() {
        if (dayPageAdapter != null) {
            // The adapter only rebuilds when the calendar day has changed since it last computed
            // its range.
            dayPageAdapter.refreshCalendar();
        } else {
            MLog.e(TAG, "dayPageAdapter is null");
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Receives the Sunday that opens the week page that has just become selected.
     */
    public interface OnFirstDateChangeListener {
        void onFirstDateChange(DateTime dateTime);
    }

}
