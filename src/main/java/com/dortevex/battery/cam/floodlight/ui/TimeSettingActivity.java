/*
 * Shows a station's current time, 12/24-hour time system and time zone, and lets the user change
 * the last two. onCreate reads the serial number from the launching intent, looks up station data
 * and builds a TimeSettingManager for it, creates the time-system dialog and fills the three rows
 * through updateTime. Choosing a time system sends a request through the manager using the
 * activity's transactions. The matching ZMediaResponse arrives over EventBus, hides the progress
 * dialog, and then either refreshes the rows or shows the error. The time-zone row opens
 * TimeZoneActivity, and a later TimeZoneSetEvent triggers a refresh.
 */
package com.dortevex.battery.cam.floodlight.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.ui.DefaultSettingStyle1View;
import com.dortevex.battery.cam.common.ui.SelectTimeSystemDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.floodlight.event.TimeSettingEvent;
import com.dortevex.battery.cam.floodlight.manager.TimeSettingManager;
import com.dortevex.battery.cam.settings.event.TimeZoneSetEvent;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.settings.ui.TimeZoneActivity;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.log.MLog;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeSettingActivity extends BasicActivity {


    /**
     * Intent extra key under which start passes the device serial number; init reads it back from
     * the same key.
     */
    public static final String EXTRA_DEVICE_SN = "extra_device_sn";

    private String mSn;
    /**
     * This is null when the station manager has no data for the serial; onSelectTZClick checks for
     * that before reading it.
     */
    private QueryStationData mQueryStationData;
    @BindView(R.id.setting_time_setting_1)
    public DefaultSettingStyle1View mSetting_time_setting_1;
    @BindView(R.id.setting_time_setting_2)
    public DefaultSettingStyle1View mSetting_time_setting_2;
    @BindView(R.id.setting_time_setting_3)
    public DefaultSettingStyle1View mSetting_time_setting_3;
    @BindView(R.id.toptip)
    ToptipsView mToptipsView;

    private SelectTimeSystemDialog mSelectTimeSystemDialog;
    private TimeSettingManager mTimeSettingManager;
    /**
     * Kept across clicks: if a later click cannot parse a zone, the model resolved on an earlier
     * click is reused instead of the default.
     */
    private TimeZoneModel mTimeZoneModel;

    public static void start(Context context, String mDeviceSn){
        Intent intent = new Intent(context, TimeSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_SN, mDeviceSn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first because updateTime, called from initEvent, reads
        // mTimeSettingManager.
        init();
        initView();
        initEvent();
    }

    private void init(){
        this.mSn = getIntent().getStringExtra(EXTRA_DEVICE_SN);
        this.mQueryStationData = DataManager.getStationManager().getStationData(mSn);
        this.mTimeSettingManager = new TimeSettingManager(mSn);
    }

    private void initView() {
        mSelectTimeSystemDialog = new SelectTimeSystemDialog(this);
        mSelectTimeSystemDialog.setOnButtonClickListener(new SelectTimeSystemDialog.OnButtonClickListener() {
            @Override
            public void timeSystem12() {
                // The 12-hour choice maps to 0 and the 24-hour choice to 1; sendChangeTs compares
                // this number directly with the manager's current value.
                sendChangeTs(0);
            }

            @Override
            public void timeSystem24() {
                sendChangeTs(1);
            }
        });
    }

    private void initEvent() {
        updateTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Responses that arrive while the screen is closing are dropped, so the UI is not updated.
        if (isFinishing()) {
            return;
        }

        if (response == null || response.mZMediaCom == null) {
            return;
        }

        // Only replies to requests sent through this activity's transactions are handled; other
        // responses on the bus are ignored.
        if (!mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            return;
        }

        // Only this command type is handled here, and the progress dialog shown by sendChangeTs is
        // hidden on both success and failure.
        if (response.mZMediaCom.mCommandType == 1253) {
            hideProgressDialog();
            if (response.isSuccess()) {
                // The manager refreshes its stored time system first, so updateTime then shows the
                // new value.
                mTimeSettingManager.updateTimeSystem();
                updateTime();
            } else {
                String msg = response.mZMediaCom.errorMsg;
                // showToptip ignores a null message, so a failure without text only hides the
                // progress dialog.
                showToptip(msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeZoneChange(TimeZoneSetEvent event) {
        if (isFinishing()) {
            return;
        }

        // The event's content is checked only for null; the rows are re-read from the manager
        // instead.
        if (event == null || event.timeZoneModel == null) {
            return;
        }
        updateTime();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_time_setting;
    }

    @OnClick(R.id.setting_time_setting_2)
    void onSelectTS() {
        if (!mSelectTimeSystemDialog.isShowing()) {
            // The dialog opens with the current choice selected: 0 when the manager reports
            // TIME_SYSTEM_12, otherwise 1. The isShowing guard keeps an open dialog from being
            // reset.
            mSelectTimeSystemDialog.setSelectedVaule(mTimeSettingManager.getmTimeSystem() == TimeSettingManager.TIME_SYSTEM_12 ? 0 : 1);
            mSelectTimeSystemDialog.show();
        }
    }

    @OnClick(R.id.setting_time_setting_3)
    void onSelectTZClick() {
        // A zone is resolved only when station data exists and has a non-empty time zone;
        // otherwise the cached or default model is used.
        if (mQueryStationData != null && !TextUtils.isEmpty(mQueryStationData.time_zone)) {
            MLog.d(TAG, "Stations(" + mQueryStationData.station_sn + ") time zone is " + mQueryStationData.time_zone);
            //统一处理成站的时区,PS:但是白床灯时区更新在device里面存在
            String time_zone = mQueryStationData.isFloodLight() ? DeviceDataManager.getInstance().getDeviceData(mQueryStationData.station_sn).time_zone
                    : mQueryStationData.time_zone;
            // A null zone, for example a floodlight whose device data has none, gives an empty
            // array and skips the lookup. The model is looked up only when getTimeZoneStr returns
            // at least two parts, and the second part is used.
            String[] strs = time_zone == null ? new String[0] : mTimeSettingManager.getTimeZoneStr(time_zone);
            MLog.d(TAG, Arrays.toString(strs));
            if (strs.length >= 2) {
                mTimeZoneModel = TimeZoneModel.getTimeZoneBySn(this, strs[1]);
            }
        }

        // Falls back to the default zone if neither this click nor an earlier one resolved a
        // model.
        if (mTimeZoneModel == null) {
            mTimeZoneModel = TimeZoneModel.getDefaultTimeZone(this);
        }

        // Passes the station's serial when station data is known, otherwise the serial from the
        // intent.
        TimeZoneActivity.start(this, mTimeZoneModel, mQueryStationData != null ? mQueryStationData.station_sn : mSn);
    }

    private void updateTime() {
        // An empty text leaves that row's previous content in place, so a partial result updates
        // only some rows.
        TimeSettingEvent timeSettingEvent = mTimeSettingManager.getTimeSettingText();
        if (!TextUtils.isEmpty(timeSettingEvent.current_time)) {
            mSetting_time_setting_1.setRightContent(timeSettingEvent.current_time);
        }
        if (!TextUtils.isEmpty(timeSettingEvent.time_system)) {
            mSetting_time_setting_2.setRightContent(timeSettingEvent.time_system);
        }
        if (!TextUtils.isEmpty(timeSettingEvent.time_zome)) {
            mSetting_time_setting_3.setRightContent(timeSettingEvent.time_zome);
        }

    }

    @Override
    public void finish() {
        // The dialog is dismissed before finishing so it does not outlive the activity's window.
        if (mSelectTimeSystemDialog != null && mSelectTimeSystemDialog.isShowing()) {
            mSelectTimeSystemDialog.dismiss();
        }

        super.finish();
    }

    private void sendChangeTs(int value) {
        // Choosing the system already in use sends nothing and shows no progress dialog.
        if (value == mTimeSettingManager.getmTimeSystem()) {
            return;
        }
        // The progress dialog shown here is hidden in onMediaResponse when the matching response
        // arrives.
        showProgressDialog();
        mTimeSettingManager.setmTime_System(mTransactions,value);
    }


    private void showToptip(String errorMsg) {
        if (errorMsg == null) {
            return;
        }
        mToptipsView.show(errorMsg, getResources().getDrawable(R.drawable.voice_con));
    }
}
