/*
 * Shows one schedule entry as an "HH:MM-HH:MM" range. Its text view is bound in onFinishInflate,
 * so the view must come from an inflated layout before bind is called.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortevex.battery.cam.R;

import java.text.DecimalFormat;

public class ItemSchedulePopView  extends LinearLayout {

    @BindView(R.id.item_schedule)
    TextView mTextView;


    public ItemSchedulePopView(Context context) {
        super(context);
    }

    public ItemSchedulePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * startTime and endTime are read as minutes, split into hours with /60 and minutes with %60.
     * For example 510 and 1080 give "08:30-18:00". A null schedule leaves the text unchanged.
     */
    public void bind(Schedule schedule){
        if (schedule == null){
            return;
        }

        // The "00" pattern pads to at least two digits and does not cap larger values.
        DecimalFormat decimalFormatH = new DecimalFormat("00");
        String start = decimalFormatH.format(schedule.startTime / 60);
        start += ":"+ decimalFormatH.format(schedule.startTime % 60);
        start += "-"+ decimalFormatH.format(schedule.endTime / 60);
        start += ":"+ decimalFormatH.format(schedule.endTime % 60);

        mTextView.setText(start);
    }
}
