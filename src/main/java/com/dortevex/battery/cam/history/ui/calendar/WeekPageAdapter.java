/*
 * Supplies the ViewPager with one CalendarWeekView per week, from the week holding
 * CalendarConstant.START_TIME to the week holding the day the adapter was built or last refreshed.
 * Position 0 is the oldest week and getCount() - 1 the current one, and each page is bound from
 * endDate and its position through CalendarUtil. Views removed by destroyItem wait in a queue
 * until instantiateItem reuses them. POSITION_NONE makes every notifyDataSetChanged rebuild all
 * pages with the current selection and selectable days. The adapter listens for day taps on each
 * page it creates and forwards them to its own listener.
 */
package com.dortevex.battery.cam.history.ui.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dortevex.cambase.log.MLog;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public class WeekPageAdapter extends PagerAdapter implements CalendarWeekView.OnDateSelectListener {

    private static final String TAG = WeekPageAdapter.class.getSimpleName();

    private int pageCount = 0;
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Also passed to each page as today, and compared in refreshCalendar to detect that a new day
     * has begun.
     */
    private DateTime calendarDate = new DateTime(); //记录日历最后的一个日期
    /**
     * Start-of-day milliseconds of the days that have data; until setSelectableDays is called it
     * is null and no day is marked.
     */
    private List<Long> selectableDays;
    private Context context;
    private CalendarWeekView.OnDateSelectListener onDateSelectListener;
    private LinkedList<CalendarWeekView> calendarDayViews;

    /**
     * Starts as the current moment, so today shows as selected until another date is chosen.
     */
    private DateTime selectedDateTime = new DateTime();

    public WeekPageAdapter(Context context) {
        this.context = context;
        calendarDayViews = new LinkedList<>();
        initDate();

    }

    private void initDate() {
        // Only the date part of START_TIME is parsed, which gives local midnight of that day.
        startDate = new DateTime(CalendarUtil.getStringToDate(CalendarConstant.START_TIME));
        // endDate and calendarDate both take the current moment; pageCount is derived from them,
        // so it grows by one when a refresh falls in a new week.
        calendarDate = endDate = new DateTime(new Date());
        pageCount = CalendarUtil.getPageCount(startDate, endDate);

        MLog.i(TAG, "pageCount : " + pageCount);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarWeekView dayView;

        // A new view is created only when no destroyed one is waiting; new views get this adapter
        // as their tap listener, and reused views already have it.
        if (calendarDayViews.size() == 0) {
            dayView = new CalendarWeekView(context);
            dayView.setOnDateSelectListener(this);
            MLog.i(TAG, "instantiateItem 重新创建Item");
        } else {
            dayView = calendarDayViews.removeFirst();
            MLog.i(TAG, "instantiateItem 复用缓存");
        }
        // Each page is bound with its closing Saturday; with 10 pages, position 7 gets the
        // Saturday two weeks before the current week's Saturday.
        dayView.bind(CalendarUtil.getPageEndDateTime(endDate, position, getCount()), selectedDateTime, calendarDate, selectableDays);
        container.addView(dayView);
        return dayView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MLog.i(TAG, "destroyItem position : " + position);
        View view = (View) object;
        container.removeView(view);
        calendarDayViews.add((CalendarWeekView) view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, which is how a new selection or new data reaches pages already
        // shown.
        return POSITION_NONE;
    }

    public void setOnDateSelectListener(CalendarWeekView.OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
    }

    public void setSelectableDays(List<Long> list) {
        MLog.d(TAG, "setSelectableDays");
        this.selectableDays = list;
        notifyDataSetChanged();
    }


    public DateTime getPageFirstDateTime(int position) {
        return CalendarUtil.getPageFirstDateTime(endDate, position, getCount());
    }

    /**
     * 获取选择时间所处的页面位置
     *
     * @return 当前处在的位置
     */
    public int getCurrentDatePage(DateTime currentDate) {

        if (currentDate == null) {
            MLog.d(TAG, "the current data is null.");
            return -1;
        } else {
            // The start is compared by instant and the end by calendar day, so any time on the end
            // day is still in range.
            if (currentDate.getMillis() < startDate.getMillis() ||
                    currentDate.toLocalDate().isAfter(endDate.toLocalDate())) { //不在期间
                MLog.d(TAG, "the current data beyond the scope.");
                return -1;
            }
        }

        // Counts the pages from the date's week to the end and subtracts them from the total; a
        // date in the current week gives 1 page and therefore the index getCount() - 1.
        int currentIndex = getCount() - CalendarUtil.getPageCount(currentDate, endDate);
        MLog.d(TAG, "the current data page position = " + currentIndex);
        return currentIndex;
    }

    public void setSelectedDate(DateTime selectedDateTime) {
        MLog.d(TAG, "setSelectableDays");
        this.selectedDateTime = selectedDateTime;
        notifyDataSetChanged();
    }

    public void refreshCalendar() {

        DateTime now = new DateTime();

        //精确到日比较
        boolean isLastCalendar = now.withTimeAtStartOfDay().getMillis() !=
                calendarDate.withTimeAtStartOfDay().getMillis();

        if (isLastCalendar) {
            MLog.d(TAG, "start refresh calendar.");
            initDate();
            notifyDataSetChanged();
        } else {
            MLog.d(TAG, "Unwanted refresh calendar.");
        }


    }

    @Override
    public void onDateSelect(DateTime selectTime) {
        // Stored so that pages bound later show the tapped day as selected.
        selectedDateTime = selectTime;
        if (onDateSelectListener != null) {
            onDateSelectListener.onDateSelect(selectTime);
        }
    }

}
