/*
 * Shows and edits the weekly guard schedule of one station, found by a serial number from the
 * launching intent or from the "sn" query parameter of its data URI. onCreate copies the station's
 * modes into a colour legend and loads the schedules into NewScheduleView. Tapping a schedule or
 * an empty slot, or pressing add, opens ScheduleAddTimeActivity with an EditTimeInfo. The returned
 * list replaces the shared schedules field and is redrawn. A successful reply to command 1254
 * writes that field back into the station parameters and saves the station.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.guard.ModeUtil;
import com.dortevex.battery.cam.guard.event.ShowSwitchScheduleEvent;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.logic.ScheduleManager;
import com.dortevex.battery.cam.guard.model.EditTimeInfo;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.ScheduleModeEnum;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewScheduleActivity extends BasicActivity {

    /**
     * The guide, edit and add screens all use this one code, so onActivityResult handles every
     * result in a single branch.
     */
    public static final int REQUEST_CODE_SAVE_SCHEDULE = 100;
    @BindView(R.id.ll_mode)
    LinearLayout mModeItemsLayout;

    @BindView(R.id.scheduleView)
    NewScheduleView mScheduleView;

    @BindView(R.id.toptip)
    ToptipsView toptip;

    private QueryStationData stationData;
    private StationParams stationParams;

    private ArrayList<Mode> modes = new ArrayList<>();

    private ArrayList<Schedule> schedules;
    private ModeManager modeManager;
    private MediaAccountInfo mediaAccountInfo;
    /**
     * Set only when the first-visit guide is launched. Together with a non-empty returned list it
     * makes onDestroy post the switch-schedule event.
     */
    private boolean isFirstAddSchedule = false;//是否第一次

    private static final String KEY_STATION_SN = "key_station_sn";

    /**
     * Written in onActivityResult and read only in onDestroy.
     */
    private boolean showSwitchSchedule = false;

    /**
     * When true, the disarm mode is listed first, schedules come from the new schedule list, and
     * home mode keeps its own legend colour instead of the disarmed colour.
     */
    private boolean isSupportCustomMode = false;

    public static void start(Context context, String stationSn) {
        Intent intent = new Intent(context, NewScheduleActivity.class);
        intent.putExtra(KEY_STATION_SN, stationSn);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_schedule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            MLog.e(TAG, "intent is null");
            finish();
            return;
        }
        String stationSn = intent.getStringExtra(KEY_STATION_SN);
        // A serial number in the data URI overrides the one passed as an extra.
        if (intent != null && intent.getData() != null) {
            stationSn = intent.getData().getQueryParameter("sn");
            MLog.d("Robin", "matchUri: " + stationSn);
        }
        // An empty serial number from either source ends the activity before any station lookup.
        if (TextUtils.isEmpty(stationSn)) {
            MLog.e(TAG, "stationSn is null");
            finish();
            return;
        }

        modeManager = new ModeManager();

        stationData = DataManager.getStationManager().getStationData(stationSn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }
        mediaAccountInfo = new MediaAccountInfo(stationData.app_conn,
                stationData.p2p_did, stationData.station_sn);
        stationParams = new StationParams(stationData.params, stationData);

        // Remote config decides support from the station's main firmware version. Doorbells and
        // floodlights are switched on below whatever it returns.
        this.isSupportCustomMode = RemoteConfig.getInstance().getSupportBoolean("hb_mode_custom_support_version",
                stationData.main_sw_version);

        if (stationData.isDoorBell()) {
            this.isSupportCustomMode = true;
        }
        if (stationData.isFloodLight()) {
            this.isSupportCustomMode = true;
        }
        ArrayList<Mode> tempModes = stationParams.getModes();
        Mode customMode = null;

        // Each mode is copied field by field, so edits here do not touch the objects in
        // stationParams. Mode 63 is held aside and modes 2 and 47 are never listed.
        for (Mode m : tempModes) {
            Mode item = new Mode();
            item.mode = m.mode;
            item.title = m.title;
            item.iconType = m.iconType;
            item.detail = m.detail;
            item.mode_action = m.mode_action;
            if (m.mode == GuardConstant.GUARD_TYPE_DISARM) {
                customMode = item;
                continue;
            }
            if (m.mode == GuardConstant.GUARD_TYPE_SCHEDULE || m.mode == GuardConstant.GUARD_TYPE_GEOFENCE) {
                continue;
            }
            modes.add(item);
        }

        // The disarm mode is put at the front of the legend only when custom mode is supported.
        // Otherwise it is left out entirely.
        if (customMode != null && isSupportCustomMode) {
            modes.add(0, customMode);
        }
        if (isSupportCustomMode) {
            // A null new-format list becomes empty, so the fallback below still runs.
            schedules = stationParams.getSchedules();
            if (schedules == null) {
                schedules = new ArrayList<>();
            }
            // With no new-format schedules the old list is used. If the station's default
            // background mode is home, home entries are also merged in for every day.
            if (ListUtil.isEmpty(schedules)) {
                schedules = stationParams.getOldSchedules();
                //只有设备默认背景模式不是安防模式
                if (stationParams.getScheduleModeDefault() == GuardConstant.GUARD_TYPE_HOME) {
                    MLog.i(TAG, "Default background mode is not DISARM");
                    showOldScheduleData();
                }
            }
        } else {
            // Stations without custom mode support only ever read the old schedule list.
            schedules = stationParams.getOldSchedules();
        }

        initModeList(modes);
        mScheduleView.setSupportCustomMode(isSupportCustomMode);
        mScheduleView.addSchedule(schedules);
        mScheduleView.setOnScheduleClickListener(onScheduleClickListener);

        // The flag is cleared right after launching the guide, so the guide appears only on the
        // first visit.
        if (ModeUtil.getFirstSchedule(this)) {
            isFirstAddSchedule = true;
            ScheduleGuideActivity.start(this, stationSn, REQUEST_CODE_SAVE_SCHEDULE);
            ModeUtil.setFirstSchedule(this, false);
        }

    }

    /**
     * Builds seven all-day home entries, one per week index 0 to 6, running 00:00 to 23:59.
     * ScheduleManager then merges them with the loaded schedules, and the result replaces the
     * field.
     */
    private void showOldScheduleData() {
        ArrayList<Schedule> oldSchedule = new ArrayList<>();
        int week = 7;
        for (int i = 0; i < week; i++) {
            Schedule s = new Schedule();
            s.mode_id = GuardConstant.GUARD_TYPE_HOME;
            s.start_h = 0;
            s.start_m = 0;
            s.end_h = 23;
            s.end_m = 59;
            s.week = i;
            oldSchedule.add(s);
        }
        schedules = ScheduleManager.mergeSchedules(oldSchedule, schedules);
    }

    /**
     * Adds one 70 x 25 dp tag per mode. The first tag gets a 5 dp left margin, the last a 20 dp
     * left and 15 dp right margin, and the rest a 20 dp left margin. With a single mode only the
     * first-tag branch runs, so there is no right margin.
     */
    private void initModeList(ArrayList<Mode> modeList) {
        if (ListUtil.isEmpty(modeList)) {
            return;
        }

        int count = modeList.size();
        LinearLayout.LayoutParams params;
        Mode item;
        for (int i = 0; i < count; i++) {
            item = modeList.get(i);
            params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 70), ScreenUtils.dip2px(this, 25));
            if (i == 0) {
                params.leftMargin = ScreenUtils.dip2px(this, 5);
            } else if (i == count - 1) {
                params.leftMargin = ScreenUtils.dip2px(this, 20);
                params.rightMargin = ScreenUtils.dip2px(this, 15);
            } else {
                params.leftMargin = ScreenUtils.dip2px(this, 20);
            }
            View modeView = LayoutInflater.from(this).inflate(R.layout.item_mode_tag, null);
            TextView text = modeView.findViewById(R.id.text);
            View ovalView = modeView.findViewById(R.id.oval_view);
            text.setText(item.title);
            // The cast needs oval_view's background in item_mode_tag to be a GradientDrawable, or
            // it throws ClassCastException.
            GradientDrawable ovalShape = (GradientDrawable) ovalView.getBackground();
            // Without custom mode support, home mode is drawn in the disarmed colour.
            if (!isSupportCustomMode && item.mode == GuardConstant.GUARD_TYPE_HOME) {
                ovalShape.setColor(ContextCompat.getColor(this, R.color.disarmed_color));
            } else {
                ovalShape.setColor(ContextCompat.getColor(this, ScheduleModeEnum.getModeColorByModeId(item.mode)));
            }
            mModeItemsLayout.addView(modeView, params);
        }
    }

    private NewScheduleView.OnSchduleClickListener onScheduleClickListener = new NewScheduleView.OnSchduleClickListener() {
        @Override
        public void onScheduleClick(Schedule click) {
            // Each schedule equal to the clicked one under Schedule.equals adds its week day. This
            // hands the edit screen every day on which that entry appears.
            ArrayList<Integer> enableDays = new ArrayList<>();
            if (!ListUtil.isEmpty(schedules)) {
                for (Schedule s : schedules) {
                    if (click.equals(s)) {
                        enableDays.add(s.week);
                    }
                }
            }

            EditTimeInfo info = new EditTimeInfo();
            info.setWeekList(enableDays);
            info.setEndHourTime(click.end_h);
            info.setEndMinuteTime(click.end_m);
            info.setStartHourTime(click.start_h);
            info.setStartMinuteTime(click.start_m);

            info.setCurrentMode(click.mode_id);
            // Marks the request as an edit of an existing entry, not a new one.
            info.setAddSchedule(false);
            ScheduleAddTimeActivity.start(NewScheduleActivity.this, info, stationData.station_sn,
                    REQUEST_CODE_SAVE_SCHEDULE);
            MLog.i(TAG, "Click Schedule = " + click.toString());
        }

        @Override
        public void onOtherSpaceClick(int week, int startTime, int endTime) {
            int sizeAll = 0;
            if (!ListUtil.isEmpty(schedules)) {
                sizeAll = schedules.size();
            }
            // sizeAll stays 0 for a null or empty list. The test is strictly greater than 105, so
            // a list of exactly 105 still opens the add screen.
            if (sizeAll > 105) {
                Toast.makeText(NewScheduleActivity.this, getString(R.string.mode_add_schedule_max_limit_tip),
                        Toast.LENGTH_SHORT).show();
                MLog.e(TAG, "Max num is 105!");
            } else {
                EditTimeInfo info = new EditTimeInfo();
                ArrayList<Integer> weeksArr = new ArrayList<>();
                weeksArr.add(week);
                info.setWeekList(weeksArr);
                // Only whole hours are passed for a tapped slot. Minutes keep EditTimeInfo's
                // defaults.
                info.setStartHourTime(startTime);
                info.setEndHourTime(endTime);
                info.setAddSchedule(true);
                ScheduleAddTimeActivity.start(NewScheduleActivity.this, info, stationData.station_sn,
                        REQUEST_CODE_SAVE_SCHEDULE);
            }
            MLog.i(TAG, "Click Null Schedule ,click week= " + week);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_SAVE_SCHEDULE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The returned list replaces the field entirely and can be null if the extra
                    // is missing. The redraw and the later write-back both use this list.
                    schedules = data.getParcelableArrayListExtra("add_schedule_list_data_key");
                    boolean isDeleted = data.getBooleanExtra("is_delete_schedule", false);

                    mScheduleView.addSchedule(schedules);

                    if (isFirstAddSchedule && !ListUtil.isEmpty(schedules)) {
                        showSwitchSchedule = true;
                    }
                    // Changes only the local stationParams copy.
                    if (isSupportCustomMode) {
                        stationParams.setScheduleModeDefault(GuardConstant.GUARD_TYPE_DISARM);
                    }
                    // The success toast is skipped when the returned result reports a deletion.
                    if (!isDeleted) {
                        Toast.makeText(this, getString(R.string.mode_schedule_add_success), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    @OnClick({R.id.activity_schedule_add})
    void addSchedule() {
        // Uses the same strictly-greater-than-105 test as the empty-slot tap.
        if (schedules != null && schedules.size() > 105) {
            Toast.makeText(NewScheduleActivity.this, getString(R.string.mode_add_schedule_max_limit_tip_new),
                    Toast.LENGTH_SHORT).show();
            MLog.e(TAG, "Max num is 15!");
            return;
        }
        EditTimeInfo info = new EditTimeInfo();
        //默认9:00-18:00
        info.setStartHourTime(9);
        info.setStartMinuteTime(0);
        info.setEndHourTime(18);
        info.setEndMinuteTime(0);

        // A new entry from the add button is preset to away mode, Monday to Friday.
        info.setCurrentMode(GuardConstant.GUARD_TYPE_AWAY);

        ArrayList<Integer> enableDays = new ArrayList<>();
        enableDays.add(Schedule.MON);
        enableDays.add(Schedule.TUE);
        enableDays.add(Schedule.WED);
        enableDays.add(Schedule.THU);
        enableDays.add(Schedule.FRI);
        info.setWeekList(enableDays);
        info.setAddSchedule(true);

        ScheduleAddTimeActivity.start(this, info, stationData.station_sn,
                REQUEST_CODE_SAVE_SCHEDULE);
    }

    @OnClick(R.id.activity_schedule_back)
    void pressBack() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the activity is torn down, so a subscriber elsewhere receives it once this
        // screen is gone.
        if (showSwitchSchedule) {
            EventBus.getDefault().post(new ShowSwitchScheduleEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Replies are ignored while finishing, when malformed, or when their transaction was not
        // started through this screen's mTransactions.
        if (isFinishing() || response == null || response.mZMediaCom == null || !mTransactions.isMyTransaction(
                response.mZMediaCom.transaction)) {
            return;
        }
        hideProgressDialog();
        if (response.mZMediaCom.mCommandType == 1254) {
            if (response.isSuccess()) {
                // The inner assignment stores the list in the public field, then the same list is
                // passed to the setter.
                stationParams.setSchedules(stationParams.schedules = schedules);
                DataManager.getStationManager().updateStation(stationData, false);
                mScheduleView.addSchedule(schedules);
            } else if (response.mIntRet == -129) {
                StationDataManager.getInstance().queryStations();
            } else {
                toptip.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData),
                        getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    @OnClick(R.id.doubt_btn)
    void onDoubtClick() {
        // The same key selects the FAQ page and is reported to statistics.
        JumpFAQUtil.start(this, "FAQ_Securityschedule");
        Statistics.report("FAQ_Securityschedule");
    }

}
