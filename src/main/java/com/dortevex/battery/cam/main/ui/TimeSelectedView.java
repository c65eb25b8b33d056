/*
 * A time picker of three wheels (AM/PM, hour 0–23, minute 0–59), bound by ButterKnife after
 * inflation. setTime positions the hour and minute wheels; scrolling either of them stores the new
 * hour or minute and reports both to the registered listener. The AM/PM wheel is filled and shown
 * but gets no listener here.
 */
package com.dortevex.battery.cam.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.common.ui.MWheelView;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectedView extends LinearLayout {
    @BindView(R.id.time_am_pm)
    MWheelView mTimeAmPm;
    @BindView(R.id.time_hours)
    MWheelView mTimeHours;
    @BindView(R.id.time_mins)
    MWheelView mTimeMinis;

    private List<String> mAmPm = new ArrayList<>();
    /**
     * The adapter wraps mAmPm, which initData fills with the two localized labels before the
     * adapter is attached to the wheel.
     */
    private ArrayWheelAdapter mAmPmAdapter = new ArrayWheelAdapter(mAmPm);
    private int hour;
    private int min;
    private OnTimeSelectedLisener onTimeSelectedLisener;

    public TimeSelectedView(Context context) {
        this(context, null);
    }

    public TimeSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_selected, this);
        // Must follow inflation, because binding looks up the three wheel ids among the children
        // just added.
        ButterKnife.bind(this);

        initData();
        setListener();
    }

    private void initData() {

        mAmPm.add(getResources().getString(R.string.mode_time_am));
        mAmPm.add(getResources().getString(R.string.mode_time_pm));

        mTimeAmPm.setCyclic(false);
        mTimeAmPm.setAdapter(mAmPmAdapter);
        // Both numeric ranges start at 0, so a wheel index equals its value: index 7 on the hour
        // wheel is hour 7.
        mTimeHours.setAdapter(new NumericWheelAdapter(0, 23));
        mTimeMinis.setAdapter(new NumericWheelAdapter(0, 59));
    }

    public void setTime(int hour, int min) {

        this.hour = hour;
        this.min = min;
        // Values are used directly as wheel indices, so callers should pass an hour of 0–23 and a
        // minute of 0–59 to match the adapters.
        mTimeHours.setCurrentItem(this.hour);
        mTimeMinis.setCurrentItem(this.min);
    }

    private void setListener() {
        mTimeHours.setOnItemSelectedListener(index -> {
            this.hour = index;
            if (onTimeSelectedLisener != null) {
                // The index argument is always -1 from these wheels; the last known minute goes
                // out with the new hour, and the other way round, so the listener always gets a
                // whole time.
                onTimeSelectedLisener.onSelected(-1, hour, min);
            }
        });

        mTimeMinis.setOnItemSelectedListener(index -> {
            this.min = index;
            if (onTimeSelectedLisener != null) {
                onTimeSelectedLisener.onSelected(-1, hour, min);
            }
        });
    }

    public void setOnTimeSelectedLisener(OnTimeSelectedLisener onTimeSelectedLisener) {
        this.onTimeSelectedLisener = onTimeSelectedLisener;
    }

    public void setScrollView(ScrollView scrollView) {
        mTimeAmPm.setScrollView(scrollView);
        mTimeHours.setScrollView(scrollView);
        mTimeMinis.setScrollView(scrollView);
    }

    public interface OnTimeSelectedLisener {
        void onSelected(int index, int hours, int min);
    }
}
