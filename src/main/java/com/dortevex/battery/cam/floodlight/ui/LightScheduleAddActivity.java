/*
 * Edits or creates one floodlight light schedule for a station and returns the updated schedule
 * list to the calling screen. onCreate resolves the station from the serial-number extra and picks
 * the schedule to edit from the passed list. The time pickers and weekday boxes then change that
 * schedule object in place. Saving or deleting sends the whole list to the device under a new
 * transaction. EventBus handlers match replies to this screen's transactions; on success they
 * store the list in the station, set RESULT_OK with the list and finish.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.logic.LightScheduleLogic;
import com.dortevex.battery.cam.floodlight.model.LightSchedule;
import com.dortevex.battery.cam.floodlight.model.ScheduleDay;
import com.dortevex.battery.cam.main.ui.TimeSelectedView;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.vo.ErrorVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightScheduleAddActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.title)
    TextView mTxtTitle;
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

    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    @BindView(R.id.add_time_txt_start)
    TextView mTxtStartTime;
    @BindView(R.id.add_time_txt_over)
    TextView mTxtOverTime;

    @BindView(R.id.start_time_selected_view)
    TimeSelectedView mStartTimeSelect;
    @BindView(R.id.end_time_selected_view)
    TimeSelectedView mEndTimeSelect;

    @BindView(R.id.activity_add_time_delete_layout)
    View mDeleteLayout;
    @BindView(R.id.week_check_layout)
    View mWeekCheckLayout;

    private StationParams mStationParams;
    /**
     * The schedule being edited; after onCreate it is the element of lightSchedules when an equal
     * one exists, so picker and checkbox changes alter the list entry directly.
     */
    private LightSchedule lightSchedule;
    private LightScheduleLogic lightScheduleLogic; //业务逻辑类
    /**
     * The complete list sent to the device; save and delete both send all of it, not only the
     * edited entry.
     */
    private ArrayList<LightSchedule> lightSchedules; //所有计划的列表
    private QueryStationData mStationData; //站对象

    private static final String ADD_SCHEDULE_INFO_DATA_KEY = "ADD_SCHEDULE_INFO_DATA_KEY"; //传入当前计划
    public static final String ADD_SCHEDULE_LIST_DATA_KEY = "ADD_SCHEDULE_LIST_DATA_KEY";//计划列表
    /**
     * Intent key for the add-or-edit flag; when the extra is missing onCreate treats the screen as
     * adding, despite the field's false default.
     */
    private static final String KEY_ISADD_SECTORS_DATA = "KEY_ISADD_SECTORS_DATA"; //是否新建Schedule
    public static final String KEY_STATION_SN = "KEY_STATION_SN"; //station sn
    private boolean isAddSchedule = false; //默认为修改

    /**
     * Opens this screen for a result; the caller gets the updated list under
     * ADD_SCHEDULE_LIST_DATA_KEY with RESULT_OK only after the device accepted it.
     */
    public static void start(Activity activity, ArrayList<LightSchedule> lightScheduleList, LightSchedule lightSchedule, String stationSn, boolean addSchedule, int requestCode) {
        Intent intent = new Intent(activity, LightScheduleAddActivity.class);
        intent.putParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY, lightScheduleList);
        intent.putExtra(ADD_SCHEDULE_INFO_DATA_KEY, lightSchedule);
        intent.putExtra(KEY_STATION_SN, stationSn);
        intent.putExtra(KEY_ISADD_SECTORS_DATA, addSchedule);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_light_schedule_add;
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
        //初始化Station
        String stationSn = intent.getStringExtra(KEY_STATION_SN);
        // Without a known station there is no connection data for the device call, so the screen
        // closes at once.
        mStationData = DataManager.getStationManager().getStationData(stationSn);
        if (mStationData == null) {
            finish();
            return;
        }

        lightScheduleLogic = new LightScheduleLogic();
        mStationParams = new StationParams(mStationData.params,mStationData);

        // The extra's default of true makes a launch without the flag an add, with the delete row
        // hidden.
        isAddSchedule = intent.getBooleanExtra(KEY_ISADD_SECTORS_DATA, true);
        //传入最新的list
        lightSchedules = intent.getParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY);
        //当前编辑的是列表中的哪个
        lightSchedule = intent.getParcelableExtra(ADD_SCHEDULE_INFO_DATA_KEY);
        // A new schedule starts enabled from hour 18 to hour 7, so it runs overnight and
        // getCrossDay yields 1 for it.
        if (lightSchedule == null) {
            lightSchedule = new LightSchedule();
            lightSchedule.enable = 1;
            lightSchedule.start_h = 18;
            lightSchedule.end_h = 7;
        }
        //如果未生成，生成
        if (lightSchedules == null) {
            lightSchedules = new ArrayList<>();
        }
        // Swaps in the list's own instance that equals the passed one, so later edits change the
        // entry that gets sent; if none matches, the separate object stays and onSaveClick appends
        // it.
        for (LightSchedule schedule : lightSchedules) {
            if (schedule.equals(lightSchedule)) {
                lightSchedule = schedule;
                break;
            }
        }

        initView();
        setListener();
    }

    private void initView() {

        mStartTimeSelect.setScrollView(mScrollView);
        mEndTimeSelect.setScrollView(mScrollView);

        //设置默认时间
        int start_h = lightSchedule.start_h;
        int start_m = lightSchedule.start_m;
        // Label and picker are both seeded from the schedule, so they show the same time before
        // any pick.
        setTime(mTxtStartTime, start_h, start_m);
        mStartTimeSelect.setTime(start_h, start_m);
        int end_h = lightSchedule.end_h;
        int end_m = lightSchedule.end_m;
        setTime(mTxtOverTime, end_h, end_m);
        mEndTimeSelect.setTime(end_h, end_m);

        // Adding hides the delete row; editing shows it and an edit title.
        if (isAddSchedule) {
            //设置标题
            mTxtTitle.setText(R.string.floodlight_light_schedule_add_title);
            //设置delect按钮不可见
            mDeleteLayout.setVisibility(View.GONE);
        } else {
            //设置标题
            mTxtTitle.setText(R.string.floodlight_light_schedule_edit_title);
            //设置删除按钮可见
            mDeleteLayout.setVisibility(View.VISIBLE);
        }

    }

    private void setListener() {
        // Each pick writes straight into lightSchedule; the index argument is not used and minutes
        // are stored as picked.
        mStartTimeSelect.setOnTimeSelectedLisener(new TimeSelectedView.OnTimeSelectedLisener() {
            @Override
            public void onSelected(int index, int hours, int minutes) {
                setTime(mTxtStartTime, hours, minutes);
                //时间值改变
                lightSchedule.start_h = hours;
                lightSchedule.start_m = minutes;
            }
        });

        mEndTimeSelect.setOnTimeSelectedLisener(new TimeSelectedView.OnTimeSelectedLisener() {
            @Override
            public void onSelected(int index, int hours, int minutes) {
                setTime(mTxtOverTime, hours, minutes);
                //时间值改变
                lightSchedule.end_h = hours;
                lightSchedule.end_m = minutes;
            }
        });

        mCheckSun.setOnCheckedChangeListener(this);
        mCheckMon.setOnCheckedChangeListener(this);
        mCheckTue.setOnCheckedChangeListener(this);
        mCheckWed.setOnCheckedChangeListener(this);
        mCheckThu.setOnCheckedChangeListener(this);
        mCheckFri.setOnCheckedChangeListener(this);
        mCheckSat.setOnCheckedChangeListener(this);

        //week数据方案
        //默认关联一周七天
        ArrayList<ScheduleDay> week = lightSchedule.week;
        // An empty week means every day: days 0 (Sunday) through 6 (Saturday) are added and all
        // seven boxes are checked.
        if (ListUtil.isEmpty(week)) {
            lightSchedule.week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                lightSchedule.week.add(new ScheduleDay(i));
                mCheckSun.setChecked(true);
                mCheckMon.setChecked(true);
                mCheckTue.setChecked(true);
                mCheckWed.setChecked(true);
                mCheckThu.setChecked(true);
                mCheckFri.setChecked(true);
                mCheckSat.setChecked(true);
            }
        } else {
            // Walks a copy of the stored days; values outside 0 to 6 match no case and check no
            // box, while still counting as entries of the week.
            ArrayList<ScheduleDay> scheduleDays = new ArrayList<>();
            for (ScheduleDay scheduleDay : week) {
                scheduleDays.add(scheduleDay);
            }
            for (ScheduleDay scheduleDay : scheduleDays) {
                switch (scheduleDay.day) {
                    case 0:
                        mCheckSun.setChecked(true);
                        break;
                    case 1:
                        mCheckMon.setChecked(true);
                        break;
                    case 2:
                        mCheckTue.setChecked(true);
                        break;
                    case 3:
                        mCheckWed.setChecked(true);
                        break;
                    case 4:
                        mCheckThu.setChecked(true);
                        break;
                    case 5:
                        mCheckFri.setChecked(true);
                        break;
                    case 6:
                        mCheckSat.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Formats the picked hour and minute through TimeUtil.to_HH_MM_Format for a label, for example
     * 18 and 0 for a new schedule's start.
     */
    private void setTime(TextView textView,int hour,int minute) {
        if (hour < 12) {
            textView.setText(TimeUtil.to_HH_MM_Format(hour, minute));
        } else {
            textView.setText(TimeUtil.to_HH_MM_Format(hour, minute));
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked here is already the
     * new state the user chose.
     */
    @OnClick({R.id.schedule_repeat_checkbox_sun})
    void onSunClick() {
        boolean checked = mCheckSun.isChecked();
        checkDay(mCheckSun, checked, 0);
    }

    @OnClick({R.id.schedule_repeat_checkbox_mon})
    void onMonClick() {
        boolean checked = mCheckMon.isChecked();
        checkDay(mCheckMon, checked, 1);
    }

    @OnClick({R.id.schedule_repeat_checkbox_tue})
    void onTueClick() {
        boolean checked = mCheckTue.isChecked();
        checkDay(mCheckTue, checked, 2);
    }

    @OnClick({R.id.schedule_repeat_checkbox_wed})
    void onWedClick() {
        boolean checked = mCheckWed.isChecked();
        checkDay(mCheckWed, checked, 3);
    }

    @OnClick({R.id.schedule_repeat_checkbox_thu})
    void onThuClick() {
        boolean checked = mCheckThu.isChecked();
        checkDay(mCheckThu, checked, 4);
    }

    @OnClick({R.id.schedule_repeat_checkbox_fri})
    void onFriClick() {
        boolean checked = mCheckFri.isChecked();
        checkDay(mCheckFri, checked, 5);
    }

    @OnClick({R.id.schedule_repeat_checkbox_sat})
    void onSatClick() {
        boolean checked = mCheckSat.isChecked();
        checkDay(mCheckSat, checked, 6);
    }

    /**
     * Keeps lightSchedule.week in line with the boxes. A checked day is added only if absent, so
     * there are no duplicates. Unchecking the last remaining day re-checks its box and leaves the
     * week unchanged. For example, week {1} with Monday unchecked stays {1}, while week {0, 1}
     * with Sunday unchecked becomes {1}.
     */
    private void checkDay(CompoundButton buttonView, boolean checked, int day) {
        ArrayList<ScheduleDay> week = lightSchedule.week;
        boolean containDay = false;
        ScheduleDay changeScheduleDay = null;
        for (ScheduleDay scheduleDay : week) {
            if (scheduleDay.day == day) {
                containDay = true;
                changeScheduleDay = scheduleDay;
                break;
            }
        }
        if (checked) {
            if (!containDay) {
                week.add(new ScheduleDay(day));
            }
        } else {
            if (containDay) {
                if (week.size() == 1) {
                    buttonView.setChecked(true);
                } else {
                    week.remove(changeScheduleDay);
                }
            }
        }
    }

    /**
     * Blocks saving with a warning tip when no weekday is stored.
     */
    private boolean checkInput() {
        if (lightSchedule.week.size() == 0) {
            mToptipsView.show(getString(R.string.floodlight_light_schedule_choose_week), getResources().getDrawable(R.drawable.warning_icon));
            return false;
        }
        return true;
    }

    @OnClick(R.id.back_view)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.save_view)
    void onSaveClick() {
        // Validation runs first so an empty week never reaches cross_day calculation or the
        // device.
        if (!checkInput()) return;

        //设置cross day
        lightSchedule.cross_day = getCrossDay();

        //提交前判断list中是否已有同一个
        if (!lightSchedules.contains(lightSchedule)) {
            // Only a schedule that is not already in the list is appended; an edited entry already
            // sits in it and must not appear twice.
            lightSchedules.add(lightSchedule);
        }

        //保存至station中
        updateScheduleToStation();

    }

    /**
     * Toggles the start picker and always closes the end picker, so at most one picker is open at
     * a time.
     */
    @OnClick(R.id.add_time_txt_start)
    void onStartTimeClick() {
        if (mEndTimeSelect.getVisibility() == View.VISIBLE) {
            mEndTimeSelect.setVisibility(View.GONE);
        }
        if (mStartTimeSelect.getVisibility() == View.VISIBLE) {
            mStartTimeSelect.setVisibility(View.GONE);
        } else {
            mStartTimeSelect.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.add_time_txt_over)
    void onOverTimeClick() {
        if (mStartTimeSelect.getVisibility() == View.VISIBLE) {
            mStartTimeSelect.setVisibility(View.GONE);
        }
        if (mEndTimeSelect.getVisibility() == View.VISIBLE) {
            mEndTimeSelect.setVisibility(View.GONE);
        } else {
            mEndTimeSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the entry matching lightSchedule by equals and sends the shortened list. The local
     * list changes before the reply, while station params change only on success.
     */
    @OnClick(R.id.activity_add_time_delete_layout)
    void onDeleteClick() {
        //保存至station中
        lightSchedules.remove(lightSchedule);
        updateScheduleToStation();
    }

    /**
     * Handles only errors from this screen's transactions: hides the progress dialog and shows the
     * message if there is one, leaving the screen open so the user can retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(ErrorVo vo) {
        if (!mTransactions.isMyTransaction(vo)) {
            return;
        }
        hideProgressDialog();
        if (!TextUtils.isEmpty(vo.message)) {
            mToptipsView.show(vo.message, getResources().getDrawable(R.drawable.error_icon));
        }
    }

    /**
     * 设置schedule
     */
    private void updateScheduleToStation() {
        // The progress dialog stays up until onVo or onMediaResponse hides it for a matching
        // transaction.
        showProgressDialog();
        // Device addressing comes from the station's connection mode, P2P id and serial number.
        MediaAccountInfo accountInfo = new MediaAccountInfo(mStationData.app_conn, mStationData.p2p_did, mStationData.station_sn);
        // Each send makes a fresh transaction; the response handlers ignore any reply whose
        // transaction this screen did not create.
        lightScheduleLogic.setLightSchedule(mTransactions.createTransaction(), accountInfo, lightSchedules);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse zMediaResponse) {
        // Replies arriving while the screen is finishing or without command data are dropped.
        if (isFinishing()) return;
        if (zMediaResponse == null) return;
        if (zMediaResponse.mZMediaCom == null) return;

        if (!mTransactions.isMyTransaction(zMediaResponse.mZMediaCom.transaction)) return;

        // 1404: 设置灯光计划的命令
        if (zMediaResponse.mZMediaCom.mCommandType != 1404) return;


        // The dialog is hidden only after both the transaction and the command type match, so
        // unrelated replies leave it showing.
        hideProgressDialog();

        // Success saves locally, then finishes. Failure shows the device error text for mIntRet
        // and keeps the edits on screen for another attempt.
        if (zMediaResponse.isSuccess()) {
            setScheduleSuccess();
            finish();
        } else {
            mToptipsView.show(MediaErrorCode.getDeviceErrorInfo(this, zMediaResponse.mIntRet, 3), getResources().getDrawable(R.drawable.error_icon));
        }

    }

    /**
     * 更新本地的station、返回上一页
     */
    private void setScheduleSuccess() {
        // Writes the list into the station params first, so updateStation stores the new schedules
        // before the result goes back.
        mStationParams.setLightSchedule(lightSchedules);
        DataManager.getStationManager().updateStation(mStationData, true);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(ADD_SCHEDULE_LIST_DATA_KEY, lightSchedules);
        setResult(RESULT_OK, intent);
    }

    /**
     * 是否跨天
     */
    private int getCrossDay() {
        // Returns 1 when the end time is not after the start time on a single clock day. For
        // example, 18:00 to 07:00 gives 1, 08:30 to 08:30 gives 1 (an equal time counts as
        // crossing midnight), and 08:00 to 20:00 gives 0.
        if (lightSchedule == null){
            return 0;
        }

        if (lightSchedule.end_h < lightSchedule.start_h) {
            return 1;
        } else if (lightSchedule.end_h == lightSchedule.start_h
                && lightSchedule.end_m <= lightSchedule.start_m) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
