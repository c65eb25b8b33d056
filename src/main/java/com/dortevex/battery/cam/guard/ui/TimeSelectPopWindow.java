/*
 * A full-width popup, 230 dp tall, that hosts a TimeSelectedView preset to the given hour and
 * minute. The picker's callback copies each new am/pm, hour and minute into this window's fields.
 * Confirm forwards those fields to the OnTimeViewSelectListener, cancel only notifies it, and both
 * dismiss the popup.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.main.ui.TimeSelectedView;
import com.dortevex.cambase.util.ScreenUtils;

/**
 * 时间选择
 */
public class TimeSelectPopWindow extends PopupWindow {

    private OnTimeViewSelectListener onTimeViewSelectListener;

    /**
     * Defaults used by the one-argument constructor; init pushes them into the picker.
     */
    private int hour = 12;

    private int min = 30;

    /**
     * Stays 0 until the picker reports a selection, so confirming without touching the picker
     * sends 0.
     */
    private int ampm;

    public TimeSelectPopWindow(Context context) {
        super(context);
        init(context);
    }

    /**
     * The fields are set before init because init passes them to the picker.
     */
    public TimeSelectPopWindow(Context context, int hour, int min) {
        super(context);
        this.hour = hour;
        this.min = min;
        init(context);
    }

    private void init(Context context) {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ScreenUtils.dip2px(context, 230));
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_select, null);
        TimeSelectedView timeView = view.findViewById(R.id.ts_timeSelectView);
        timeView.setTime(hour, min);
        // Keeps only the latest selection; nothing reaches the listener until confirm is pressed.
        timeView.setOnTimeSelectedLisener(new TimeSelectedView.OnTimeSelectedLisener() {
            @Override
            public void onSelected(int ampm, int hour, int min) {
                TimeSelectPopWindow.this.ampm = ampm;
                TimeSelectPopWindow.this.hour = hour;
                TimeSelectPopWindow.this.min = min;
            }
        });

        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(onClickListener);

        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(onClickListener);
        this.setContentView(view);
        this.setFocusable(true);
    }

    /**
     * Field initializers run after super() and before the constructor body, so this listener
     * already exists when init attaches it to both buttons.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    if (onTimeViewSelectListener != null) {
                        onTimeViewSelectListener.confirmTime(ampm, hour, min);
                    }
                    TimeSelectPopWindow.this.dismiss();
                    break;
                case R.id.tv_cancel:
                    if (onTimeViewSelectListener != null) {
                        onTimeViewSelectListener.cancel();
                    }
                    TimeSelectPopWindow.this.dismiss();
                    break;
            }
        }
    };

    public void setOnTimeViewSelectListener(OnTimeViewSelectListener onTimeViewSelectListener) {
        this.onTimeViewSelectListener = onTimeViewSelectListener;
    }


    interface OnTimeViewSelectListener {
        void confirmTime(int ampm, int hour, int min);

        void cancel();
    }
}
