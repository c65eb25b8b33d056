/*
 * Full-screen date picker that reports the chosen day to other components through EventBus. The
 * caller passes a transaction tag, and optionally a starting date in milliseconds, as intent
 * extras. These are read in onCreate, and again in onNewIntent when the activity is reused. The
 * wheel's range ends at the current day. Confirming asks the wheel for its data; onTimeSelect then
 * receives the date, posts a SelectDateEvent carrying the tag and closes the screen.
 */
package com.dortevex.battery.cam.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.common.vo.SelectDateEvent;
import com.dortevex.cambase.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class CalendarSelectActivity extends BasicActivity implements TimePickerView.OnTimeSelectListener {

    /**
     * Caller-defined tag copied unchanged into every SelectDateEvent; it stays null if the extra
     * is absent.
     */
    public static final String TRANSACTION = "transaction";
    public static final String SELECT_DATE = "select_date";
    private String transaction;
    private long selectDate;

    @BindView(R.id.activity_calendar_timepicker)
    WheelTimeView mWheelTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls use mWheelTimeView, which CalendarSelectActivity_ViewBinding assigns, so the
        // binding must already exist at this point.
        initTimeView();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000,1,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(TimeUtil.getYear(),
                TimeUtil.getMonth(),TimeUtil.getDay());
        mWheelTimeView.setRangDate(startDate,endDate);
        mWheelTimeView.show();
        mWheelTimeView.setTimeSelectListener(this);
        Intent intent = getIntent();
        if(null != intent){
            if(intent.hasExtra(TRANSACTION)){
                transaction = intent.getStringExtra(TRANSACTION);
            }
            if(intent.hasExtra(SELECT_DATE)){
                selectDate = intent.getLongExtra(SELECT_DATE,0L);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectDate);
                mWheelTimeView.setDate(calendar);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(null != intent){
            if(intent.hasExtra(TRANSACTION)){
                transaction = intent.getStringExtra(TRANSACTION);
            }
            if(intent.hasExtra(SELECT_DATE)){
                selectDate = intent.getLongExtra(SELECT_DATE,0L);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(selectDate);
                mWheelTimeView.setDate(calendar);
            }
        }
    }

    private void initTimeView() {
        //时间选择器
        mWheelTimeView.setLabel("", "", "", "", "", "")
                .setContentSize(17);
    }

    /**
     * onTimeSelect is this activity's selection listener, registered in onCreate; the confirm
     * button only asks the wheel to return its data.
     */
    @OnClick(R.id.tv_confirm)
    void onOkClick(){
        mWheelTimeView.returnData();
    }

    @OnClick(R.id.tv_cancel)
    void onCloseClick(){
        onBackPressed();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A null date posts nothing, but the screen still closes.
        if(date != null){
            DateTime dateTime = new DateTime(date.getTime());
            SelectDateEvent selectDateEvent = new SelectDateEvent(transaction,dateTime);
            EventBus.getDefault().post(selectDateEvent);
        }
        onBackPressed();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_calendar_layout;
    }
}
