/*
 * Lets the user view and change, for each device of one station, which actions a guard mode turns
 * on (video recording, push notification, camera alarm, station alarm), and delete that mode. The
 * activity is launched through start(), which packs the station serial, the mode and the flags
 * that onCreate reads back. onCreate resolves the cached station data. Each onResume rebuilds the
 * list through initView and convertData, which also snapshot every item so that updateSaveBtnState
 * can enable Save only when some item differs from its snapshot. Save and delete send requests
 * through ModeManager, and the results come back as ZMediaResponse events that are matched by
 * transaction.
 */
package com.dortevex.battery.cam.guard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.base.BasicActivity;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.camera.ui.CommonTipDialog;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.ToptipsView;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.family.model.QueryRelatedMemberData;
import com.dortevex.battery.cam.guard.event.ModeDeleteEvent;
import com.dortevex.battery.cam.guard.event.UpdateSaveBtnStateEvent;
import com.dortevex.battery.cam.guard.geofence.GeofencingManager;
import com.dortevex.battery.cam.guard.logic.ModeManager;
import com.dortevex.battery.cam.guard.model.GuardConstant;
import com.dortevex.battery.cam.guard.model.GuardDevice;
import com.dortevex.battery.cam.guard.model.Mode;
import com.dortevex.battery.cam.guard.model.ModeDevice;
import com.dortevex.battery.cam.guard.model.ModeRequest;
import com.dortevex.battery.cam.guard.model.Schedule;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.AndroidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuardDeviceActivity extends BasicActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.save_btn)
    TextView save_btn;
    @BindView(R.id.toptip)
    ToptipsView toptip;
    @BindView(R.id.mode_name)
    TextView mode_name;
    @BindView(R.id.deleteModeBtn)
    TextView deleteModeBtn;
    @BindView(R.id.imv_mode_name)
    ImageView mImvModeName;

    private StationParams stationParams;
    private QueryStationData stationData;
    private ModeManager modeManager;
    private GuardDeviceAdapter guardDeviceAdapter;
    private MediaAccountInfo mediaAccountInfo;
    private String station_sn;
    private Mode mode;
    /**
     * Holds clones of the items as they were built from stored data, one per device in list order.
     * It is cleared and refilled on every rebuild and is the baseline that updateSaveBtnState
     * compares against.
     */
    private List<GuardDevice> originGuardDevices = new ArrayList<>();
    private ArrayList<Mode> modes;
    private ArrayList<Schedule> schedules;
    /**
     * The mode the station is currently in, passed in by the caller. onDeleteModeBtnClick refuses
     * deletion when it equals mode.mode.
     */
    private int currentMode;
    /**
     * When true, the device toggles start from fixed defaults instead of stored values. A
     * successful save then opens AddModeSuccessActivity. The -129 failure shortcut is also
     * skipped.
     */
    private boolean isAddMode = false;

    public static final int REQUEST_CODE_MODIFY_MODE = 100;
    public static final String ADD_MODE = "add_mode";
    private static final String KEY_STATION_SN = "key_station_sisPushNotificationn";
    public static final String DATA_MODE = "data_mode";
    public static final String CURRENT_MODE = "current_mode";

    /**
     * Indexed by mode.iconType in updateModeInfoUI. The order of entries decides which icon each
     * iconType value shows.
     */
    private int[] normalIcons = {
            R.drawable.home_security_icon,
            R.drawable.away_security_icon,
            R.drawable.night_security_icon,
            R.drawable.vocation_security_icon,
            R.drawable.armed_security_icon,
            R.drawable.disarmed_security_icon,
            R.drawable.silent_security_icon,
            R.drawable.general_security_icon
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_guard_device;
    }

    /**
     * Every caller must pass a non-empty station_sn and a non-null mode. onCreate finishes on an
     * empty serial, and later code reads mode.mode directly.
     */
    public static void start(Context context, String station_sn, int currentMode, Mode mode, boolean isAddMode) {
        Intent intent = new Intent(context, GuardDeviceActivity.class);
        intent.putExtra(KEY_STATION_SN, station_sn);
        intent.putExtra(DATA_MODE, mode);
        intent.putExtra(CURRENT_MODE, currentMode);
        intent.putExtra(ADD_MODE, isAddMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            MLog.e(TAG, "getIntent() return null");
            return;
        }
        // The keys read here must match those written in start(). A serial that is missing, or
        // that has no cached station, makes the activity finish before any view work.
        station_sn = intent.getStringExtra(KEY_STATION_SN);
        isAddMode = intent.getBooleanExtra(ADD_MODE, false);
        mode = intent.getParcelableExtra(DATA_MODE);
        currentMode = intent.getIntExtra(CURRENT_MODE, 0);

        if (TextUtils.isEmpty(station_sn)) {
            MLog.e(TAG, "station_sn is null");
            finish();
            return;
        }

        stationData = DataManager.getStationManager().getStationData(station_sn);
        if (stationData == null) {
            MLog.e(TAG, "stationData is null");
            finish();
            return;
        }

        // modes is the list this activity later edits on delete and hands back through
        // stationParams.setModes. schedules is only read, to block deleting a mode that is still
        // in use.
        stationParams = new StationParams(stationData.params, stationData);
        modes = stationParams.getModes();
        schedules = stationParams.getSchedules();

        modeManager = new ModeManager();
        // Built once from the station's connection fields and reused as the target for both the
        // set-mode-action and the set-mode requests.
        mediaAccountInfo = new MediaAccountInfo(stationData.app_conn, stationData.p2p_did, stationData.station_sn);

        // Save starts disabled. initView's call to updateSaveBtnState re-evaluates it once the
        // items exist.
        save_btn.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initView runs on every resume, so the items are rebuilt each time the screen returns to
        // the front, e.g. after motion detection was turned on; the user's toggles are kept.
        initView();
    }

    /**
     * 转换页面需要显示的数据
     */
    private List<GuardDevice> convertData() {
        List<GuardDevice> guardDeviceList = new ArrayList<>();

        // Device order comes from a saved comma-separated list of serials. Sorting is applied only
        // when that list parses to at least one entry, so otherwise the manager's own order is
        // kept.
        List<QueryDeviceData> deviceDatas = DataManager.getDeviceManager().getDeviceDataByStationSn(stationData.station_sn);
        if (!ListUtil.isEmpty(deviceDatas)) {
            String deviceOrder = SharedPreferenceHelper.getString(this,
                    "TABLE_DEVICES_ORDER", "KEY_DEVICES_ORDER");
            List<String> snOrders = null;
            if(!TextUtils.isEmpty(deviceOrder)){
                snOrders = parseDeviceOrderSns(deviceOrder);
            }
            if (!ListUtil.isEmpty(snOrders)) {
                deviceDatas = DeviceDataManager.getInstance().sort(deviceDatas, snOrders);
            }

            for (QueryDeviceData deviceData : deviceDatas) {
                CameraParams params = new CameraParams(deviceData.params, deviceData);
                // Points the params at this mode, so the isOpen… reads below return this mode's
                // per-device settings and not those of another mode.
                params.setCurrentGuardType(mode.mode);

                GuardDevice device = new GuardDevice();
                String sharedDesc = "";

                // Only devices shared by an advanced member get the " - shared by …" suffix. The
                // suffix is appended to the display name, not to the serial.
                if (deviceData.member != null && deviceData.member.member_type == QueryRelatedMemberData.MEMBER_TYPE_ADVANCED) {
                    sharedDesc = " - " + String.format(getString(R.string.devices_shared_by), deviceData.member.action_user_name);
                }
                device.deviceSn = deviceData.device_sn;
                device.name = deviceData.device_name + sharedDesc;
                device.deviceChannel = deviceData.device_channel;
                device.deviceType = deviceData.device_type;
                if (device.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    device.cameraType = QueryDeviceData.getCameraType(deviceData.device_sn);
                }

                // Each device type fills a different subset of flags. Cameras use all five.
                // Doorbells always show PIR as on and have no alarms. Floodlights also carry
                // speaker state from the inverse of the mute flag. Any other type, such as a
                // sensor, has only push and station alarm. Flags not set here keep GuardDevice's
                // defaults.
                if (device.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    device.isOpenPIR = params.isOpenPIR();
                    device.isRecordVideo = params.isOpenRecord();
                    device.isPushNotification = params.isOpenNotification();
                    device.isCameraAlarm = params.isOpenDeviceAlarm();
                    device.isHomebaseAlarm = params.isOpenStationAlarm();
                } else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_DOORBELL) {
                    device.isOpenPIR = true;
                    device.isRecordVideo = params.isOpenRecord();
                    device.isPushNotification = params.isOpenNotification();
                } else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                    device.isOpenPIR = params.isOpenPIR();
                    device.isOpenSpeaker = !params.isSpeakerMute();
                    device.isRecordVideo = params.isOpenRecord();
                    device.isPushNotification = params.isOpenNotification();
                    device.isHomebaseAlarm = params.isOpenStationAlarm();
                } else {
                    device.isPushNotification = params.isOpenSensorPushNotification();
                    device.isHomebaseAlarm = params.isOpenStationAlarm();
                }

                // A new mode starts with recording and push on and both alarms off, whatever the
                // stored params say.
                if (isAddMode) {
                    device.isRecordVideo = true;
                    device.isPushNotification = true;
                    device.isCameraAlarm = false;
                    device.isHomebaseAlarm = false;
                }
                guardDeviceList.add(device);

                // The snapshot is cloned after the add-mode defaults, so in add mode Save stays
                // disabled until the user changes something away from those defaults.
                GuardDevice originDevice = device.clone();
                originGuardDevices.add(originDevice);
            }
        }

        return guardDeviceList;
    }

    /**
     * 解析Order数据,传送数据格式如： "SN21113,SN22222,SN33333"
     */
    private List<String> parseDeviceOrderSns(String deviceOrders) {
        // Splits only when a comma is present. For example "SN1,SN2" gives [SN1, SN2], while a
        // single "SN1" gives an empty list and leaves the device order unsorted.
        List<String> orderSnList = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceOrders) && deviceOrders.contains(",")) {
            String[] orderSnArray = deviceOrders.split(",");
            orderSnList.addAll(Arrays.asList(orderSnArray));
        }

        return orderSnList;
    }

    /**
     * 更新Mode信息UI
     */
    private void updateModeInfoUI() {
        mode_name.setText(mode.title);

        Drawable drawable = null;
        // Example: iconType 2 picks the third drawable. A value of 8 or more loads nothing, so the
        // previously shown icon stays.
        if (mode.iconType < normalIcons.length) {
            drawable = getResources().getDrawable(normalIcons[mode.iconType]);
        }
        if (drawable != null) {
            mImvModeName.setImageDrawable(drawable);
        }
    }

    private void initView() {
        if (isAddMode) {
            deleteModeBtn.setVisibility(View.GONE);
        } else {
            // Away and Home modes, and a missing mode, never show the delete button. Other
            // existing modes do.
            if (mode == null || mode.mode == GuardConstant.GUARD_TYPE_AWAY || mode.mode == GuardConstant.GUARD_TYPE_HOME) {
                deleteModeBtn.setVisibility(View.GONE);
            } else {
                deleteModeBtn.setVisibility(View.VISIBLE);
            }
        }

        // The previous items and snapshots are captured before originGuardDevices is cleared,
        // because convertData refills that list and would otherwise mix old and new snapshots.
        List<GuardDevice> edited = guardDeviceAdapter == null ? null : guardDeviceAdapter.getItems();
        List<GuardDevice> origin = new ArrayList<>(originGuardDevices);
        originGuardDevices.clear();
        guardDeviceAdapter = new GuardDeviceAdapter(this);
        recyclerView.setAdapter(guardDeviceAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Builds fresh items and fresh snapshots from the stored data. The carried-over edits
        // below are applied only to the items, so a carried-over toggle still differs from the new
        // snapshot and keeps Save enabled.
        List<GuardDevice> devices = convertData();
        // Toggles made before the rebuild, i.e. items that differ from their snapshot, carry over.
        for (int i = 0; edited != null && i < edited.size() && i < origin.size(); i++) {
            // Pairs old items with old snapshots by index, then finds the new item by serial.
            // Example: if old item 0 for serial A has push off while its snapshot had it on, the
            // new item A gets push off. Only the record, push and two alarm flags are carried. PIR
            // and speaker come from fresh data.
            GuardDevice old = edited.get(i);
            if (old.equals(origin.get(i))) continue;
            for (GuardDevice device : devices) {
                if (TextUtils.equals(device.deviceSn, old.deviceSn)) {
                    device.isRecordVideo = old.isRecordVideo;
                    device.isPushNotification = old.isPushNotification;
                    device.isCameraAlarm = old.isCameraAlarm;
                    device.isHomebaseAlarm = old.isHomebaseAlarm;
                }
            }
        }
        // The adapter must hold the items before updateSaveBtnState, which reads them through
        // getItems.
        guardDeviceAdapter.setItems(devices);
        updateSaveBtnState();

        updateModeInfoUI();
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * 删除模式
     */
    @OnClick(R.id.deleteModeBtn)
    void onDeleteModeBtnClick() {
        // Deleting the active mode is refused with an OK-only dialog.
        if (currentMode == mode.mode) {
            CommonTipDialog dialog = new CommonTipDialog(this, getString(R.string.mode_delete_current_tip));
            dialog.setCancelContent("");
            dialog.setOkContent(getString(R.string.ok));
            dialog.show();
        } else if (isScheduleContainMode(mode.mode) ||
                GeofencingManager.getInstance().isModeLinkedToGeofencing(station_sn, mode.mode)) {
            // A mode that is referenced by a schedule or linked to geofencing is also refused. The
            // geofencing line is added to the message only when remote config supports it for this
            // firmware and enables it, and it is never added for floodlight stations.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.mode_delete_schedule_conflict_tip));
            boolean isModeGeoSupport = RemoteConfig.getInstance().getSupportBoolean("hb_mode_geo_support_version", stationData.main_sw_version);
            boolean isModeGeoEnable = RemoteConfig.getInstance().getBoolean("app_mode_geo_enable");
            if (stationData.isFloodLight()) {
                isModeGeoEnable = false;
            }
            if (isModeGeoSupport && isModeGeoEnable) {
                stringBuilder.append("\n\n");
                stringBuilder.append(getString(R.string.mode_delete_geo_conflict_tip));
            }
            CommonTipDialog dialog = new CommonTipDialog(this, stringBuilder.toString());
            dialog.setCancelContent("");
            dialog.setOkContent(getString(R.string.ok));
            dialog.show();
        } else {
            // The button labels are swapped: the cancel slot shows "delete" and the ok slot shows
            // "cancel". onNegativeClick therefore performs the deletion and onPositiveClick does
            // nothing.
            CommonTipDialog dialog = new CommonTipDialog(this, getString(R.string.mode_delete_tip));
            dialog.setCancelContent(getString(R.string.delete));
            dialog.setOkContent(getString(R.string.cancel));
            dialog.setOnClickBottomListener(new CommonTipDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick() {
                    // Removes the first entry with this mode id from the shared modes list. The
                    // break right after the remove keeps the iterator from being advanced over the
                    // modified list.
                    int modeId = mode.mode;
                    int requestType = ModeRequest.DELETE_MODE;
                    for (Iterator<Mode> iterator = modes.iterator(); iterator.hasNext(); ) {
                        Mode record = iterator.next();
                        if(record.mode == modeId){
                            modes.remove(record);
                            break;
                        }
                    }

                    // Any disarm entry is also taken out of the list before it is sent, so the
                    // list passed to setMode holds neither the deleted mode nor the disarm mode.
                    Mode disarmMode = null;
                    for (Iterator<Mode> iterator = modes.iterator(); iterator.hasNext(); ) {
                        Mode record = iterator.next();
                        if (record.mode == GuardConstant.GUARD_TYPE_DISARM) {
                            disarmMode = record;
                        }
                    }
                    if (disarmMode != null) {
                        modes.remove(disarmMode);
                    }

                    showProgressDialog();
                    // The reply arrives in onMediaResponse as command 1256. Only on success is the
                    // shortened list written back to stationParams.
                    modeManager.setMode(mTransactions.createTransaction(), mediaAccountInfo, requestType, modeId, modes);
                }
            });
            dialog.show();
        }
    }

    /**
     * 查询时间计划列表中，该模式是否被设置
     */
    private boolean isScheduleContainMode(int modeId) {
        // Linear scan that stops at the first schedule using modeId. It returns false when
        // schedules is null or empty.
        boolean flag = false;
        if (!ListUtil.isEmpty(schedules)) {
            for (Iterator<Schedule> iterator = schedules.iterator(); iterator.hasNext(); ) {
                Schedule schedule = iterator.next();
                if (schedule.mode_id == modeId) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 修改模式名称
     */
    @OnClick({R.id.mode_name})
    void onModeNameClick(){
        // EditModeActivity receives the mode under "modify_mode", while the edited mode is read
        // back in onActivityResult under DATA_MODE.
        Intent intent = new Intent(this, EditModeActivity.class);
        intent.putExtra(ADD_MODE, false);
        intent.putExtra("station_sn", stationData.station_sn);
        intent.putExtra("modify_mode", mode);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_MODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null mode replaces mode and refreshes the title and icon. The
        // device list is rebuilt anyway by onResume, keeping the user's toggles.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MODIFY_MODE) {
                Mode modifyMode = data.getParcelableExtra(DATA_MODE);
                if (modifyMode != null) {
                    mode = modifyMode;
                    updateModeInfoUI();
                }
            }
        }
    }

    /**
     * 更新保存按钮状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSaveBtnStateEvent(UpdateSaveBtnStateEvent event){
        updateSaveBtnState();
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveBtnState() {
        // Sets isChanged when any snapshot has a current item with the same serial that is not
        // equal to it. With either list empty, Save stays disabled.
        List<GuardDevice> newGuardDevices = guardDeviceAdapter.getItems();
        boolean isChanged = false;
        if (!ListUtil.isEmpty(newGuardDevices) && !ListUtil.isEmpty(originGuardDevices)) {
            for (Iterator<GuardDevice> iterator = originGuardDevices.iterator(); iterator.hasNext(); ) {
                GuardDevice originDevice = iterator.next();
                for (Iterator<GuardDevice> newIterator = newGuardDevices.iterator(); newIterator.hasNext(); ) {
                    GuardDevice newDevice = newIterator.next();
                    if (TextUtils.equals(newDevice.deviceSn, originDevice.deviceSn) && !newDevice.equals(originDevice)) {
                        isChanged = true;
                        break;
                    }
                }
            }
        }
        // Also runs on each UpdateSaveBtnStateEvent, so Save follows every toggle change.
        save_btn.setEnabled(isChanged);
    }

    @OnClick(R.id.save_btn)
    void onSaveBtnClick() {
        List<GuardDevice> guardDevices = guardDeviceAdapter.getItems();
        // After the loop, isAlarmEnable is true if any device has the station alarm on, or a
        // camera has its own alarm on. isRecordOrPushDisable is true if any device has push off,
        // or a camera or floodlight has recording off.
        boolean isAlarmEnable = false;
        boolean isRecordOrPushDisable = false;
        if (!ListUtil.isEmpty(guardDevices)) {
            for (GuardDevice device : guardDevices) {
                if (device.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    if (device.isCameraAlarm || device.isHomebaseAlarm) {
                        isAlarmEnable = true;
                    }
                    if (!device.isRecordVideo || !device.isPushNotification) {
                        isRecordOrPushDisable = true;
                    }
                }
                if (device.deviceType == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                    if (device.isHomebaseAlarm) {
                        isAlarmEnable = true;
                    }
                    if (!device.isRecordVideo || !device.isPushNotification) {
                        isRecordOrPushDisable = true;
                    }
                } else {
                    if (device.isHomebaseAlarm) {
                        isAlarmEnable = true;
                    }
                    if (!device.isPushNotification) {
                        isRecordOrPushDisable = true;
                    }
                }
            }
        }

        // Repeat clicks within 1000 ms are dropped. The flags above are computed first but then
        // discarded.
        if (AndroidUtil.isFastClick(1000)) {
            MLog.e(TAG, "快速点击不响应");
            return;
        }

        MLog.i(TAG, "isAlarmEnable : " + isAlarmEnable + " isRecordOrPushDisable :" + isRecordOrPushDisable);

        // Chooses the confirmation path. Alarm on together with record or push off shows both
        // dialogs in turn. Either condition alone shows its one dialog. Neither condition saves at
        // once.
        if (isAlarmEnable && isRecordOrPushDisable) {
            checkAlarm(true);
        } else if (isAlarmEnable) {
            checkAlarm(false);
        } else if (isRecordOrPushDisable) {
            checkRecordOrPush();
        } else {
            saveModeAction();
        }

    }

    /**
     * Confirming either goes on to the record/push warning, when the flag passed in is set, or
     * saves directly. Cancelling abandons the save.
     */
    private void checkAlarm(boolean isRecordOrPushDisable) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getResources().getString(R.string.mode_edit_mode_action_alarm_tip));
        dialog.setPositiveButton(getString(R.string.confirm));
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (isRecordOrPushDisable) {
                    checkRecordOrPush();
                } else {
                    saveModeAction();
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    /**
     * Last confirmation before saving. Confirm calls saveModeAction, and cancel does nothing.
     */
    private void checkRecordOrPush() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getResources().getString(R.string.mode_edit_mode_action_push_or_record_tip));
        dialog.setPositiveButton(getString(R.string.confirm));
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                saveModeAction();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    private void saveModeAction() {
        // Turns each item into a ModeDevice keyed by channel. The action value is built by
        // chaining DeviceParam helpers from "0", one helper per flag that the device type
        // supports, and the resulting string is parsed as an Integer.
        List<GuardDevice> guardDevices = guardDeviceAdapter.getItems();
        List<ModeDevice> modeDevices = new ArrayList<>();

        if (!ListUtil.isEmpty(guardDevices)) {
            for (GuardDevice device : guardDevices) {
                ModeDevice modeDevice = new ModeDevice();
                modeDevice.device_channel = device.deviceChannel;
                if (device.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    String action1 = DeviceParam.openRecord("0", device.isRecordVideo);
                    String action2 = DeviceParam.openNotification(action1, device.isPushNotification);
                    String action3 = DeviceParam.openDeviceAlarm(action2, device.isCameraAlarm);
                    String action4 = DeviceParam.openStationAlarm(action3, device.isHomebaseAlarm);
                    modeDevice.action = Integer.valueOf(action4);
                }else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_DOORBELL) {
                    String action1 = DeviceParam.openRecord("0", device.isRecordVideo);
                    String action2 = DeviceParam.openNotification(action1, device.isPushNotification);
                    modeDevice.action = Integer.valueOf(action2);
                }else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                    String action1 = DeviceParam.openRecord("0", device.isRecordVideo);
                    String action2 = DeviceParam.openNotification(action1, device.isPushNotification);
                    String action3 = DeviceParam.openStationAlarm(action2, device.isHomebaseAlarm);
                    modeDevice.action = Integer.valueOf(action3);
                }else {
                    // Devices that are not cameras, doorbells or floodlights encode only push and
                    // station alarm, matching the flags convertData fills for them.
                    String action1 = DeviceParam.openNotification("0", device.isPushNotification);
                    String action2 = DeviceParam.openStationAlarm(action1, device.isHomebaseAlarm);
                    modeDevice.action = Integer.valueOf(action2);
                }
                modeDevices.add(modeDevice);
            }
        }

        showProgressDialog();
        // The reply arrives in onMediaResponse as command 1255. The progress dialog stays up until
        // then.
        modeManager.setModeAction(mTransactions.createTransaction(), mediaAccountInfo, mode.mode, modeDevices);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResponse(ZMediaResponse response) {
        // Events whose transaction did not come from this activity's mTransactions are ignored, as
        // is any event while finishing, so responses meant for other screens do not hide the
        // dialog or close this one.
        if(!isFinishing() && response != null && response.mZMediaCom != null && mTransactions.isMyTransaction(response.mZMediaCom.transaction)) {
            hideProgressDialog();

            // 1255: set mode action, 1256: set mode
            if (response.mZMediaCom.mCommandType == 1255) {
                if (response.isSuccess()) {
                    // On success the saved flags are mirrored into the cached device params for
                    // this mode. Items and cached devices are matched by channel, and each match
                    // is stored back through updateDevice.
                    List<QueryDeviceData> datas = DataManager.getDeviceManager().getDeviceDataByStationSn(stationData.station_sn);
                    if (!ListUtil.isEmpty(datas)) {
                        for (QueryDeviceData deviceData : datas) {
                            CameraParams params = new CameraParams(deviceData.params, deviceData);
                            params.setCurrentGuardType(mode.mode);// 设置修改哪个布防模式的参数
                            List<GuardDevice> guardDevices = guardDeviceAdapter.getItems();
                            if(!ListUtil.isEmpty(guardDevices)){
                                for (GuardDevice device : guardDevices){
                                    if(device.deviceChannel == deviceData.device_channel){
                                        if (device.deviceType == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                                            params.openRecord(device.isRecordVideo);
                                            params.openNotification(device.isPushNotification);
                                            params.openDeviceAlarm(device.isCameraAlarm);
                                            params.openStationAlarm(device.isHomebaseAlarm);
                                        } else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_DOORBELL) {
                                            params.openRecord(device.isRecordVideo);
                                            params.openNotification(device.isPushNotification);
                                        } else if (device.deviceType == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                                            params.openRecord(device.isRecordVideo);
                                            params.openNotification(device.isPushNotification);
                                            params.openStationAlarm(device.isHomebaseAlarm);
                                        } else {
                                            params.openNotification(device.isPushNotification);
                                            params.openStationAlarm(device.isHomebaseAlarm);
                                        }

                                        DataManager.getDeviceManager().updateDevice(deviceData, true);
                                    }
                                }
                            }
                        }
                    }
                    // In add mode, a success screen is opened before this activity finishes.
                    if (isAddMode) {
                        Intent intent = new Intent(this, AddModeSuccessActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // In edit mode, error -129 triggers a station re-query and closes the screen.
                    // Every other failure, and -129 in add mode, shows the mapped error in the top
                    // tip and keeps the screen open.
                    if (response.mIntRet == -129 && !isAddMode) {
                        StationDataManager.getInstance().queryStations();
                        finish();
                    } else {
                        toptip.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData),
                                getResources().getDrawable(R.drawable.error_icon));
                    }
                }
            } else if (response.mZMediaCom.mCommandType == 1256) {
                if (response.isSuccess()) {
                    // Other screens learn of the deletion through ModeDeleteEvent. The modes list
                    // that was shortened before the request is then saved into the station params
                    // and the station cache.
                    EventBus.getDefault().post(new ModeDeleteEvent(mode));
                    stationParams.setModes(modes);
                    DataManager.getStationManager().updateStation(stationData, false);
                    finish();
                } else {
                    if (response.mIntRet == -129 && !isAddMode) {
                        StationDataManager.getInstance().queryStations();
                        finish();
                    } else {
                        toptip.show(MediaErrorCode.getDeviceErrorInfo(this, response.mIntRet, stationData),
                                getResources().getDrawable(R.drawable.error_icon));
                    }
                }
            }
        }else {
            MLog.i(TAG, "onMediaResponse() return");
        }
    }
}
