/*
 * Guide screen shown before a first schedule is added. onCreate reads the station serial from the
 * intent, loads that station's data and schedule list, and picks the tip text from a remote-config
 * support check on the station's main firmware version. The add button opens
 * ScheduleAddTimeActivity with a prefilled entry. When that screen returns RESULT_OK for
 * REQUEST_CODE_SAVE_SCHEDULE, the returned schedule list is passed back as this screen's own
 * result and the guide finishes.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.guard.model.EditTimeInfo;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;

public class ScheduleGuideActivity extends BasicActivity {

    /**
     * Extra key that start() writes the station serial under and onCreate reads it back from.
     */
    private static final String KEY_STATION_SN = "KEY_STATION_SN";
    @BindView(R.id.content)
    TextView content;
    private QueryStationData stationData;
    private StationParams stationParams;
    private ArrayList<Schedule> scheduleList;
    /**
     * Request code for ScheduleAddTimeActivity; onActivityResult acts only on results carrying it.
     */
    public final static int REQUEST_CODE_SAVE_SCHEDULE = 100;

    /**
     * The caller's requestCode is separate from REQUEST_CODE_SAVE_SCHEDULE; the caller receives
     * the list forwarded by onActivityResult.
     */
    public static void start(Activity activity, String devSn, int requestCode) {
        Intent intent = new Intent(activity, ScheduleGuideActivity.class);
        intent.putExtra(KEY_STATION_SN, devSn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_schedule_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each failed check below logs and finishes: a missing intent, an empty or null serial, or
        // a station unknown to the station manager all close the screen.
        if (getIntent() == null){
            MLog.e(TAG, "getIntent() return null");
            finish();
            return;
        }
        String stationSn = getIntent().getStringExtra(KEY_STATION_SN);
        if (TextUtils.isEmpty(stationSn)){
            MLog.e(TAG, "station_sn is null");
            finish();
            return;
        }
        stationData = DataManager.getStationManager().getStationData(stationSn);
        if (stationData == null){
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }
        stationParams = new StationParams(stationData.params, stationData);
        scheduleList = stationParams.getSchedules();
        // A null list becomes an empty one, so later code never sees null here.
        if (scheduleList == null){
            MLog.i(TAG, "scheduleList is null");
            scheduleList = new ArrayList<>();
        }
        // The newer tip text is used when remote config reports the hb_mode_custom_support_version
        // feature as supported for the station's main firmware version.
        if (RemoteConfig.getInstance().getSupportBoolean("hb_mode_custom_support_version", stationData.main_sw_version)){
            content.setText(getResources().getString(R.string.mode_guide_new_add_schedule_tip));
        }else {
            content.setText(getResources().getString(R.string.mode_guide_add_schedule_tip));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SAVE_SCHEDULE){
            // The list under "add_schedule_list_data_key" is forwarded under the same key, so the
            // caller of start() gets what the add screen saved. Other codes, or results that are
            // not RESULT_OK, are ignored and the guide stays open.
            scheduleList = data.getParcelableArrayListExtra("add_schedule_list_data_key");
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("add_schedule_list_data_key", scheduleList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.back_btn)
    void onBackClick(){
        finish();
    }

    @OnClick(R.id.add)
    void onAddClick(){
        // Prefilled new schedule: Monday to Friday, 9:00 to 18:00, away mode, flagged as an add
        // rather than an edit.
        EditTimeInfo editTimeInfo = new EditTimeInfo();
        editTimeInfo.setStartHourTime(9);
        editTimeInfo.setStartMinuteTime(0);
        editTimeInfo.setEndHourTime(18);
        editTimeInfo.setEndMinuteTime(0);
        editTimeInfo.setCurrentMode(GuardConstant.GUARD_TYPE_AWAY);
        ArrayList<Integer> weekList = new ArrayList<>();
        weekList.add(Schedule.MON);
        weekList.add(Schedule.TUE);
        weekList.add(Schedule.WED);
        weekList.add(Schedule.THU);
        weekList.add(Schedule.FRI);
        editTimeInfo.setWeekList(weekList);
        editTimeInfo.setAddSchedule(true);
        ScheduleAddTimeActivity.start(this, editTimeInfo, stationData.station_sn, REQUEST_CODE_SAVE_SCHEDULE);

    }
}
