/*
 * Screen for adding, editing or deleting one time range in a station's guard schedule. onCreate
 * loads the station by serial number, builds the editable schedule list and the selectable modes,
 * and keeps two copies of the incoming range: mTempTimeInfo holds the original values and
 * mSelectTimeInfo collects the user's edits. On save, entries matching the original range are
 * removed, each chosen day becomes one entry (two if the range runs past midnight), the result is
 * merged and sent through ModeManager or the legacy hub command. Replies arrive as EventBus events
 * filtered by transaction; on success the cached station params are updated and the new list is
 * returned through setResult.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.base.statistics.StatConstants;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.binder.vo.PostStationParamsVo;
import com.dortevex.battery.cam.common.adapter.BaseListAdapter;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.doorbell.mqtt.manager.DoorbellSettingRequestCallbak;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPub;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.logic.ScheduleManager;
import com.dortevex.battery.cam.guard.model.EditTimeInfo;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.guard.model.TimeInfo;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.battery.cam.zmedia.utils.ZmediaUtil;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.vo.ErrorVo;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the checked-change listener for all seven day checkboxes, so one onCheckedChanged call
 * keeps the selected day list in step with the UI.
 */
public class ScheduleAddTimeActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra carrying the EditTimeInfo to edit; only start() writes it.
     */
    private static final String ADD_SCHEDULE_INFO_DATA_KEY = "add_schedule_info_data_key";
    /**
     * Result extra holding the full schedule list after a successful save or delete, so the caller
     * can refresh without re-querying.
     */
    public static final String ADD_SCHEDULE_LIST_DATA_KEY = "add_schedule_list_data_key";
    /**
     * Result extra telling the caller whether the last request was a delete (true) or a save
     * (false).
     */
    public static final String IS_DELETE_SCHEDULE = "is_delete_schedule";
    public static final String KEY_STATION_SN = "key_station_sn";

    @BindView(R.id.schedule_repeat_checkbox_sun)
    CheckBox mCheckSun;
    @BindView(R.id.schedule_repeat_checkbox_mon)
    CheckBox mCheckMon;
    @BindView(R.id.schedule_repeat_checkbox_tue)
    CheckBox mCheckTue;
    @BindView(R.id.schedule_repeat_checkbox_wed)
    CheckBox mCheckWed;
    @BindView(R.id.schedule_repeat_checkbox_thu)
    CheckBox mCheckThu;
    @BindView(R.id.schedule_repeat_checkbox_fri)
    CheckBox mCheckFri;
    @BindView(R.id.schedule_repeat_checkbox_sat)
    CheckBox mCheckSat;
    @BindView(R.id.activity_add_time_delete_layout)
    View mDeleteLayout;
    @BindView(R.id.add_time_txt_start)
    TextView mTxtStartTime;
    @BindView(R.id.add_time_txt_over)
    TextView mTxtOverTime;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.title)
    TextView mTxtTitle;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;
    @BindView(R.id.tv_schedule_mode_selected)
    TextView mModeSelectedView;
    @BindView(R.id.cl_select_mode)
    RelativeLayout cl_select_mode;
    @BindView(R.id.week_check_layout)
    View mWeekCheckLayout;

    private boolean isAddSchedule = false;//是否是添加schedule
    private boolean isSupportCustomMode = false;//是否支持自定义模式
    private boolean isDeleteSchedule = false;//标记是否是删除schedule
    /**
     * Chooses which end of the range a time-picker confirmation writes to: true for start, false
     * for end.
     */
    private boolean isStartTimeSelect;
    /**
     * Snapshot of the range as it was opened; used to find the existing entries to replace or
     * delete, and to fill the initial UI. Never edited by the user.
     */
    private EditTimeInfo mTempTimeInfo;
    /**
     * Working copy that the checkboxes, time picker and mode picker write into; onSaveClick builds
     * the new entries from it.
     */
    private EditTimeInfo mSelectTimeInfo;
    private List<Mode> modeList;
    private ModeManager modeManager;
    private QueryStationData mStationData;
    private StationParams mStationParams;
    private PopupWindow popupWindow;
    /**
     * Full schedule list for the station, covering every day and range, not just the one being
     * edited. Replaced only after a save passes the size limit, or trimmed in place on delete.
     */
    private ArrayList<Schedule> schedules;
    private MediaAccountInfo mediaAccountInfo;
    private TimeSelectPopWindow mTimeSelectPopupWindow;
    /**
     * Changes the caller's EditTimeInfo in place before putting it in the Intent, so an end of
     * 24:00 reaches this screen already as 23:59.
     */
    public static void start(Activity activity, EditTimeInfo editTimeInfo, String stationSn, int requestCode) {
        if (editTimeInfo.getEndHourTime() ==  24) { // 24:00 按 23:59 处理
            editTimeInfo.setEndHourTime(23);
            editTimeInfo.setEndMinuteTime(59);
        }
        Intent intent = new Intent(activity, ScheduleAddTimeActivity.class);
        intent.putExtra(ADD_SCHEDULE_INFO_DATA_KEY, editTimeInfo);
        intent.putExtra(KEY_STATION_SN, stationSn);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shared by the time picker and the mode picker so the window dimming set while either is
     * shown is undone when it closes.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setActivityTranslucent(1f);
        }
    };

    /**
     * Finishes at once when there is no Intent or the station serial number does not resolve to
     * cached station data; nothing else is set up in those cases.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent == null) {
            MLog.e(TAG, "intent is null");
            finish();
            return;
        }
        String stationSn = intent.getStringExtra(KEY_STATION_SN);
        mStationData = DataManager.getStationManager().getStationData(stationSn);
        if (mStationData == null) {
            MLog.e(TAG, "mStationData is null");
            finish();
            return;
        }
        // Custom-mode support comes from remote config keyed by the station's main software
        // version; doorbells and floodlights turn it on regardless of that result.
        isSupportCustomMode = RemoteConfig.getInstance().getSupportBoolean(
                "hb_mode_custom_support_version", mStationData.main_sw_version);
        if (mStationData.isDoorBell()) {
            isSupportCustomMode = true;
        }
        if (mStationData.isFloodLight()) {
            isSupportCustomMode = true;
        }
        // mediaAccountInfo is built once here and reused for every ModeManager request from this
        // screen.
        mStationParams = new StationParams(mStationData.params, mStationData);
        mediaAccountInfo = new MediaAccountInfo(mStationData.app_conn, mStationData.p2p_did, mStationData.station_sn);
        // With custom modes the mode row is shown and the new-format schedules are used, falling
        // back to old-format ones when there are none. Without custom modes only old-format
        // schedules are used.
        if(isSupportCustomMode){
            cl_select_mode.setVisibility(View.VISIBLE);
            schedules = mStationParams.getSchedules();
            if (ListUtil.isEmpty(schedules)) {
                schedules = mStationParams.getOldSchedules();
                // When the station has no new-format schedules and its default schedule mode is
                // HOME, all-day HOME entries are merged in so the edit starts from that default.
                if (mStationParams.getScheduleModeDefault() == GuardConstant.GUARD_TYPE_HOME) {
                    MLog.i(TAG, "Default background mode is not DISARM");
                    showOldScheduleData();
                }
            }
        }else{
            cl_select_mode.setVisibility(View.GONE);
            schedules = mStationParams.getOldSchedules();
        }
        // Modes come from the station params; below, each is copied into a new Mode so the
        // picker's list holds separate objects from those params.
        ArrayList<Mode> guardSortModeList = mStationParams.getModes();
        modeManager = new ModeManager();
        mSelectTimeInfo = intent.getParcelableExtra(ADD_SCHEDULE_INFO_DATA_KEY);
        mTempTimeInfo = EditTimeInfo.copy(mSelectTimeInfo);
        // A screen opened with no EditTimeInfo, or with one flagged as an add, is treated as
        // adding a new range, which hides the delete row in initView.
        if (mSelectTimeInfo == null || mTempTimeInfo.isAddSchedule()) {
            isAddSchedule = true;
        } else {
            isAddSchedule = false;
        }
        // Guarantees a non-null list so onSaveClick and onDeleteClick can iterate and copy it
        // without checks.
        if (schedules == null) {
            schedules = new ArrayList<Schedule>();
        }
        if (ListUtil.isEmpty(modeList)) {
            modeList = new ArrayList<Mode>();
        }
        for (Mode sourceMode : guardSortModeList) {
            Mode mode = new Mode();
            mode.mode = sourceMode.mode;
            mode.title = sourceMode.title;
            mode.iconType = sourceMode.iconType;
            mode.detail = sourceMode.detail;
            mode.mode_action = sourceMode.mode_action;
            if(sourceMode.mode == GuardConstant.GUARD_TYPE_SCHEDULE || sourceMode.mode == GuardConstant.GUARD_TYPE_DISARM){
                //模式2和63不在选择列表中显示
            }else{
                modeList.add(mode);
            }
        }

        // initView must run before setListener: initView checks the saved days while no listener
        // is attached, so those days are not added again to mSelectTimeInfo's day list, which
        // already holds them from the Intent.
        initView();
        setListener();
    }

    /**
     * Builds seven HOME entries spanning 00:00–23:59, one for each week value 0 through 6, and
     * merges them with the current list through ScheduleManager.mergeSchedules.
     */
    private void showOldScheduleData(){
        ArrayList<Schedule> archivedOldSchedules = new ArrayList<Schedule>();
        for(int index = 0 ; index < 7; index++ ){
            Schedule oldDefaultSchedule = new Schedule();
            oldDefaultSchedule.mode_id = GuardConstant.GUARD_TYPE_HOME;
            oldDefaultSchedule.start_h = 0;
            oldDefaultSchedule.start_m = 0;
            oldDefaultSchedule.end_h = 23;
            oldDefaultSchedule.end_m = 59;
            oldDefaultSchedule.week = index;
            archivedOldSchedules.add(oldDefaultSchedule);
        }
        schedules = ScheduleManager.mergeSchedules(archivedOldSchedules, schedules);
    }

    /**
     * Fills the screen from the original range: the delete row only when editing, both time
     * labels, the mode name and the checked days. When there is no original range, fresh empty
     * EditTimeInfo objects are created for both copies.
     */
    private void initView() {
        if (!isAddSchedule) {
            mDeleteLayout.setVisibility(View.VISIBLE);
        }
        if (mTempTimeInfo != null) {
            setTime(mTxtStartTime, mTempTimeInfo.getStartHourTime(), mTempTimeInfo.getStartMinuteTime());
            setTime(mTxtOverTime, mTempTimeInfo.getEndHourTime(), mTempTimeInfo.getEndMinuteTime());
            mTxtTitle.setText(R.string.mode_schedule);

            //已经设置了的情况下显示mode名称
            for (Mode item : modeList) {
                // Mode is shown by looking up its title in the filtered modeList; if the saved
                // mode is not in that list, the label keeps its layout text.
                if (item.mode == mTempTimeInfo.getCurrentMode()) {
                    mModeSelectedView.setText(item.title);
                    break;
                }
            }

            //已经设置了的情况下显示week选择
            List<Integer> weeks = mTempTimeInfo.getWeekList();
            // Each stored day value checks its box; values that match none of the seven Schedule
            // day constants are ignored.
            for (Integer weekIndex : weeks) {
                switch (weekIndex) {
                    case Schedule.SUN:
                        mCheckSun.setChecked(true);
                        break;
                    case Schedule.MON:
                        mCheckMon.setChecked(true);
                        break;
                    case Schedule.TUE:
                        mCheckTue.setChecked(true);
                        break;
                    case Schedule.WED:
                        mCheckWed.setChecked(true);
                        break;
                    case Schedule.THU:
                        mCheckThu.setChecked(true);
                        break;
                    case Schedule.FRI:
                        mCheckFri.setChecked(true);
                        break;
                    case Schedule.SAT:
                        mCheckSat.setChecked(true);
                        break;
                }
            }
        } else { //新增
            mSelectTimeInfo = new EditTimeInfo();
            mTempTimeInfo = new EditTimeInfo();
            mTxtTitle.setText(R.string.mode_schedule);
        }
    }

    /**
     * The same listener goes on all seven boxes; buttonView.getId() tells them apart in
     * onCheckedChanged.
     */
    private void setListener() {
        mCheckSun.setOnCheckedChangeListener(this);
        mCheckMon.setOnCheckedChangeListener(this);
        mCheckTue.setOnCheckedChangeListener(this);
        mCheckWed.setOnCheckedChangeListener(this);
        mCheckThu.setOnCheckedChangeListener(this);
        mCheckFri.setOnCheckedChangeListener(this);
        mCheckSat.setOnCheckedChangeListener(this);
    }

    /**
     * Formats a time as HH:MM into one of the two labels. The start case also redraws the end
     * label, because the end label's "next day" suffix depends on mSelectTimeInfo.isTimeNeedSplit,
     * which a new start time can change.
     */
    private void setTime(TextView txtView, int hour, int min) {
        switch (txtView.getId()) {
            case R.id.add_time_txt_start:
                txtView.setText(TimeUtil.to_HH_MM_Format(hour, min));
                // On the first call from initView the end label is still empty, so this redraw is
                // skipped and initView sets the end label directly afterwards.
                if (!TextUtils.isEmpty(mTxtOverTime.getText())) {
                    setTime(mTxtOverTime, mSelectTimeInfo.getEndHourTime(), mSelectTimeInfo.getEndMinuteTime());
                }
                break;
            case R.id.add_time_txt_over:
                // When the range needs splitting, the end label gets the localized "next day"
                // suffix, e.g. 22:00 to 06:00 shows "06:00" followed by that suffix.
                if (mSelectTimeInfo.isTimeNeedSplit()) {
                    txtView.setText(TimeUtil.to_HH_MM_Format(hour, min) + " " + getResources().getString(R.string.next_day));
                } else {
                    txtView.setText(TimeUtil.to_HH_MM_Format(hour, min));
                }
                break;
        }
    }

    /**
     * Adds or removes the clicked day in the list returned by mSelectTimeInfo.getWeekList();
     * onSaveClick later reads that list again through getWeekList.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Integer> weekList = mSelectTimeInfo.getWeekList();
        switch (buttonView.getId()) {
            case R.id.schedule_repeat_checkbox_sun:
                if (isChecked) {
                    weekList.add(Schedule.SUN);
                } else {
                    // The Integer cast makes remove(Object) run, which drops that day value;
                    // without it remove(int) would remove by list index.
                    weekList.remove((Integer) Schedule.SUN);
                }
                break;
            case R.id.schedule_repeat_checkbox_mon:
                if (isChecked) {
                    weekList.add(Schedule.MON);
                } else {
                    weekList.remove((Integer) Schedule.MON);
                }
                break;
            case R.id.schedule_repeat_checkbox_tue:
                if (isChecked) {
                    weekList.add(Schedule.TUE);
                } else {
                    weekList.remove((Integer) Schedule.TUE);
                }
                break;
            case R.id.schedule_repeat_checkbox_wed:
                if (isChecked) {
                    weekList.add(Schedule.WED);
                } else {
                    weekList.remove((Integer) Schedule.WED);
                }
                break;
            case R.id.schedule_repeat_checkbox_thu:
                if (isChecked) {
                    weekList.add(Schedule.THU);
                } else {
                    weekList.remove((Integer) Schedule.THU);
                }
                break;
            case R.id.schedule_repeat_checkbox_fri:
                if (isChecked) {
                    weekList.add(Schedule.FRI);
                } else {
                    weekList.remove((Integer) Schedule.FRI);
                }
                break;
            case R.id.schedule_repeat_checkbox_sat:
                if (isChecked) {
                    weekList.add(Schedule.SAT);
                } else {
                    weekList.remove((Integer) Schedule.SAT);
                }
                break;
        }
    }

    /**
     * Validates the edit, builds the new full schedule list and sends it. A missing day shows a
     * warning; a failing isTimeRangeOk check returns without any message from this method.
     */
    @OnClick(R.id.save)
    void onSaveClick() {
        ArrayList<Integer> weekList = mSelectTimeInfo.getWeekList();
        if (ListUtil.isEmpty(weekList)) {
            mToptipsView.show("Please choose the week.", getResources().getDrawable(R.drawable.warning_icon));
            return;
        }
        if (!mSelectTimeInfo.isTimeRangeOk()) {
            return;
        }

        // Works on a copy so that removing the old range and merging the new one leave schedules
        // untouched until the size limit has been checked.
        ArrayList<Schedule> editSchedules = new ArrayList<>(schedules);
        // When editing, a template with the original mode and times (no day set) is built, and
        // every entry that Schedule.equals matches against it is removed before the new entries
        // are added.
        if (!isAddSchedule) {
            List<Schedule> modeScheduleList = new ArrayList<>();
            Schedule modeSchedule = new Schedule();
            modeSchedule.mode_id = mTempTimeInfo.getCurrentMode();
            modeSchedule.start_h = mTempTimeInfo.getStartHourTime();
            modeSchedule.start_m = mTempTimeInfo.getStartMinuteTime();
            modeSchedule.end_h = mTempTimeInfo.getEndHourTime();
            modeSchedule.end_m = mTempTimeInfo.getEndMinuteTime();

            // Matches are gathered first and removed afterwards, because removing from
            // editSchedules while the for-each loop runs over it would throw
            // ConcurrentModificationException.
            for (Schedule sch : editSchedules) {
                if (sch.equals(modeSchedule)) {
                    modeScheduleList.add(sch);
                }
            }
            editSchedules.removeAll(modeScheduleList);
        }

        //选择的week循环
        ArrayList<Schedule> modeSchedules = new ArrayList<>();
        // Evaluated once; the same split decision applies to every chosen day.
        boolean needSplit = mSelectTimeInfo.isTimeNeedSplit();
        for (Integer i : weekList) {
            if (!needSplit) {
                modeSchedules.add(new Schedule(i, mSelectTimeInfo.getCurrentMode(),
                        mSelectTimeInfo.getStartHourTime(), mSelectTimeInfo.getStartMinuteTime(),
                        mSelectTimeInfo.getEndHourTime(), mSelectTimeInfo.getEndMinuteTime()));
            } else {  //跨天:拆成当天和下一天两条
                // Overnight example: Saturday 22:00 to 06:00 gives Saturday 22:00–23:59 and then
                // Sunday 00:00–06:00.
                modeSchedules.add(new Schedule(i, mSelectTimeInfo.getCurrentMode(),
                        mSelectTimeInfo.getStartHourTime(), mSelectTimeInfo.getStartMinuteTime(),
                        23, 59));

                // Days below SAT step to the next value; SAT wraps around to SUN.
                int week = i;
                if (i < Schedule.SAT) {
                    week = i + 1;
                } else {
                    week = Schedule.SUN;
                }
                modeSchedules.add(new Schedule(week, mSelectTimeInfo.getCurrentMode(),
                        0, 0, mSelectTimeInfo.getEndHourTime(), mSelectTimeInfo.getEndMinuteTime()));

            }
        }

        // ScheduleManager.mergeSchedules combines the remaining existing entries with the new
        // ones; the size check below runs on its result.
        ArrayList<Schedule> mergedSchedules = com.dortevex.battery.cam.guard.logic.ScheduleManager.mergeSchedules(editSchedules, modeSchedules);
        // The limit is checked on the merged list, including all existing entries. When it is
        // exceeded, schedules keeps its earlier contents and nothing is sent.
        if (mergedSchedules.size() > 105) {
            mToptipsView.show(getString(R.string.mode_add_schedule_max_limit_tip_new),
                    getResources().getDrawable(R.drawable.warning_icon));
            return;
        }
        // Only the committed list is sent; the success handlers later store this same list in the
        // station params.
        schedules = mergedSchedules;
        showProgressDialog();
        // Reset so a save that follows a failed delete reports itself as a save in the result
        // extras.
        isDeleteSchedule = false;
        // Custom-mode stations get the schedule list through ModeManager; others get the legacy
        // time-info format, whose reply comes back as a ZMediaResponse.
        if (isSupportCustomMode) {
             modeManager.setSchedule(mTransactions.createTransaction(), mediaAccountInfo, schedules);
        } else {
            updateScheduleToStationOld(schedules);
        }
    }

    /**
     * doorbell设置schedule
     * @param deviceSn
     * @param list
     */
    private void doorbellSetSchedule(final String deviceSn,final ArrayList<Schedule> list) {
        MqttPub.sendSetModeScheduleRequest(deviceSn, list, new DoorbellSettingRequestCallbak() {
            @Override
            public void onSucceed(String remoteCode, DeviceSettingMessage settingMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        mStationParams.schedules = list;
                        mStationParams.setSchedules(list);
                        DataManager.getStationManager().updateStation(mStationData, false);
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY, list);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onError(MqttException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        mToptipsView.show(getString(R.string.vdb_setting_doorbell_mode_save_fail),
                                getResources().getDrawable(R.drawable.error_icon));
                    }
                });
            }

            @Override
            public void onNoResponseMsg() {

            }
        });
    }


    /**
     * Converts the entries to TimeInfo records, encodes them both as hub bytes and as a schedule
     * string, and sends both in one setArmingSchedule call under a new transaction.
     */
    private void updateScheduleToStationOld(ArrayList<Schedule> scheduleItems) {
        showProgressDialog();
        MediaAccountInfo mediaAccountInfo = new MediaAccountInfo(mStationData.app_conn, mStationData.p2p_did, mStationData.station_sn);
        List<TimeInfo> timeInfos = convertSchedulesToTimeInfo(scheduleItems);
        // The two zero arguments are passed through to toHubBytes unchanged; when it returns null
        // the bytes are not logged but are still passed to setArmingSchedule.
        byte[] hex_data = TimeInfo.toHubBytes(timeInfos, 0, 0);
        if (hex_data != null) {
            MLog.d(TAG, "schedule bytes : " + Arrays.toString(hex_data));
        }
        ZmediaUtil.setArmingSchedule(mTransactions.createTransaction(), mediaAccountInfo, 0,
                TimeInfo.toScheduleString(timeInfos), hex_data);

        // Statistics are reported as soon as the request is sent, before any reply, so failed
        // requests are counted as well.
        reportModeModifyEvent();
        reportScheduleSizeEvent();
    }

    /**
     * Maps each Schedule to one TimeInfo with exactly one day bit plus the ms flag; an empty or
     * null list gives an empty result.
     */
    private List<TimeInfo> convertSchedulesToTimeInfo(ArrayList<Schedule> schedules) {
        List<TimeInfo> timeInfos = new ArrayList<>();
        if (!ListUtil.isEmpty(schedules)) {
            for (Schedule schedule : schedules) {
                TimeInfo info = new TimeInfo();
                // Times are packed as HHMM integers, e.g. 22:30 becomes 22 * 100 + 30 = 2230.
                info.mStartTime = schedule.start_h * 100 + schedule.start_m;
                info.mOverTime = schedule.end_h * 100 + schedule.end_m;
                // An end of 24:00 would pack to 2400; it is clamped to 2359 so the value stays a
                // valid clock time.
                if (info.mOverTime >= 2400) {
                    info.mOverTime = 2359;
                }
                // Every converted record gets guardType 1, whatever mode_id the Schedule holds.
                info.guardType = 1;
                info.disableAll();
                // disableAll above clears every day bit, so only the entry's own day is set; a
                // week value that matches no case leaves all day bits off.
                switch (schedule.week) {
                    case Schedule.MON:
                        info.enable(TimeInfo.MakType.mon);
                        break;
                    case Schedule.TUE:
                        info.enable(TimeInfo.MakType.tue);
                        break;
                    case Schedule.WED:
                        info.enable(TimeInfo.MakType.wed);
                        break;
                    case Schedule.THU:
                        info.enable(TimeInfo.MakType.thu);
                        break;
                    case Schedule.FRI:
                        info.enable(TimeInfo.MakType.fri);
                        break;
                    case Schedule.SAT:
                        info.enable(TimeInfo.MakType.sat);
                        break;
                    case Schedule.SUN:
                        info.enable(TimeInfo.MakType.sun);
                        break;
                }
                info.enable(TimeInfo.MakType.ms);
                timeInfos.add(info);
            }
        }
        return timeInfos;
    }

    @OnClick(R.id.back)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Opens the picker at the current start time of the working copy; the flag sends the confirmed
     * value to the start fields.
     */
    @OnClick(R.id.add_time_txt_start)
    void onStartTimeClick() {
        isStartTimeSelect = true;
        showTimeSelectPopupView(mSelectTimeInfo.getStartHourTime(), mSelectTimeInfo.getStartMinuteTime());
    }

    /**
     * Same as the start picker, but the confirmed value goes to the end fields.
     */
    @OnClick(R.id.add_time_txt_over)
    void onOverTimeClick() {
        isStartTimeSelect = false;
        showTimeSelectPopupView(mSelectTimeInfo.getEndHourTime(), mSelectTimeInfo.getEndMinuteTime());
    }

    /**
     * A new picker is created on every call; confirming writes hour and minute into
     * mSelectTimeInfo and refreshes the matching label through setTime, which also redraws the end
     * label after a start change.
     */
    private void showTimeSelectPopupView(int hour, int min) {
        mTimeSelectPopupWindow = new TimeSelectPopWindow(this, hour, min);
        mTimeSelectPopupWindow.setOnDismissListener(onDismissListener);
        mTimeSelectPopupWindow.setOnTimeViewSelectListener(new TimeSelectPopWindow.OnTimeViewSelectListener() {
            @Override
            public void confirmTime(int ampm, int hour, int min) {
                if (isStartTimeSelect) {
                    mSelectTimeInfo.setStartHourTime(hour);
                    mSelectTimeInfo.setStartMinuteTime(min);
                    setTime(mTxtStartTime, hour, min);
                } else {
                    mSelectTimeInfo.setEndHourTime(hour);
                    mSelectTimeInfo.setEndMinuteTime(min);
                    setTime(mTxtOverTime, hour, min);
                }
                Log.d(TAG, "SELECT TIME : hour = " + hour + "min = " + min);
            }

            @Override
            public void cancel() {
            }
        });
        // The window is shown at the bottom, anchored to the scroll view, and the activity is
        // dimmed to half opacity until onDismissListener restores it.
        mTimeSelectPopupWindow.setBackgroundDrawable(null);
        mTimeSelectPopupWindow.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        setActivityTranslucent(0.5f);
    }

    /**
     * Removes from schedules every entry with the original mode, one of the original days and
     * exactly the original start and end times, then sends the reduced list through the same path
     * as a save.
     */
    @OnClick(R.id.activity_add_time_delete_layout)
    void onDeleteClick() {
        List<Schedule> delSchedules = new ArrayList<Schedule>();
        for (Schedule schedule : schedules) {
            // Matching uses mTempTimeInfo, not the working copy, so day or time edits made before
            // pressing delete do not change which entries are removed.
            if ((mTempTimeInfo.getCurrentMode() == schedule.mode_id && mTempTimeInfo.getWeekList().contains(schedule.week))) {
                if (schedule.start_m == mTempTimeInfo.getStartMinuteTime() && schedule.start_h == mTempTimeInfo.getStartHourTime()
                        && schedule.end_m == mTempTimeInfo.getEndMinuteTime() && schedule.end_h == mTempTimeInfo.getEndHourTime()) {
                    delSchedules.add(schedule);
                }
            }
        }
        // Even when nothing matched, the unchanged list is still sent and the screen waits for the
        // reply.
        if (delSchedules.size() > 0) {
            schedules.removeAll(delSchedules);
        }
        showProgressDialog();
        // Set before sending so the success handler reports this request as a delete to the
        // caller.
        isDeleteSchedule = true;
        if (isSupportCustomMode) {
            modeManager.setSchedule(mTransactions.createTransaction(), mediaAccountInfo, schedules);
        } else {
            updateScheduleToStationOld(schedules);
        }
    }

    /**
     * Shows a bottom popup listing the selectable modes; tapping one updates the label and
     * mSelectTimeInfo's mode, then closes the popup.
     */
    @OnClick(R.id.tv_schedule_mode_selected)
    void selectScheduleMode() {
        // 构建popWindow上面的view
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_schedule_mode_select, null);
        RecyclerView modeSelectList = (RecyclerView) view.findViewById(R.id.lv_mode_list);
        // With fewer than two modes there is nothing to choose, so the popup is not shown.
        if (modeList.size() < 2) {
            return;
        }
        // The highlighted row is found by matching the label's text against mode titles; with no
        // match, e.g. an empty label, the first mode is highlighted.
        int defaultSelectedPosition = 0;
        for (int i = 0; i < modeList.size(); i++) {
            if (modeList.get(i).title.equals(mModeSelectedView.getText().toString())) {
                defaultSelectedPosition = i;
                break;
            }
        }
        modeSelectList.setLayoutManager(new LinearLayoutManager(this));
        final ScheduleModeSelectedAdapter adapter = new ScheduleModeSelectedAdapter(this);
        adapter.setItems(modeList);
        adapter.setSelectedPosition(defaultSelectedPosition);
        modeSelectList.setAdapter(adapter);
        // A popup still open from an earlier tap is dismissed first so only one is on screen and
        // its dismiss listener restores the dimming.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Neither outside touches nor focus close this popup; it goes away only when a mode is
        // tapped.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.showAtLocation(mScrollView, Gravity.BOTTOM, 0, 0);
        setActivityTranslucent(0.5f);
        popupWindow.setOnDismissListener(onDismissListener);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position, Object data, View v) {
                // Both the shown title and the stored mode id are taken from modeList at the same
                // position, which matches the adapter since it was given modeList.
                mModeSelectedView.setText(modeList.get(position).title);
                mSelectTimeInfo.setCurrentMode(modeList.get(position).mode);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while a popup is open, 1 when it closes.
     */
    private void setActivityTranslucent(float level) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = level;
        getWindow().setAttributes(lp);
    }



    /**
     * Handles a params-post reply for a request sent from this screen; success stores the list and
     * finishes, any other reply only hides the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(PostStationParamsVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {  //只处理当前界面发起的请求
            return;
        }
        hideProgressDialog();
        BaseResponse response = vo.getResponse();
        if (response != null && response.isSuccess()) {
            setScheduleSuccess();
            finish();
        }
    }

    /**
     * Error replies for this screen's requests hide the progress dialog and show the server
     * message when it is non-empty; the screen stays open so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {  //只处理当前界面发起的请求
            return;
        }
        hideProgressDialog();
        if (!TextUtils.isEmpty(vo.message)) {
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
        }
    }

    /**
     * Reports one schedule modification event with content_type "schedule".
     */
    private void reportModeModifyEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("content_type", "schedule");
        Statistics.report(StatConstants.MODE_MODIFY, map);
    }

    /**
     * Reports the size of the full schedule list; nothing is reported when the list is empty.
     */
    private void reportScheduleSizeEvent() {
        if (!ListUtil.isEmpty(schedules)) {
            Bundle bundle = new Bundle();
            bundle.putInt("quantity", schedules.size());
            Statistics.report(StatConstants.MODE_SCHEDULE, bundle);
        }
    }

    /**
     * Media replies are ignored once the activity is finishing, when they are malformed, or when
     * the transaction was not started here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        if (isFinishing()) {
            return;
        }
        if (response == null || response.mZMediaCom == null ||
                !mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }
        hideProgressDialog();
        // Two command types are handled; replies of any other type only hide the progress dialog.
        if (response.mZMediaCom.mCommandType == 1211) {
            if (response.isSuccess()) {
                setScheduleSuccess();
                finish();
            } else {
                String msg = MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mStationData);
                mToptipsView.show(msg, getResources().getDrawable(R.drawable.error_icon));
            }
        } else if (response.mZMediaCom.mCommandType == 1254) {//set schedule to hub
            // On success the new list goes into the station params, the default schedule mode is
            // set to DISARM, the cached station is updated, and the list plus the delete flag are
            // returned to the caller.
            if (response.isSuccess()) {
                mStationParams.schedules = schedules;
                mStationParams.setSchedules(schedules);
                mStationParams.setScheduleModeDefault(GuardConstant.GUARD_TYPE_DISARM);
                DataManager.getStationManager().updateStation(mStationData, false);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY, schedules);
                intent.putExtra(IS_DELETE_SCHEDULE, isDeleteSchedule);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // A result of -129 triggers a station re-query and closes the screen without
                // showing an error message.
                if (response.mIntRet == -129) {
                    StationDataManager.getInstance().queryStations();
                    finish();
                    return;
                }
                String msg = MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, mStationData);
                mToptipsView.show(msg, getResources().getDrawable(R.drawable.error_icon));
            }
        }
    }

    /**
     * Stores schedules in the station params both as the list and as the TimeInfo schedule string,
     * updates the cached station, and sets the OK result; the caller of this method finishes the
     * activity.
     */
    private void setScheduleSuccess() {
        // The string is built with the same conversion the legacy send path uses, so the cached
        // string matches what that path would send for this list.
        String scheduleParams = TimeInfo.toScheduleString(
                convertSchedulesToTimeInfo(schedules));
        mStationParams.schedules = schedules;
        mStationParams.setSchedule(scheduleParams);
        DataManager.getStationManager().updateStation(mStationData, true);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY, schedules);
        intent.putExtra(IS_DELETE_SCHEDULE, isDeleteSchedule);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_time_layout;
    }
}
