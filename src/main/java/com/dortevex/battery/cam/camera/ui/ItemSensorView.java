/*
 * Shows one door sensor in the device list and drives its snooze control. bind first refreshes the
 * cached time-zone model and derives online, open and sharing flags through CameraParams and the
 * station manager. It then fills the name, status, icon and last-trigger time from a
 * QueryDeviceData. Snooze state is 0 normal, 1 loading or 2 selected, drawn by updateSnoozeView.
 * Taps open a HomeManager dialog whose listener sets loading on send, and normal or selected on
 * success or failure. Clicks open detail and settings screens, and a long click on a shared-by
 * item offers deletion through the adapter callback at the bound position.
 */
package com.dortevex.battery.cam.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.floodlight.manager.TimeSettingManager;
import com.dortevex.battery.cam.main.adapter.ItemDeviceAdapter;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.TimeUtil;
import com.dortevex.cambase.util.ToastUtils;

import java.util.TimeZone;

/**
 * Sensor List Item
 */

public class ItemSensorView extends LinearLayout {
    private final String TAG = ItemSensorView.class.getSimpleName();
    private CameraParams mCameraParams;
    private Activity mActivity;
    private boolean isLowPower = false;
    private boolean isOnline = true;
    private boolean isSensorOpen = false;
    private boolean isShareBy = false;
    private boolean isAdmin = false;

    /**
     * Adapter position from the last bind, handed back to the delete listener.
     */
    private int mPosition;

    private ItemDeviceAdapter.OnDeleteClickListener mOnDeleteClickListener;

    private DeleteMenu mDeleteMenu;

    /**
     * Station of the bound device. A null station hides the snooze button and blocks snooze taps,
     * and initTimeZone reads the previous value on the next bind.
     */
    private QueryStationData stationData;

    /**
     * Cached across binds and kept only while the station's time-zone sn still matches its timeSn.
     */
    private TimeZoneModel mTimeZoneModel;

    private String[] mMonths;
    private QueryDeviceData mQueryDeviceData;

    @BindView(R.id.item_sensor_view_txt_name)
    TextView mTxtName;

    @BindView(R.id.item_sensor_view_battery_txt_share)
    TextView mTxtShareBy;

    @BindView(R.id.item_sensor_view_txt_status)
    TextView mTxtStatus;

    @BindView(R.id.item_sensor_view_txt_time)
    TextView mTxtTime;

    @BindView(R.id.imv_semsor_state)
    ImageView mImvSemsorState;

    @BindView(R.id.iv_snooze_set)
    ImageView mIvSnoozeSet;

    private HomeManager mHomeManager;

    private ItemCameraView.SnoozeSelectedSendListener mSnoozeSelectedSendListener = new MySnoozeSelectedSendListener();

    /**
     * updateSnoozeView has no case for values other than 0, 1 and 2, so any other value leaves the
     * icon unchanged.
     */
    private int mSnoozedsetState = 0;


    /**
     * Only this constructor inflates the layout and creates the month names, delete menu and
     * HomeManager; the attrs constructor leaves them unset.
     */
    public ItemSensorView(Activity context) {
        super(context);
        mActivity = context;
        loadLayout(context);
        mMonths = getResources().getStringArray(R.array.calendar_month);
        mDeleteMenu = new DeleteMenu(context);
        mHomeManager = new HomeManager(null);
    }

    public ItemSensorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.item_sensor_view_layout, this, true);
        ButterKnife.bind(this);
    }

    public void bind(QueryDeviceData deviceData, int pos, ItemDeviceAdapter.OnDeleteClickListener onDeleteClickListener) {
        if (deviceData == null) {
            return;
        }
        mQueryDeviceData = deviceData;

        // Must run after mQueryDeviceData is assigned, because initTimeZone looks up the station
        // by the device's station_sn.
        initTimeZone();

        TimeZone timeZone = null;
        if (mTimeZoneModel != null && !TextUtils.isEmpty(mTimeZoneModel.timeId)) {
            timeZone = TimeZone.getTimeZone(mTimeZoneModel.timeId);
        }
        mPosition = pos;
        mOnDeleteClickListener = onDeleteClickListener;

        mCameraParams = new CameraParams(mQueryDeviceData.params, deviceData);
        isLowPower = mCameraParams.isSensorLowPower();
        isOnline = mCameraParams.isDeviceOnline();
        isSensorOpen = mCameraParams.isSensorOpen();//sensor open status true ,close false

        // member_type 0 marks a device shared with this user and 1 an admin member. Both show the
        // shared-by label, but only shared-by devices get the delete menu and lose the snooze
        // button.
        isShareBy = mQueryDeviceData.member != null && mQueryDeviceData.member.member_type == 0;
        isAdmin = mQueryDeviceData.member != null && mQueryDeviceData.member.member_type == 1;

        stationData = DataManager.getStationManager().getStationData(deviceData.station_sn);
        if (stationData != null) {
            // A known station that is offline makes the sensor show as offline even when its own
            // params report online.
            isOnline = isOnline && stationData.isOnline;
        }

        mTxtShareBy.setVisibility(isShareBy || isAdmin ? VISIBLE : GONE);
        if (isShareBy || isAdmin) {
            mTxtShareBy.setText("-".concat(mActivity.getString(R.string.devices_shared_by, mQueryDeviceData.member.action_user_name)));
        }

        if (!TextUtils.isEmpty(mQueryDeviceData.device_name)) {
            mTxtName.setText(mQueryDeviceData.device_name);
        } else {
            mTxtName.setText("");
        }

        if (isOnline) {
            // Offline overrides the open state: the label reads offline and the closed icon is
            // used.
            mTxtStatus.setText(isSensorOpen ? mActivity.getString(R.string.devices_sensor_open) : mActivity.getString(R.string.devices_sensor_close));
            mImvSemsorState.setImageResource(isSensorOpen ? R.drawable.ic_sensor_open_icon : R.drawable.ic_sensor_close_icon);
        } else {
            mTxtStatus.setText(mActivity.getString(R.string.devices_sensor_offline));
            mImvSemsorState.setImageResource(R.drawable.ic_sensor_close_icon);
        }

        String time = mCameraParams.getSensorTime();
        if (!TextUtils.isEmpty(time)) {
            // Sensor time is seconds as a decimal string, and Long.valueOf throws
            // NumberFormatException on anything else. The text is the month name, a comma, the
            // day, two spaces, then TimeUtil's hour-minute string.
            long timeM = Long.valueOf(time) * 1000L;
            int month = TimeUtil.getMonth(timeM, timeZone);
            if (month < 0) {
                month = 0;
            } else if (month >= mMonths.length) {
                month = mMonths.length - 1;
            }
            String timeText = mMonths[month] + "," + String.valueOf(TimeUtil.getDay(timeM, timeZone));
            timeText = timeText + "  " + TimeUtil.getHourMinuteString(timeM, timeZone);
            mTxtTime.setText(TextUtils.isEmpty(timeText) ? "" : timeText);
        } else {
            mTxtTime.setText("");
        }
        // The snooze button is enabled only for an online sensor whose PIR is on.
        if (isOnline && mCameraParams.isOpenPIR()) {
            mIvSnoozeSet.setEnabled(true);
        } else {
            mIvSnoozeSet.setEnabled(false);
        }
        //初始化Snooze状态
        if (!isShareBy && stationData != null && RemoteConfig.getInstance().getSupportBoolean("hb_snooze_enable_version", mQueryDeviceData.main_sw_version)) {
            // Starts as selected (2) when HomeManager reports a nonzero snooze model, otherwise as
            // normal (0). The button appears only for non-shared devices with a known station, on
            // a main firmware version that the remote config flag supports.
            mSnoozedsetState = mQueryDeviceData == null || mHomeManager.getSnoozeModel(mQueryDeviceData) != 0 ? 2 : 0;
            MLog.d("getSnoozeModel",mHomeManager.getSnoozeModel(mQueryDeviceData));
            mIvSnoozeSet.setVisibility(VISIBLE);
            updateSnoozeView();
        } else {
            mIvSnoozeSet.setVisibility(GONE);
        }
    }

    private void updateSnoozeView() {
        switch (mSnoozedsetState) {
            case 0:
                MLog.d(TAG, "updateSnoozeView stare1");
                //define normal
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.device_snooze_selector);
                break;
            case 1:
                //define loading
                MLog.d(TAG, "updateSnoozeView stare2");
                // Loading spins the refresh icon with a linear rotation; the other states clear
                // that animation so the icon stops spinning.
                mIvSnoozeSet.setImageResource(R.drawable.wifi_refresh_icon);
                Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
                LinearInterpolator interpolator = new LinearInterpolator();
                operatingAnim.setInterpolator(interpolator);
                mIvSnoozeSet.startAnimation(operatingAnim);
                break;
            case 2:
                //define selected
                MLog.d(TAG, "updateSnoozeView stare3");
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.svg_snooze_blue_seleted);

                break;
        }
    }

    /**
     * Keeps the cached model while element 1 of the station's getTimeZoneStr still equals its
     * timeSn. Otherwise it rebuilds the model from that element, or uses the default zone if the
     * station is unknown or has no time_zone. A time_zone that yields fewer than two elements
     * leaves a null model, so bind uses a null zone.
     */
    private void initTimeZone() {
        // stationData still holds the previous bind's station at this point; if there was none,
        // the cached model is discarded.
        if (stationData == null) {
            mTimeZoneModel = null;
        }
        stationData = DataManager.getStationManager().getStationData(mQueryDeviceData.station_sn);
        if (stationData != null && !TextUtils.isEmpty(stationData.time_zone) && mTimeZoneModel != null) {
            TimeSettingManager timeSettingManager = new TimeSettingManager(stationData.station_sn);
            String[] timeZoneStr = timeSettingManager.getTimeZoneStr(stationData.time_zone);
            if (timeZoneStr.length >= 2) {
                if (!TextUtils.equals(timeZoneStr[1], mTimeZoneModel.timeSn)) {
                    mTimeZoneModel = null;
                }
            }
        }

        if (mTimeZoneModel == null) {

            if (stationData != null && !TextUtils.isEmpty(stationData.time_zone)) {
                TimeSettingManager timeSettingManager = new TimeSettingManager(stationData.station_sn);
                String[] timeZoneStr = timeSettingManager.getTimeZoneStr(stationData.time_zone);
                if (timeZoneStr.length >= 2) {
                    mTimeZoneModel = TimeZoneModel.getTimeZoneBySn(mActivity, timeZoneStr[1]);
                }
            } else {
                mTimeZoneModel = TimeZoneModel.getDefaultTimeZone(mActivity);
            }
        }
    }

    @OnClick(R.id.item_sensor_view_layout)
    void onSensorClick() {
        SensorDetailsActivity.start(mActivity, mQueryDeviceData.device_sn);
    }

    @OnClick(R.id.iv_snooze_set)
    void onSnoozeClick() {
        if (mQueryDeviceData == null || stationData == null) {
            return;
        }

        // State 0 opens the selection dialog at the current model, while loading or selected both
        // open the close dialog.
        if (mSnoozedsetState == 0) {
            mHomeManager.showSnoozeModelSlect(getContext(), mQueryDeviceData, mHomeManager.getSnoozeModel(mQueryDeviceData), mSnoozeSelectedSendListener);
        } else {
            mHomeManager.showSnoozeModelSlectClose(getContext(), mQueryDeviceData, mSnoozeSelectedSendListener);
        }
    }

    @OnClick(R.id.item_sensor_view_btn_setting)
    void onSnoozeSettingClick() {
        SensorSettingsActivity.start(getContext(), mQueryDeviceData.device_sn);
    }

    @OnLongClick(R.id.item_sensor_view_layout)
    boolean onSensorLongClick() {
        if (isShareBy) {
            mDeleteMenu.showAsDropDown(ItemSensorView.this);
            mDeleteMenu.setOnDeleteClick(new DeleteMenu.OnDeleteClick() {
                @Override
                public void onDeleteClick() {
                    if (mOnDeleteClickListener != null) {
                        mOnDeleteClickListener.onDeleteClick(mPosition);
                    }
                }
            });
        }
        // Always consumes the long click, so no click follows it, even when no menu was shown.
        return true;
    }

    private class MySnoozeSelectedSendListener implements ItemCameraView.SnoozeSelectedSendListener {

        @Override
        public void send() {
            mSnoozedsetState = 1;
            updateSnoozeView();
        }

        @Override
        public void sendSuccess(final int snoozeMode) {
            //暂时更新
            mHomeManager.updateSnoozeParamsLocal(mQueryDeviceData, snoozeMode);
            mSnoozedsetState = snoozeMode > 0 ? 2 : 0;
            MLog.d(TAG, "snooze success: " + snoozeMode);
            updateSnoozeView();

        }

        @Override
        public void sendFail() {
            //设定失败
            ToastUtils.showLong(getContext(),R.string.devices_snozze_selected_remind7);
            //恢复
            mSnoozedsetState = mQueryDeviceData != null && mHomeManager.getSnoozeModel(mQueryDeviceData) == 0 ? 0 : 2;
            updateSnoozeView();
        }
    }

}
