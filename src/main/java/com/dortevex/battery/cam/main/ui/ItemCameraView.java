/*
 * Renders one device card on the home screen and handles its taps. bind() takes a QueryDeviceData,
 * derives CameraParams from it and looks up the device's station. From those it sets the battery,
 * detection, Wi-Fi, thumbnail, sharing, status overlay, snooze and SD card indicators. The flags
 * it computes (online, private mode, low power, shared, admin) stay in fields, and the click
 * handlers read them to pick a screen, FAQ page or dialog. The snooze button follows a three-state
 * cycle (idle, sending, on) that a listener passed into HomeManager's dialogs moves along. bind
 * needs the layout that the one-argument constructor inflates, and it can run again on the same
 * view for another device, so it resets widgets such as the upgrade overlay before deciding their
 * state.
 */
package com.dortevex.battery.cam.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.statistics.Statistics;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.camera.ui.CameraPreviewActivity;
import com.dortevex.battery.cam.camera.ui.CameraSettingsActivity;
import com.dortevex.battery.cam.camera.ui.SensorSettingsActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.utils.JumpFAQUtil;
import com.dortevex.battery.cam.common.utils.TimeUtil;
import com.dortevex.battery.cam.common.zoomlayout.UnitUtils;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.doorbell.utils.ThumbnailUtils;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;
import com.dortevex.battery.cam.floodlight.manager.SettingManager;
import com.dortevex.battery.cam.history.model.FilterData;
import com.dortevex.battery.cam.history.model.VideoFilter;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.main.adapter.ItemDeviceAdapter;
import com.dortevex.battery.cam.main.logic.FormatManager;
import com.dortevex.battery.cam.main.logic.HomeManager;
import com.dortevex.battery.cam.main.utils.BatteryNotChargeUtil;
import com.dortevex.battery.cam.main.utils.CameraBatteryRemindHelperKt;
import com.dortevex.battery.cam.main.utils.LowTemperatureUtil;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;
import com.dortevex.cambase.util.ScreenUtils;
import com.dortevex.cambase.util.ToastUtils;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo;
import com.nortetia.roav.utils.ui.UIKit;

import org.greenrobot.eventbus.EventBus;

public class ItemCameraView extends LinearLayout implements View.OnClickListener{

    private final String TAG = ItemCameraView.class.getSimpleName();

    @BindView(R.id.item_single_camera_bg) SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.item_single_camera_cam_battery_icon) ImageView mImgBattery;
    @BindView(R.id.item_single_camera_cam_people_icon) ImageView mImgDetect;
    @BindView(R.id.item_single_camera_cam_name) TextView mTxtDeviceName;
    @BindView(R.id.item_single_camera_cam_history_icon) TextView mTxtHistory;
    @BindView(R.id.item_single_camera_retry) TextView mTxtOffline;
    @BindView(R.id.item_single_camera_help) ImageView mBtnHelp;
    @BindView(R.id.item_single_camera_txt_share) TextView mTxtShareBy;
    @BindView(R.id.item_single_camera_share_delete_icon) ImageView mDeleteIcon;
    @BindView(R.id.item_single_camera_txt_share_v) TextView mTxtShareV;
    @BindView(R.id.item_single_camera_cam_setting_icon) ImageView mBtnSetting;
    @BindView(R.id.item_single_camera_img_live) ImageView mImgLive;
    @BindView(R.id.item_station_wifi_icon) ImageView mWifiIcon;
    @BindView(R.id.item_single_camera_progressbar_retry) ProgressBar mPbRetry;
    @BindView(R.id.item_single_camera_txt_retry) TextView mTvRetry;
    @BindView(R.id.layout_camera_refrensh) View mLayoutCameraRefrensh;
    @BindView(R.id.layout_camera_error) View mLayoutCameraError;
    @BindView(R.id.layout_single_camera_private) View mLayoutSingleCameraPrivate;
    @BindView(R.id.iv_snooze_set) ImageView mIvSnoozeSet;
    @BindView(R.id.iv_electricity_power) ImageView mIvElectricityPower;
    @BindView(R.id.item_single_camera_bg_layout) RelativeLayout mBgLayout;
    @BindView(R.id.iv_temperature_low) ImageView iv_temperature_low;
    @BindView(R.id.iv_battery_not_charge) ImageView iv_battery_not_charge;
    @BindView(R.id.iv_camera_no_sdcard) ImageView mIvCameraNoSdcard;
    @BindView(R.id.iv_camera_full_sdcard) ImageView mIvCameraFullSdcard;
    @BindView(R.id.iv_camera_battery_operation) ImageView mBatteryOperation;
    @BindView(R.id.upgradingLayout) RelativeLayout upgradingLayout;
    @BindView(R.id.updateContent) TextView updateContent;
    /**
     * Remind type fetched from CameraBatteryRemindHelperKt for the current device on each bind;
     * TYPE_INVALID hides the electricity power icon, and any other value shows it.
     */
    private int mPIRRemindType;

    /**
     * Delete callback and adapter position from the latest bind; onDeleteClick hands this position
     * back so the adapter can identify the card.
     */
    private ItemDeviceAdapter.OnDeleteClickListener onDeleteClickListener;
    private int mPosition;

    /**
     * The device being shown. cameraParams is rebuilt from deviceData.params on each bind.
     * stationData comes from the station manager by station_sn and may be null, so each use checks
     * it first.
     */
    private QueryDeviceData deviceData;
    private CameraParams cameraParams;
    private QueryStationData stationData;

    private Context context;
    /**
     * Built with a null argument; this view uses it to read and store the snooze model, open the
     * snooze dialogs and query station status on retry.
     */
    private HomeManager mHomeManager;
    private FormatManager mFormatManager;
    /**
     * Only consulted for whether the snooze icon is hidden for this device serial.
     */
    private SettingManager mSettingManager = new SettingManager();

    private boolean isDoorbell;

    /**
     * Six battery icons indexed directly by cameraParams.getBatteryLev(). Index 0 is also used
     * when the camera turned off for low battery. Black is used online; the gray twins below are
     * used offline.
     */
    private final int[] batteryBIcons = new int[]{
            R.drawable.svg_battery_one,
            R.drawable.svg_battery_two,
            R.drawable.svg_battery_three,
            R.drawable.svg_battery_four,
            R.drawable.svg_battery_five,
            R.drawable.svg_battery_six
    };

    private final int[] batteryGIcons = new int[] {
            R.drawable.svg_battery_gray_one,
            R.drawable.svg_battery_gray_two,
            R.drawable.svg_battery_gray_three,
            R.drawable.svg_battery_gray_four,
            R.drawable.svg_battery_gray_five,
            R.drawable.svg_battery_six_gray
    };

    /**
     * Four Wi-Fi strength icons; bind clamps the cached level to 3 before indexing, so a level of
     * 5 shows the full icon.
     */
    private final int[] wifiIcons = new int[] {
            R.drawable.svg_wifi_weak,
            R.drawable.svg_wifi_general,
            R.drawable.svg_wifi_strong,
            R.drawable.svg_wifi_full
    };

    /**
     * Index 0 is the not-detecting icon and index 1 the detecting icon, black for online and gray
     * for offline.
     */
    private final int[] detectionBIcons = new int[]{

            R.drawable.svg_humanoid_undetection_black,
            R.drawable.svg_humanoid_detection_black
    };

    private final int[] detectionGIcons = new int[] {
            R.drawable.svg_humanoid_undetection_gray,
            R.drawable.svg_humanoid_detection_gray
    };

    /**
     * Written by bind and read later by the live, help and settings handlers, so a tap acts on the
     * state of the most recent bind.
     */
    private boolean isPrivateMode = false;
    private boolean isOnline = true;
    private boolean isAdmin = false;
    private boolean isShareBy = false;
    private boolean isLowPower = false;


    /**
     * Kept across binds so that a reused view can stop the previous device's charging animation
     * before it shows a different icon.
     */
    private AnimationDrawable animationDrawable = null;

    //设置重复点击时间间隔
    private static final int MIN_CLICK_INTERVAL=500;

    /**
     * The only constructor that sets context, creates the managers and inflates the layout; bind
     * and the click handlers rely on all three.
     */
    public ItemCameraView(Context context) {
        super(context);

        this.context = context;
        mHomeManager = new HomeManager(null);
        mFormatManager = new FormatManager(context);
        loadLayout();
    }

    /**
     * Only calls the superclass: no layout is inflated here and context and the managers stay
     * unset.
     */
    public ItemCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadLayout() {
        LayoutInflater.from(context).inflate(R.layout.item_single_camera_view, this,  true);
        ButterKnife.bind(this);
        mTxtHistory.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mImgLive.setOnClickListener(this);
        mIvSnoozeSet.setOnClickListener(this);
    }

    /**
     * Fills the card for one device. A null device is logged and the card keeps whatever it showed
     * before. Otherwise every derived flag is recomputed, and then the widgets are set in order:
     * name, battery, detection, sharing, thumbnail, Wi-Fi, reminders, status overlay, right-hand
     * icons, battery tip and SD card.
     */
    public void bind(final QueryDeviceData deviceData, int pos,
                     final ItemDeviceAdapter.OnDeleteClickListener onDeleteClickListener) {
        if (deviceData == null){
            MLog.e(TAG,"data is null");
            return;
        }
        // The upgrade branches below show the overlay and can make the offline text invisible, so
        // both are reset first for a reused view.
        upgradingLayout.setVisibility(GONE);
        mTxtOffline.setVisibility(VISIBLE);
        this.onDeleteClickListener = onDeleteClickListener;
        mPosition = pos;
        initBgView();
        // 初始化数据
        this.deviceData = deviceData;
        isDoorbell = this.deviceData.device_type == QueryDeviceData.TYPE_DEVICE_DOORBELL;
        cameraParams = new CameraParams(this.deviceData.params, this.deviceData);
        // Low power needs a known level (not -1), a battery value below 6 and no charging. A value
        // of 5 while not charging counts; 6 does not, and 3 while charging does not.
        isLowPower = (cameraParams.getBatteryLev() != -1) && (cameraParams.getBatteryValue() < 6) && !cameraParams.isChargeNow();
        isOnline = cameraParams.isDeviceOnline();
        // Guest membership marks the device as shared with the user, and advanced membership marks
        // the user as an admin; a null member leaves both false.
        isShareBy = this.deviceData.member != null && this.deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_GUEST;
        isAdmin = this.deviceData.member != null && this.deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED;
        this.stationData = DataManager.getStationManager().getStationData(this.deviceData.station_sn);

        mBtnSetting.setVisibility(VISIBLE);


        // The device counts as online only if its station is online too. When no station is found,
        // the camera's own status decides.
        if (stationData != null) {
            isOnline = isOnline && stationData.isOnline;
        }

        // Shared and admin cards also show a "shared by" label, so the name is capped at 120dp to
        // leave it room.
        if(isShareBy || isAdmin){
            mTxtDeviceName.setMaxWidth(UnitUtils.dpToPx(120, getContext()));
        }else {
            mTxtDeviceName.setMaxWidth(Integer.MAX_VALUE);
        }

        if (!TextUtils.isEmpty(this.deviceData.device_name)) {
            mTxtDeviceName.setText(this.deviceData.device_name);
        } else {
            mTxtDeviceName.setText("");
        }
        mImgBattery.setVisibility(VISIBLE);
        // Stops any animation left by the previous bind before a new battery image replaces it.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        iv_battery_not_charge.setVisibility(View.GONE);
        // The charging animation needs the device online, charging, and a battery value below 96.
        // At 95 it animates; at 96 or above the static icon for the level is shown instead.
        if (isOnline && cameraParams.isChargeNow() && cameraParams.getBatteryValue() < 96) {
            mImgBattery.setImageResource(AndroidUtil.isRTL() ? R.drawable.animation_battery_charging_rft : R.drawable.animation_battery_charging);
            if(mImgBattery.getDrawable() instanceof  AnimationDrawable) {
                animationDrawable = (AnimationDrawable) mImgBattery.getDrawable();
            }

            // Starting the animation waits for the next draw after the image is set. The listener
            // removes itself so it runs once, and returning true lets that draw go ahead.
            mImgBattery.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mImgBattery.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (animationDrawable != null && !animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                    return true;
                }
            });
            // When the charging temperature is out of range, the not-charging tip appears only if
            // BatteryNotChargeUtil allows it. onBatteryNotChargeClick's dialog buttons record the
            // "later" time or the "never" choice that this check reads.
            if (!cameraParams.isInChargeTemp()) {//充电温度低于0 高于45度需要提示
                MLog.e(TAG, "charge temp < 0 or temp > 45");

                if(BatteryNotChargeUtil.canShowBatteryNotChargeTipTip(context)) {//在充电中时
                    iv_battery_not_charge.setVisibility(View.VISIBLE);
                } else {
                    iv_battery_not_charge.setVisibility(View.GONE);
                }
            }

        } else {
            // A camera that turned off for low battery shows the lowest icon. A level of -1 means
            // the level is unknown, so the icon is hidden; any other level indexes the icon
            // arrays.
            if (cameraParams.isLowBatteryOff()) {
                mImgBattery.setImageResource(isOnline ? batteryBIcons[0] : batteryGIcons[0]);
            } else {
                if (cameraParams.getBatteryLev() == -1) {
                    mImgBattery.setVisibility(GONE);
                } else {
                    mImgBattery.setImageResource(isOnline ? batteryBIcons[cameraParams.getBatteryLev()] : batteryGIcons[cameraParams.getBatteryLev()]);
                }
            }
        }

        // 监测图标状态
        if (isDoorbell) {
            // Doorbells show detection from the detect mode switch and never change this icon's
            // visibility here.
            int index = cameraParams.isDetectModeSwitchOpen() ? 1 : 0;
            mImgDetect.setImageResource(isOnline ? detectionBIcons[index] : detectionGIcons[index]);
        } else {
            if (cameraParams.isOpenPIR()) {
                mImgDetect.setVisibility(GONE);
            } else {
                mImgDetect.setVisibility(VISIBLE);
                mImgDetect.setImageResource(isOnline
                        ? detectionBIcons[cameraParams.isOpenPIR() ? 1 : 0]
                        : detectionGIcons[cameraParams.isOpenPIR() ? 1 : 0]);
            }
        }

        // These two visibilities are set again by setRightSetIconShow at the end of bind.
        mTxtHistory.setVisibility(!isShareBy && !isAdmin ? View.VISIBLE : View.GONE);
        mBtnSetting.setVisibility(isShareBy ? View.GONE : View.VISIBLE);

        if (isShareBy || isAdmin) {
            mTxtShareV.setVisibility(View.VISIBLE);
            mTxtShareBy.setVisibility(View.VISIBLE);
            // member is non-null here because both isShareBy and isAdmin require it.
            mTxtShareBy.setText(context.getString(R.string.devices_shared_by, this.deviceData.member.action_user_name));
        } else {
            mTxtShareV.setVisibility(View.GONE);
            mTxtShareBy.setVisibility(View.GONE);
        }
        // Counts of 100 and above show "99+" in smaller text; 99 shows "99" at normal size, and
        // 100 shows "99+".
        if (this.deviceData.event_num >= 100) {
            mTxtHistory.setText("99+");
            mTxtHistory.setTextSize(10);
        } else {
            mTxtHistory.setText("" + this.deviceData.event_num);
            mTxtHistory.setTextSize(12);
        }
        // A focus point of (1, 1) keeps the bottom-right corner of the thumbnail in view when
        // Fresco crops it.
        mSimpleDraweeView.getHierarchy()
                .setActualImageFocusPoint(new PointF(1.0f, 1.0f));
        // Doorbells count as private when the device is switched off; cameras use their own
        // private mode flag.
        if (isDoorbell) {
            isPrivateMode = !cameraParams.isDeviceOpen();
        } else {
            isPrivateMode = cameraParams.isPrivateMode();
        }
        // An empty URI clears the thumbnail whenever the card will not offer live view, the same
        // three flags that block the live button in onClick.
        if (isPrivateMode || !isOnline || isLowPower) {
            mSimpleDraweeView.setImageURI("");
        } else {
            if (isDoorbell) {
                mSimpleDraweeView.setImageURI(ThumbnailUtils.getUrl(this.deviceData.device_sn));
            } else {
                String bitUrl = DataManager.getInstance().getCacheBitmapPath(context,this.deviceData.device_sn);
                mSimpleDraweeView.setImageURI(TextUtils.isEmpty(bitUrl)?"":"file://"+bitUrl);

            }
        }

        if (isOnline) {
            int wifiLevel = DataManager.getInstance().getCacheWifiLevel(context,this.deviceData.device_sn);
            // A cached level of -1 or lower hides the icon while online. Offline devices instead
            // get the gray no-Wi-Fi icon whatever the cache holds.
            if (wifiLevel <= -1) {// 没网络
                mWifiIcon.setVisibility(GONE);
            } else {
                if (wifiLevel > 3) wifiLevel = 3;
                mWifiIcon.setImageResource(wifiIcons[wifiLevel]);
                mWifiIcon.setVisibility(VISIBLE);
            }
        } else {
            mWifiIcon.setVisibility(VISIBLE);
            mWifiIcon.setImageResource(R.drawable.svg_wifi_gray_no);
        }
        /** 电量充沛的时候，查询提醒状态*/
        // The type is queried on every bind, so a reused view follows the current device.
        mPIRRemindType = CameraBatteryRemindHelperKt.getRemindType(this.deviceData);
        if (mPIRRemindType != CameraBatteryRemindInfo.TYPE_INVALID){
            mIvElectricityPower.setVisibility(VISIBLE);
        }else{
            mIvElectricityPower.setVisibility(GONE);
        }
        // The private overlay starts hidden; only the private-mode branch further down shows it
        // again.
        mLayoutSingleCameraPrivate.setVisibility(GONE);
        // The status overlay comes from one chain of cases, and the first match wins. Offline
        // comes first. Among online devices the order is station upgrading, device upgrading,
        // overheating, low temperature, low power, private mode and finally normal live view, so
        // an upgrading camera shows the upgrade overlay even if it is also in private mode.
        if (!isOnline) {
            mLayoutCameraRefrensh.setVisibility(VISIBLE);
            mTvRetry.setVisibility(VISIBLE);
            mPbRetry.setVisibility(GONE);
            mBtnHelp.setVisibility(VISIBLE);
            // A station that is offline takes priority in the message. Otherwise an overheated
            // camera gets the overheating text, and any other case gets the offline reason that
            // CameraParams supplies.
            if (stationData != null && !stationData.isOnline) {
                if (isDoorbell) {
                    mTxtOffline.setText(R.string.devices_doorbell_offline);
                } else {
                    mTxtOffline.setText(R.string.devices_homebase_offline);
                }
            } else {
                if(cameraParams.isHighTemp()){

                    mTxtOffline.setText(R.string.devices_camera_offline_overheating);
                }else {
                    mTxtOffline.setText(cameraParams.getOfflineString(getContext()));
                }
            }
            mImgLive.setVisibility(GONE);
        } else if (stationData != null && !stationData.isOnline) {
            if (stationData != null && !stationData.isOnline) {
                if (new StationParams(stationData.params, stationData).isStationUpgradeNow()) {
                    mSimpleDraweeView.setImageURI("");
                    mTvRetry.setVisibility(VISIBLE);
                    mPbRetry.setVisibility(GONE);
                    mTxtOffline.setText(R.string.devices_hub_upgrading);
                    mBtnHelp.setVisibility(GONE);
                    mImgLive.setVisibility(GONE);
                    mBtnSetting.setVisibility(GONE);
                    String bitUrl = DataManager.getInstance().getCacheBitmapPath(context, this.deviceData.device_sn);
                    mSimpleDraweeView.setImageURI(TextUtils.isEmpty(bitUrl) ? "" : "file://" + bitUrl);
                    mPbRetry.setVisibility(GONE);
                    mTvRetry.setVisibility(INVISIBLE);
                    upgradingLayout.setVisibility(VISIBLE);
                    updateContent.setText(context.getString(R.string.devices_hub_upgrading));
                    mLayoutCameraRefrensh.setVisibility(GONE);
                }
            } else {
                mBtnHelp.setVisibility(GONE);
                mImgLive.setVisibility(VISIBLE);
                mLayoutCameraRefrensh.setVisibility(GONE);
            }
        } else {
            // Station params are built only when a station exists, so a device with no station
            // skips the station-upgrade case.
            StationParams params = null;
            if (stationData != null) {
                params = new StationParams(stationData.params,stationData);
            }
            // The low-temperature tip is reset here and shown again only by the low-temperature
            // branch.
            iv_temperature_low.setVisibility(View.GONE);
            boolean deviceUpgradeNow = cameraParams.isDeviceUpgradeNow();
            // While the station upgrades, the thumbnail is cleared and the live, help and settings
            // buttons are hidden under the upgrade overlay.
            if (params != null && params.isStationUpgradeNow()) {
                mSimpleDraweeView.setImageURI("");
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                mTxtOffline.setText(R.string.devices_hub_upgrading);
                mBtnHelp.setVisibility(GONE);
                mImgLive.setVisibility(GONE);
                mBtnSetting.setVisibility(GONE);
                mLayoutCameraRefrensh.setVisibility(GONE);
                upgradingLayout.setVisibility(VISIBLE);
                updateContent.setText(context.getString(R.string.devices_hub_upgrading));
            } else if (deviceUpgradeNow) {
                mSimpleDraweeView.setImageURI("");
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                if (isDoorbell) {
                    mTxtOffline.setText(R.string.devices_doorbell_upgrading);
                } else {
                    mTxtOffline.setText(R.string.devices_camera_upgrading);
                }
                mBtnHelp.setVisibility(GONE);
                mImgLive.setVisibility(GONE);
                mPbRetry.setVisibility(GONE);
                mTvRetry.setVisibility(INVISIBLE);
                mTxtOffline.setVisibility(INVISIBLE);
                String bitUrl = DataManager.getInstance().getCacheBitmapPath(context, this.deviceData.device_sn);
                mSimpleDraweeView.setImageURI(TextUtils.isEmpty(bitUrl) ? "" : "file://" + bitUrl);
                mLayoutCameraRefrensh.setVisibility(GONE);
                upgradingLayout.setVisibility(VISIBLE);
                if (isDoorbell) {
                    updateContent.setText(context.getString(R.string.devices_doorbell_upgrading));
                } else {
                    updateContent.setText(context.getString(R.string.devices_camera_upgrading));
                }
                mBtnSetting.setVisibility(GONE);
            } else if(cameraParams.isHighTemp()) {//设备温度过高时
                mSimpleDraweeView.setImageURI("");
                mLayoutCameraRefrensh.setVisibility(VISIBLE);
                mTvRetry.setVisibility(VISIBLE);
                mPbRetry.setVisibility(GONE);
                mTxtOffline.setText(R.string.devices_camera_offline_overheating);
                mBtnHelp.setVisibility(GONE);
                mImgLive.setVisibility(GONE);
            } else {
                // Low temperature toggles the tip icon and shows the normal live state.
                if(cameraParams.isLowTemp()) {//设备温度过低时
                    mLayoutCameraRefrensh.setVisibility(GONE);
                    mBtnHelp.setVisibility(GONE);
                    mImgLive.setVisibility(VISIBLE);
                    // Whether the tip shows depends on LowTemperatureUtil, which
                    // onTemperatureLowClick's dialog updates through its OK and cancel buttons.
                    if(LowTemperatureUtil.canShowTemperatureLowTipTip(context)) {
                        iv_temperature_low.setVisibility(View.VISIBLE);
                    } else {
                        iv_temperature_low.setVisibility(View.GONE);
                    }
                } else {
                    // A low battery replaces live view with a prompt to charge the camera.
                    if(isLowPower) {
                        mLayoutCameraRefrensh.setVisibility(VISIBLE);
                        mTvRetry.setVisibility(VISIBLE);
                        mPbRetry.setVisibility(GONE);
                        mTxtOffline.setText(R.string.devices_charge_the_camera);
                        mBtnHelp.setVisibility(GONE);
                        mImgLive.setVisibility(GONE);
                    } else {
                        // Private mode shows the private overlay and the help button, which
                        // onHelpClick sends to the camera-off help page.
                        if (isPrivateMode) {
                            mLayoutSingleCameraPrivate.setVisibility(VISIBLE);
                            mLayoutCameraRefrensh.setVisibility(GONE);
                            mBtnHelp.setVisibility(VISIBLE);
                            mImgLive.setVisibility(GONE);
                            upgradingLayout.setVisibility(GONE);
                        } else {
                            mLayoutCameraRefrensh.setVisibility(GONE);
                            mBtnHelp.setVisibility(GONE);
                            mImgLive.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        }
        // Runs after all flags are set because it reads them. It overrides the history and
        // settings visibility chosen earlier in bind.
        setRightSetIconShow();
        // 充电提示
        if (!TextUtils.isEmpty(deviceData.device_sn) && deviceData.device_sn.equals(SharedPreferenceHelper.getString(context, "device_battery_opration_table",
                "device_battery_opration_sn_key"))) {
            // The charging tip shows only for the device whose serial is stored under the battery
            // operation preference, only while its shown flag is still false, only if the device
            // was bound between one and two months ago, and only if it had motion events this
            // month. Tapping the tip clears the serial and sets the flag, so later binds hide it.
            if (!SharedPreferenceHelper.getBoolean(context, "device_battery_opration_table",
                    "device_battery_opration_key", false)) {
                // bind_time < 1 month , do not show
                if (TimeUtil.isDuringOneToTwoMonth(deviceData.bind_time) && (deviceData.month_pir_total > 0)) {
                    mBatteryOperation.setVisibility(VISIBLE);
                    mBatteryOperation.setOnClickListener(this);
                } else {
                    mBatteryOperation.setVisibility(GONE);
                }
            } else {
                mBatteryOperation.setVisibility(GONE);
            }
        } else {
            mBatteryOperation.setVisibility(GONE);
        }

        // Runs last because it needs the stationData looked up earlier in bind.
        initSdCardView();
    }

    /**
     * Each SD card icon follows a FormatManager check on the station; with no station both are
     * hidden. The SD card dialogs call this again when they close, to refresh the icons.
     */
    private void initSdCardView() {
        if (stationData != null && mFormatManager.isSdCardNo(stationData)) {
            mIvCameraNoSdcard.setVisibility(VISIBLE);
        } else {
            mIvCameraNoSdcard.setVisibility(GONE);
        }

        if (stationData != null && mFormatManager.isSdCardFull(stationData)) {
            mIvCameraFullSdcard.setVisibility(VISIBLE);
        } else {
            mIvCameraFullSdcard.setVisibility(GONE);
        }
    }

    /**
     * Makes the thumbnail area 16:9 from the screen width minus an 18dp margin. For example, a
     * 1080px screen at density 3 gives 1080 - 54 = 1026px wide and 1026 * 9 / 16 = 577px high in
     * integer math. A width of 0 or less leaves the layout params unchanged.
     */
    private void initBgView(){
        int screenWith = ScreenUtils.getScreenWidth(getContext());
        if(screenWith>0){
            int left = ScreenUtils.dip2px(getContext(),18);
            int imgWith=screenWith-left;

            int imgHeight=imgWith*9/16;//高度为宽度的9/16
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
            mBgLayout.setLayoutParams(params);
        }
    }

    /**
     * Idle and on clear any rotation left from sending. Other values leave the view unchanged.
     */
    private void updateSnoozeView(){

        switch (mSnoozedsetState){
            case SNOOZED_SET_STATE_IDLE:
                MLog.d(TAG,"updateSnoozeView stare1");
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.device_snooze_selector);
                break;
            case SNOOZED_SET_STATE_SENDING:
                MLog.d(TAG,"updateSnoozeView stare2");
                mIvSnoozeSet.setImageResource(R.drawable.svg_light_loading);
                // The rotation comes from a resource and uses a linear interpolator, so the
                // loading icon spins at a steady speed until the idle or on state clears it.
                Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnimation.setInterpolator(lin);
                mIvSnoozeSet.startAnimation(rotateAnimation);
                break;
            case SNOOZED_SET_STATE_ON:
                MLog.d(TAG,"updateSnoozeView stare3");
                mIvSnoozeSet.clearAnimation();
                mIvSnoozeSet.setImageResource(R.drawable.svg_snooze_blue_seleted);
                break;
        }

    }

    /**
     * Snooze button states. The current state decides both the icon and which dialog a tap on the
     * button opens.
     */
    public static final int SNOOZED_SET_STATE_IDLE = 0;//0：初始状态,没有开启snozze
    public static final int SNOOZED_SET_STATE_SENDING = 1;
    public static final int SNOOZED_SET_STATE_ON = 2;
    /**
     * Starts idle. setRightSetIconShow rebuilds it from the stored model on each bind where the
     * icon is shown, and the listener changes it around a request.
     */
    private int mSnoozedsetState=SNOOZED_SET_STATE_IDLE;

    /**
     * One listener instance is handed to both the open and the close dialogs.
     */
    private SnoozeSelectedSendListener mSnoozeSelectedSendListener = new MySnoozeSelectedSendListener();

    /**
     * send shows the spinning icon and disables the button so it cannot be tapped twice.
     * sendSuccess and sendFail each settle the state and enable the button again.
     */
    private class MySnoozeSelectedSendListener implements SnoozeSelectedSendListener{
        @Override
        public void send() {
            mSnoozedsetState=SNOOZED_SET_STATE_SENDING;
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(false);
        }

        @Override
        public void sendSuccess(int model) {
            // Stores the new model in the local device params so that getSnoozeModel, and so the
            // next bind, agree with the server result.
            mHomeManager.updateSnoozeParamsLocal(deviceData,model);
            // A model above 0 means snooze is set (on); 0 returns to idle.
            mSnoozedsetState=(model>0? SNOOZED_SET_STATE_ON: SNOOZED_SET_STATE_IDLE);
            MLog.d(TAG,"snooze success: " + model);
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(true);
        }

        @Override
        public void sendFail() {
            ToastUtils.showLong(getContext(), R.string.devices_snozze_selected_remind7);
            // On failure the state is rebuilt from the stored model: a model of 0 returns to idle
            // and anything else stays on.
            mSnoozedsetState=(deviceData!=null&& mHomeManager.getSnoozeModel(deviceData)==0? SNOOZED_SET_STATE_IDLE: SNOOZED_SET_STATE_ON);
            updateSnoozeView();
            mIvSnoozeSet.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the widgets registered in loadLayout and bind.
        switch (v.getId()) {
            // Posts a VideoFilter for this device before opening the history tab, so any EventBus
            // subscriber there can preselect it. Without device data the tab opens with no filter.
            case R.id.item_single_camera_cam_history_icon:
                if (deviceData != null) {
                    VideoFilter filter = new VideoFilter();
                    FilterData selectData = new FilterData(deviceData.station_sn, deviceData.device_sn, deviceData.device_name);
                    filter.isAllSelected = false;
                    filter.storageType = VideoFilter.STORAGE_NONE;
                    filter.show_last_video_day = true;
                    filter.selectDevices.add(selectData);
                    EventBus.getDefault().post(filter);
                }
                CamMainActivity.start(getContext(), CamMainActivity.TAB_TYPE_HISTORY);
                break;
            // The settings screen depends on the device type. Types that are neither camera nor
            // sensor open doorbell settings, and only when the device is a doorbell.
            case R.id.item_single_camera_cam_setting_icon: {
                if (deviceData == null) {
                    return;
                }
                if (this.deviceData.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    CameraSettingsActivity.start(getContext(), this.deviceData.device_sn);
                } else if (this.deviceData.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
                    SensorSettingsActivity.start(getContext(), this.deviceData.device_sn);
                } else {
                    if (isDoorbell) {
                        VDBSettingActivity.start(getContext(), this.deviceData.device_sn);
                    }
                }
            }
            break;
            case R.id.item_single_camera_img_live:
                // Uses the same three flags that cleared the thumbnail in bind. Only the doorbell
                // path is throttled, ignoring taps closer together than MIN_CLICK_INTERVAL ms.
                if(isPrivateMode || !isOnline || isLowPower) return;
                if (isDoorbell) {
                    if (!UIKit.isFastClick(MIN_CLICK_INTERVAL)) {
                        VDBLiveVideoActivity.start(getContext(), null, deviceData);
                    }
                } else {
                    MLog.i("VideoProfiler", " CameraPreviewActivity.start()");
                    CameraPreviewActivity.start(getContext(), this.deviceData.device_sn);
                }
                break;
            // After showing the dialog it sets the shown flag and clears the stored serial, so the
            // condition in bind fails for this card and any other.
            case R.id.iv_camera_battery_operation:
                CharingBatteryOperationDialog dlg = new CharingBatteryOperationDialog(this.context, deviceData);
                dlg.show();
                mBatteryOperation.setVisibility(GONE);
                SharedPreferenceHelper.putBoolean(getContext(), "device_battery_opration_table",
                        "device_battery_opration_key", true);
                SharedPreferenceHelper.putString(getContext(), "device_battery_opration_table",
                        "device_battery_opration_sn_key", "");
                break;
            // Needs both device and station data. From idle, the selection dialog opens with the
            // current model; from any other state, the close dialog opens.
            case R.id.iv_snooze_set:
                if(deviceData==null||stationData==null) return;
                if(mSnoozedsetState==SNOOZED_SET_STATE_IDLE){//初始状态 弹窗设置提醒页
                    mHomeManager.showSnoozeModelSlect(getContext(),deviceData,mHomeManager.getSnoozeModel(deviceData),mSnoozeSelectedSendListener);
                }else {//关闭提醒
                    mHomeManager.showSnoozeModelSlectClose(getContext(),deviceData,mSnoozeSelectedSendListener);
                }
                break;
        }
    }

    /**
     * Swaps the retry text for a progress bar and asks for fresh station, device and
     * station-status data. After three seconds the text comes back whatever the result, which a
     * later bind then replaces. Without an attached handler the progress bar stays visible.
     */
    @OnClick(R.id.item_single_camera_progressbar_retry)
    /*package*/void onBtnRetryClick() {
        mTvRetry.setVisibility(GONE);
        mPbRetry.setVisibility(VISIBLE);
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        mHomeManager.queryStationStatus();
        if(getHandler()!=null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvRetry.setVisibility(VISIBLE);
                    mPbRetry.setVisibility(GONE);
                }
            }, 3000L);
        }
    }

    /**
     * 解决camera 设备的 private mode 应该显示的FAQ
     * */

    @OnClick(R.id.item_single_camera_help)
    /*package*/void onHelpClick() {
        // Private mode is checked first, then offline. An online card that is not private opens
        // nothing, since bind hides the help button in most online states.
        MLog.i(TAG,"onHelpClick isOnline :"+isOnline);
        MLog.i(TAG,"onHelpClick isPrivateMode :"+isPrivateMode);
        if(isPrivateMode) {
            MLog.i(TAG,"onHelpClick camera isPrivateMode true offline");
            if (isDoorbell) {
                VDBHelpActivity.start(getContext(), VDBHelpActivity.ID_CAMERA_OFF);
            } else {
                HelpCameraOfflineManualActivity.start(getContext());
            }
        } else if(!isOnline){
            if(stationData != null && !stationData.isOnline){
                MLog.i(TAG,"onHelpClick homebase offline");
                if (isDoorbell){
                    VDBHelpActivity.start(getContext(), VDBHelpActivity.ID_OFF_LINE);
                }else {
                    JumpFAQUtil.start(getContext(),"FAQ_HBOffline");

                    Statistics.report("FAQ_HBOffline");
                }
            } else{
                // For a camera that is offline while its station is online, the help page depends
                // on the cause: low battery, manual turn-off, or otherwise the general offline
                // FAQ.
                if (cameraParams.isLowBatteryOff()){
                    MLog.i(TAG,"onHelpClick camera battery low offline");
                    HelpCameraOfflineBatteryActivity.start(getContext());
                }
                else if (cameraParams.isManualTurnOff()){
                    MLog.i(TAG,"onHelpClick camera manual turn off offline");
                    HelpCameraOfflineTurnOffActivity.start(getContext());
                }else {
                    MLog.i(TAG,"onHelpClick camera  offline");
                    Statistics.report("FAQ_eufyCamEOffline");
                    JumpFAQUtil.start(getContext(),"FAQ_eufyCamEOffline");
                }
            }
        }
    }

    /**
     * sd卡空的情况下 点击sd卡的ui界面
     * */

    @OnClick(R.id.iv_camera_no_sdcard)
    void onNoSdCard() {
        // Either dialog button re-checks the SD card icons, because the station's card state may
        // have changed while the dialog was open.
        mFormatManager.showSdcardNoDialog(stationData, getContext(), new FormatManager.FormatDialogListener() {
            @Override
            public void clickLeft() {
                initSdCardView();
            }

            @Override
            public void clickRight() {
                initSdCardView();
            }
        });
    }

    /**
     * sd卡满的情况下 点击sd卡的ui界面
     * */
    @OnClick(R.id.iv_camera_full_sdcard)
    void onFullSdCard() {
        mFormatManager.showSdcardFullDialog(stationData, getContext(), new FormatManager.FormatDialogListener() {
            @Override
            public void clickLeft() {
                initSdCardView();
            }

            @Override
            public void clickRight() {
                initSdCardView();
            }
        });
    }

    /**
     * 服务器共享 但是删除按钮的处理
     * */
    @OnClick(R.id.item_single_camera_share_delete_icon)
    /*package*/void onDeleteClick() {
        // Passes the adapter position stored by the latest bind.
        if(onDeleteClickListener!=null)onDeleteClickListener.onDeleteClick(mPosition);
    }

    /**
     * Hides the reminder icon at once and opens the motion reminder screen for this device.
     */
    @OnClick(R.id.iv_electricity_power)
    /*package*/void onElectricityPowerClick(){
        /** 电量充沛-> 运动时间提醒页*/
        mIvElectricityPower.setVisibility(GONE);
        MotionTriggeredRemindActivity.start(context,deviceData.device_sn);
    }

    /**
     * Hides the tip icon at once. OK records the current time through LowTemperatureUtil and
     * cancel turns the tip off; bind reads both to decide whether the tip shows again.
     */
    @OnClick(R.id.iv_temperature_low)
    void onTemperatureLowClick() {
        iv_temperature_low.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_temperature_low_tip, null);
        dialog.setContentView(contentView);
        TextView dialog_ok = (TextView) contentView.findViewById(R.id.dialog_ok);
        final TextView dialog_cancel = (TextView) contentView.findViewById(R.id.dialog_cancel);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LowTemperatureUtil.setShowTemperatureLowTipTime(context,System.currentTimeMillis());
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LowTemperatureUtil.setShowTemperature(context, true);
                MLog.i(TAG, "set do not show low temperature tips");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works like the low temperature tip, but its records go to BatteryNotChargeUtil, which bind
     * checks when a charging camera is outside its charging temperature range.
     */
    @OnClick(R.id.iv_battery_not_charge)
    void onBatteryNotChargeClick() {
        iv_battery_not_charge.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_battery_not_charge_tip, null);
        dialog.setContentView(contentView);
        TextView dialog_ok = (TextView) contentView.findViewById(R.id.dialog_ok);
        final TextView dialog_cancel = (TextView) contentView.findViewById(R.id.dialog_cancel);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryNotChargeUtil.setBatteryNotChargeTipTime(context,System.currentTimeMillis());
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryNotChargeUtil.setBatteryNotCharge(context, true);
                MLog.i(TAG, "set do not show battery not charge tips");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets the icons on the right of the card. Shared cards show the delete icon and hide the
     * error layout, history and settings.
     */
    private void setRightSetIconShow(){
        mDeleteIcon.setVisibility(isShareBy ? VISIBLE : GONE);
        mLayoutCameraError.setVisibility(isShareBy ? INVISIBLE : VISIBLE);
        if(!isShareBy){
            mBtnSetting.setVisibility(VISIBLE);
        }else {
            mTxtHistory.setVisibility(GONE);
            mBtnSetting.setVisibility(GONE);
        }

        // Snooze appears only for cards the user owns or administers, with a known station, whose
        // firmware version RemoteConfig lists as supported, and that SettingManager does not hide
        // for this serial.
        if(!isShareBy && stationData !=null
                && RemoteConfig.getInstance().getSupportBoolean("hb_snooze_enable_version",stationData.main_sw_version)//是否开启提醒
                && !mSettingManager.getDiviceSnoozeHide(this.deviceData.device_sn)){//设备小雷达不隐藏
            mIvSnoozeSet.setVisibility(VISIBLE);
            // The state is rebuilt from the stored snooze model on every bind: model 0 gives idle,
            // anything else gives on.
            mSnoozedsetState=(deviceData!=null&& mHomeManager.getSnoozeModel(deviceData)==0? SNOOZED_SET_STATE_IDLE: SNOOZED_SET_STATE_ON);
            MLog.d("getSnoozeModel",mHomeManager.getSnoozeModel(deviceData));
            updateSnoozeView();
        } else {
            mIvSnoozeSet.setVisibility(GONE);
        }

        // The enabled state is set even when the icon is hidden: enabled only online with PIR
        // detection open.
        mIvSnoozeSet.setEnabled(
                ((isOnline && cameraParams.isOpenPIR())) //在线  开启检测
        );

        // Doorbells hide snooze even after the checks above made it visible.
        if(deviceData!=null && deviceData.isDoorbell()){
            // 门铃 snooze 隐藏
            mIvSnoozeSet.setVisibility(GONE);
        }
        if(!isShareBy && !isAdmin){
            mTxtHistory.setVisibility(VISIBLE);
        }else {
            mTxtHistory.setVisibility(GONE);
        }

        // Offline cards keep the history count visible but disabled and gray.
        if(isOnline) {
            mTxtHistory.setEnabled(true);
            mTxtHistory.setTextColor(getContext().getResources().getColor(R.color.black_FF333333));
        }else {
            mTxtHistory.setEnabled(false);
            mTxtHistory.setTextColor(getContext().getResources().getColor(R.color.gray_FF999999));
        }
    }

    /**
     * Callbacks that the HomeManager snooze dialogs call to report a request starting, succeeding
     * with the chosen model, or failing.
     */
    public interface SnoozeSelectedSendListener {
        void send();
        void sendSuccess(int model);
        void sendFail();
    }

}
