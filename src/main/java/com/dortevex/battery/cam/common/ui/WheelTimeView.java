/*
 * Holds year, month and day in three plain NumberPickers; the month wheel runs 1 to 12, unlike
 * Calendar's months, which start at 0. mStart and mEnd bound the pick. Each user change of year or
 * month, and each setDate or setRangDate, runs applyRange. That recomputes the year bounds, then
 * the month bounds from the year, then the day bounds from the year and month. The default range
 * is a hundred years either side of the construction time, with that day shown. The listener hears
 * of the date only when returnData() builds a Calendar from the three values.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Year, month and day wheels shown inline. The picked date goes to the OnTimeSelectListener when
 * returnData() is called; only dates inside the range can be picked.
 */
public class WheelTimeView extends LinearLayout {

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    /**
     * setRangDate stores clones, so later changes to the caller's Calendar objects do not move the
     * range.
     */
    private Calendar mStart;
    private Calendar mEnd;
    private String mYearLabel = "";
    private String mMonthLabel = "";
    private String mDayLabel = "";
    private TimePickerView.OnTimeSelectListener mTimeSelectListener;

    public WheelTimeView(Context context) {
        this(context, null);
    }

    public WheelTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mYear = addWheel(context);
        mMonth = addWheel(context);
        mDay = addWheel(context);
        // The day wheel gets no listener because a day change never moves other bounds;
        // NumberPicker calls this only for changes the user makes.
        NumberPicker.OnValueChangeListener rangeKeeper = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                applyRange();
            }
        };
        mYear.setOnValueChangedListener(rangeKeeper);
        mMonth.setOnValueChangedListener(rangeKeeper);
        Calendar now = Calendar.getInstance();
        mStart = (Calendar) now.clone();
        mStart.add(Calendar.YEAR, -100);
        mEnd = (Calendar) now.clone();
        mEnd.add(Calendar.YEAR, 100);
        // Must follow the range setup above, because setDate reads mStart and mEnd.
        setDate(now);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Zero width with weight 1 gives the three wheels equal thirds of the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Labels put after the year, month and day numbers; hours, minutes and seconds are not shown. */
    public WheelTimeView setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mYearLabel = year == null ? "" : year;
        mMonthLabel = month == null ? "" : month;
        mDayLabel = day == null ? "" : day;
        // The lambdas read the label fields each time a value is drawn.
        mYear.setFormatter(value -> value + mYearLabel);
        mMonth.setFormatter(value -> value + mMonthLabel);
        mDay.setFormatter(value -> value + mDayLabel);
        return this;
    }

    /** The text size of the wheels, in sp. */
    public WheelTimeView setContentSize(int sizeSp) {
        // scaledDensity follows the user's font scale; 18 sp at a scale of 3.0 gives 54 px.
        float px = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        mYear.setTextSize(px);
        mMonth.setTextSize(px);
        mDay.setTextSize(px);
        return this;
    }

    public void setRangDate(Calendar start, Calendar end) {
        mStart = (Calendar) start.clone();
        mEnd = (Calendar) end.clone();
        applyRange();
    }

    public void setDate(Calendar date) {
        // The range is widened to include the date so setValue accepts it; applyRange then narrows
        // it again, and the picker moves a year outside the range to the nearest end.
        mYear.setMinValue(Math.min(date.get(Calendar.YEAR), mStart.get(Calendar.YEAR)));
        mYear.setMaxValue(Math.max(date.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)));
        mYear.setValue(date.get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        mDay.setMinValue(1);
        // Uses the date's own month length so the day value fits before applyRange sets the real
        // bounds.
        mDay.setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(date.get(Calendar.DAY_OF_MONTH));
        applyRange();
    }

    /** Makes the wheels visible. */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void setTimeSelectListener(TimePickerView.OnTimeSelectListener listener) {
        mTimeSelectListener = listener;
    }

    /** Hands the picked date, at midnight, to the listener. */
    public void returnData() {
        if (mTimeSelectListener == null) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        // Clearing zeroes the time fields, so the result is midnight in the default time zone.
        picked.clear();
        // Turns the 1-based month wheel back into Calendar's 0-based month.
        picked.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        Date date = picked.getTime();
        mTimeSelectListener.onTimeSelect(date, this);
    }

    /** Keeps each wheel inside the range and the day inside the month. */
    private void applyRange() {
        // The order is year, then month, then day, because each step reads the value the previous
        // wheel was clamped to.
        mYear.setMinValue(mStart.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        int year = mYear.getValue();
        // With a range from 15 March 2020 to 5 October 2024, year 2020 allows months 3 to 12 and
        // year 2024 allows months 1 to 10.
        int minMonth = year == mStart.get(Calendar.YEAR) ? mStart.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) + 1 : 12;
        mMonth.setMinValue(minMonth);
        mMonth.setMaxValue(maxMonth);
        int month = mMonth.getValue();
        // The first of the picked month gives its length, for example 29 for February 2024.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // The day only has a lower bound above 1 in the start month of the start year; in the
        // range above, March 2020 allows days 15 to 31.
        int minDay = year == mStart.get(Calendar.YEAR) && month == minMonth && minMonth == mStart.get(Calendar.MONTH) + 1
                ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == mEnd.get(Calendar.YEAR) && month == maxMonth && maxMonth == mEnd.get(Calendar.MONTH) + 1
                ? mEnd.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay.setMinValue(minDay);
        mDay.setMaxValue(maxDay);
    }
}
