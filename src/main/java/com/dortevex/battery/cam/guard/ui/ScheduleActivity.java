/*
 * Shows one station's guard schedules in a ScheduleView and handles adding new ones. onCreate
 * reads the station serial from the launch intent, gets the station's data from DataManager, wraps
 * its params in StationParams and converts the stored schedule into a TimeInfo list. It finishes
 * early if the serial or the station data is missing, and uses an empty list if conversion gives
 * null. On the first visit, as recorded by ModeUtil, it opens ScheduleGuideActivity for a result
 * and clears the flag. A returned list replaces the shown schedules, and the add button is capped
 * at 15 entries.
 */
package com.dortevex.battery.cam.guard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.guard.ModeUtil;
import com.dortevex.battery.cam.guard.model.TimeInfo;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleActivity extends BasicActivity {
    /**
     * Passed to ScheduleGuideActivity; onActivityResult reads the returned list only when the
     * result carries this code.
     */
    public static final int REQUEST_CODE_SAVE_SCHEDULE = 100;

    private static final String KEY_STATION_SN = "KEY_STATION_SN";

    /**
     * The serial travels in the KEY_STATION_SN extra, and onCreate finishes the screen when that
     * extra is missing or empty.
     */
    public static void start(Context context, String stationSn) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.putExtra(KEY_STATION_SN, stationSn);
        context.startActivity(intent);
    }
    @BindView(R.id.schedule_view)
    ScheduleView mScheduleView;

    /**
     * Schedules currently shown. The guide result replaces the whole list, and onAddClick checks
     * its size against the limit of 15.
     */
    private ArrayList<TimeInfo> timeInfos;

    private StationParams stationParams;
    private QueryStationData stationData;

    @Override
    protected int getLayout() {
        return R.layout.activity_schedule_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() == null) {
            MLog.e(TAG,"getIntent() return null");
            finish();
            return;
        }


        String station_sn = getIntent().getStringExtra(KEY_STATION_SN);
        if(TextUtils.isEmpty(station_sn)) {
            MLog.e(TAG,"station_sn is null");
            finish();
            return;
        }


        stationData = DataManager.getStationManager().getStationData(station_sn);
        if(stationData == null) {
            MLog.e(TAG,"stationData is null");
            finish();
            return;
        }


        // Builds StationParams from the raw params together with the station data so the stored
        // schedule can be read through getSchedule.
        this.stationParams = new StationParams(stationData.params,stationData);

        // The cast needs the returned list to be an ArrayList. A null result is replaced by an
        // empty list so that addSechedule and the size check in onAddClick always get a list.
        this.timeInfos = (ArrayList<TimeInfo>) TimeInfo.toTimeInfoList(stationParams.getSchedule());
        if(timeInfos == null) {
            MLog.i(TAG,"timeInfos is null");
            this.timeInfos = new ArrayList<>();
        }

        setListener();


        mScheduleView.addSechedule(timeInfos);
        MLog.i(TAG, "FirstSchedule:"+ ModeUtil.getFirstSchedule(this));
        // The flag is cleared right after the guide is launched, so the guide opens automatically
        // only while the stored flag is still true.
        if(ModeUtil.getFirstSchedule(this)){
            ScheduleGuideActivity.start(this, station_sn, REQUEST_CODE_SAVE_SCHEDULE);
            ModeUtil.setFirstSchedule(this, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the list already shown stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SAVE_SCHEDULE:
                    // Takes the guide's list from the "add_schedule_list_data_key" extra and
                    // redraws the view with it.
                    this.timeInfos = data.getParcelableArrayListExtra("add_schedule_list_data_key");
                    mScheduleView.addSechedule(timeInfos);
                    break;

                default:
                    break;
            }
        }
    }

    private void setListener() {
        mScheduleView.setOnScheduleClickListener(new ScheduleView.OnSchduleClickListener() {

            @Override
            public void onScheduleClick(List<Schedule> schedule,int x,int y) {

                // Only show the chooser popup when several schedules share the clicked slot
                if(schedule.size() != 1 && schedule.size() >= 1) {
                    SchedulePopWindow schedulePopWindow = new SchedulePopWindow(ScheduleActivity.this);
                    schedulePopWindow.setSechedule(schedule);
                    schedulePopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });

                    // The popup is placed at the x and y coordinates of the click that the view
                    // reported.
                    schedulePopWindow.showAtLocation(mScheduleView,x,y);
                }
            }


            @Override
            public void onHourClick(Schedule schedule) {

            }
        });

    }

    @OnClick(R.id.activity_schedule_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.activity_schedule_add)
    void onAddClick() {
        // With 15 or more entries the add stops and a toast is shown. A null list skips this
        // check.
        if(timeInfos != null && timeInfos.size() >= 15) {
            Toast.makeText(ScheduleActivity.this, getString(R.string.mode_add_schedule_max_limit_tip),Toast.LENGTH_SHORT).show();
            MLog.e(TAG, "Max num is 15!");
            return;
        }
        TimeInfo timeInfo = new TimeInfo();
        // A new entry is enabled for today's day type and for the ms type.
        timeInfo.enable(TimeInfo.getTodayType());
        timeInfo.enable(TimeInfo.MakType.ms);
        int hour = new Date().getHours();
        // Times are stored as hour times 100. At hour 14 the start is 1400 and the end is 1600. At
        // hour 23 the end wraps to ((23+2)%24)*100 = 100.
        timeInfo.mStartTime = hour*100;
        timeInfo.mOverTime = ((hour + 2) % 24) * 100;
        timeInfo.guardType = 1;

    }
}
