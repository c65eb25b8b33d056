/*
 * Walks a list of queried stations and reads each one's TF card status through StationParams, then
 * picks at most one SD card warning dialog for that station (broken or offline, format, request
 * format, format with or without backup, full). The serial numbers visited in the current pass are
 * kept in sdcardCheckedStations, so a pass that stops early can be resumed by a
 * CheckNextStationEvent and continue from the first unvisited station. checkStationsStatus must be
 * called first, because it supplies the list and the FragmentManager used by the fragment-based
 * dialogs. Most dialogs are gated per station by SdCardDialogUtil filter keys, which their "not
 * now" or "don't show" buttons record.
 */
package com.dortevex.battery.cam.main.logic;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.model.IdMessageEvent;
import com.dortevex.battery.cam.common.ui.CommonDialog;
import com.dortevex.battery.cam.common.ui.CommonDialogFragment;
import com.dortevex.battery.cam.common.utils.ListUtil;
import com.dortevex.battery.cam.main.Event.CheckNextStationEvent;
import com.dortevex.battery.cam.main.utils.SdCardDialogUtil;
import com.dortevex.battery.cam.main.utils.UpgradeUtil;
import com.dortevex.battery.cam.settings.ui.StorageManagementActivity;
import com.dortevex.battery.cam.settings.ui.StorageManagementOldActivity;
import com.dortevex.battery.cam.settings.utils.SdUtil;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.ui.Transactions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName FormatManager
 * @Description sd card format
 * sd卡异常情况处理,传入查到的车站状况
 */
public class FormatManager {
    private String TAG = FormatManager.class.getSimpleName();
    /**
     * Each dialog is held in a field so that a second request for the same kind while it is still
     * showing returns early; fragment dialogs are checked through getDialog().isShowing(), and
     * CommonDialog instances through isShowing().
     */
    private CommonDialogFragment mFormatDialog;
    private CommonDialog mFullDialog;
    private CommonDialogFragment mRequestFormatDialog;
    private CommonDialogFragment mGoFormatBackupDialog;
    private CommonDialogFragment mGoFormatNoBackupDialog;
    private CommonDialog mNoCardDialog;
    private CommonDialogFragment mBreakDialog;


    /**
     * Serial numbers already handled in the current pass. It is cleared only by
     * checkStationsStatus, so repeated CheckNextStationEvents never revisit a station, and a
     * serial number that appears twice in one list is handled once.
     */
    private Set<String> sdcardCheckedStations = new HashSet<>();
    /**
     * The caller's list is stored by reference and walked again from its start on every
     * checkNextStation call.
     */
    private List<QueryStationData> stationDataList = new ArrayList<>();
    private Context context;
    protected Transactions transactions;
    /**
     * Stays null until checkStationsStatus stores one; every fragment dialog and every
     * event-driven resume uses whichever manager was stored last.
     */
    private FragmentManager fragmentManager;



    /**
     * Registering with the default EventBus here is what lets onCheckNextStationEvent receive
     * events; the instance stays registered until deinit is called.
     */
    public FormatManager(Context context) {
        this.context = context;
        transactions = new Transactions();
        EventBus.getDefault().register(this);
    }


    /**
     * Only the full-card dialog is dismissed here; any fragment dialogs still showing are left to
     * their FragmentManager.
     */
    public void deinit() {
        EventBus.getDefault().unregister(this);
        if (mFullDialog != null) {
            mFullDialog.dismiss();
        }
    }


    /**
     * An empty list returns before anything is stored, so the previous list, manager and visited
     * set stay as they were. Otherwise the visited set is reset and a new pass begins from the
     * first station.
     */
    public synchronized void checkStationsStatus(List<QueryStationData> stationDataList,
                                                 FragmentManager fragmentManager) {
        MLog.i(TAG, "checkStationsStatus()");
        if (ListUtil.isEmpty(stationDataList)) {
            MLog.e(TAG, "stationDataList is null");
            return;
        }
        this.fragmentManager = fragmentManager;

        sdcardCheckedStations.clear();
        this.stationDataList = stationDataList;
        checkNextStation(fragmentManager);
    }

    /**
     * Each call scans the whole list and skips visited serials. For example, with stations A, B
     * and C where A runs patched-old firmware: A is marked and handed to the old logic, and the
     * loop breaks; the next call skips A and handles B and C.
     */
    private synchronized void checkNextStation(FragmentManager fragmentManager) {

        if (ListUtil.isEmpty(stationDataList)) {
            MLog.e(TAG, "stationDataList is null");
            return;
        }

        // The serial is marked before any status check, so a station that hits the no-card
        // continue or the old-firmware break still counts as done and is not retried in this pass.
        for (QueryStationData stationData : stationDataList) {
            if (sdcardCheckedStations.contains(stationData.station_sn)) {
                MLog.i(TAG, "station_sn has checked sdcard status:" + stationData.station_sn);
                continue;
            } else {
                sdcardCheckedStations.add(stationData.station_sn);
                MLog.i(TAG, "currentCheckStation :" + stationData.station_sn);
            }

            //卡状态提示处理
            if (UpgradeUtil.isNeedPatch(stationData.main_sw_version) && !stationData.isFloodLight()) {//load first
                new SdcardFormatLogicOld(context).getStorageFromStation(stationData);
                MLog.i(TAG, "38以下版本sd卡状态检查");
                break;
            }

            StationParams params = new StationParams(stationData.params, stationData);
            // The numeric codes below come from StationParams; the comments on each branch give
            // their meaning. After a branch shows a dialog, the loop does not stop but moves on to
            // the next station.
            int status = params.getTFCardStatus();
            MLog.i(TAG, "getTFCardStatus:" + status + "SN :" + stationData.station_sn);
            // Codes 2 and 8 are checked before the full-card test, so a card that reports one of
            // them gets the break dialog even if it is also full.
            if (status == 2 || status == 8) {//坏卡或者卡掉线 给予提示
                showSdcardBreakDialog(stationData);

                //无卡处理
            } else if (status == 4) {
                // No dialog is shown for the no-card code during the pass; callers can use
                // isSdCardNo and showSdcardNoDialog themselves.
                continue;

                //卡满处理
            } else if (params.isFullSccard()) {
                if (stationData.isFloodLight()) {//仅限floodlight
                    if (isSdCardFull(stationData)) {
                        // isSdCardFull also checks the filter2 key. Passing a null listener is
                        // allowed, because showSdcardFullDialog null-checks it before each call.
                        showSdcardFullDialog(stationData, context, null);
                    }
                }

                //有卡处理
            } else if (status == 1) {//格式化弹窗
                // The format dialog has no filter key, so it reappears on every pass unless one is
                // already showing.
                MLog.i(TAG, "showSdcardFormatDialog 2 status :" + status);
                showSdcardFormatDialog(stationData);

            } else if (status == 7) {//有卡，请求格式化
                showSdcardRequestFormatDialog(stationData);

            } else if (status == 9) {//有卡，开始格式化，需要备份
                showSdcardGoFormatBackupDialog(stationData);

            } else if (status == 10) {//有卡，开始格式化，不需要备份
                showSdcardGoFormatNoBackupDialog(stationData);
            } else {
                // Any other status code is only logged.
                MLog.i(TAG, "3 homeBaseUpgradeManager.checkNewVersion() station_sn:" + stationData.station_sn);
                MLog.i(TAG, "sdcard status:" + status);
            }


        }
    }

    /**
     * 是否需要提示卡满
     *
     * @param stationData
     * @return
     */
    public boolean isSdCardFull(QueryStationData stationData) {
        //只有未被删除的才可以显示
        if (!SdCardDialogUtil.isNeedShowForver(stationData.station_sn, "share_preference_main_sdcard_dialog_filter2")) {
            // Returns false when the filter2 key saved by the full dialog's negative button makes
            // isNeedShowForver say no for this serial; the card status is not read in that case.
            return false;
        }

        // StationParams is rebuilt from the raw params, so this method can be called on its own
        // without checkNextStation having run.
        StationParams stationParams = new StationParams(stationData.params, stationData);
        if (stationParams.isFullSccard()) {
            return true;
        }

        return false;
    }

    /**
     * 是否需要提示无卡
     *
     * @param stationData
     * @return
     */
    public boolean isSdCardNo(QueryStationData stationData) {
        //只有未被删除的才可以显示
        if (!SdCardDialogUtil.isNeedShowFormat24h(stationData.station_sn, "share_preference_main_sdcard_dialog_filter6_1")) {
            // Two gates are checked: filter6_1 through the 24-hour check, and filter6_2 through
            // the forever check. These are the keys saved by the positive and negative buttons of
            // showSdcardNoDialog. The method returns true only if both gates pass and the status
            // is 4.
            return false;
        }

        if (!SdCardDialogUtil.isNeedShowForver(stationData.station_sn, "share_preference_main_sdcard_dialog_filter6_2")) {
            return false;
        }

        StationParams stationParams = new StationParams(stationData.params, stationData);
        //无卡
        if (stationParams.getTFCardStatus() == 4) {
            return true;
        }
        return false;
    }


    /**
     * 坏卡提示
     *
     * @param stationData
     */
    public void showSdcardBreakDialog(final QueryStationData stationData) {
        try {

            // A break dialog that is still showing blocks a new one for any station, so while the
            // first is open a second broken card is skipped in this pass.
            if (mBreakDialog != null && mBreakDialog.getDialog() != null) {
                if (mBreakDialog.getDialog().isShowing()) {
                    MLog.i(TAG, "Break dialog is showing");
                    return;
                }
            }

            //只有未被删除的才可以显示
            if (!SdCardDialogUtil.isNeedShowFormat24h(stationData.station_sn,
                    "share_preference_main_sdcard_dialog_filter7")) {
                // This is suppressed while the 24-hour check for the filter7 key, saved by "not
                // now" below, says not to show.
                return;
            }

            final CommonDialogFragment breakDialog = new CommonDialogFragment();
            // The local final copy lets each listener dismiss its own dialog even after a later
            // call has replaced mBreakDialog.
            mBreakDialog = breakDialog;
            mBreakDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                    breakDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    // Only the negative button records filter7; the positive OK button saves
                    // nothing, so the dialog can come back on the next pass.
                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter7");
                    breakDialog.dismiss();
                }
            });

            mBreakDialog.setCancelable(false);
            mBreakDialog.setPositiveButton(context.getString(R.string.ok));
            mBreakDialog.setNegativeButton(context.getString(R.string.common_not_now));
            mBreakDialog.setTitle(context.getString(R.string.sdcard_break_title));
            mBreakDialog.setMessage(String.format(context.getString(R.string.sdcard_break_message), stationData.station_name));
            // "format_manager_dialog" is the tag shared by the break, format, backup and no-backup
            // dialogs; only the request dialog uses its own tag.
            mBreakDialog.show(fragmentManager, "format_manager_dialog");
        } catch (Exception e) {
            // Exceptions are caught and logged, so a failure here returns to checkNextStation,
            // which goes on with the remaining stations.
            MLog.e(TAG, "showFormat dialog exception:" + e.toString());
        }
    }

    /**
     * 格式化提示
     *
     * @param stationData
     */
    public void showSdcardFormatDialog(final QueryStationData stationData) {
        try {

            if (mFormatDialog != null && mFormatDialog.getDialog() != null) {
                if (mFormatDialog.getDialog().isShowing()) {
                    MLog.i(TAG, "format dialog is showing");
                    return;
                }
            }

            // As with the break dialog, the local copy ties each listener to its own instance.
            final CommonDialogFragment formatDialog = new CommonDialogFragment();
            mFormatDialog = formatDialog;
            mFormatDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                    formatDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    // The negative button is labelled as the format action and opens the format
                    // screen; the positive OK button only dismisses.
                    gotoFormatAcitivity(stationData);
                    formatDialog.dismiss();
                }
            });

            mFormatDialog.setCancelable(false);
            mFormatDialog.setPositiveButton(context.getString(R.string.ok));
            mFormatDialog.setNegativeButton(context.getString(R.string.sdcard_setting_format));
            mFormatDialog.setTitle(context.getString(R.string.sdcard_new_format_title));
            mFormatDialog.setMessage(String.format(context.getString(R.string.sdcard_new_format_message), stationData.station_name));

            MLog.i(TAG, "mFormatDialog show()");
            mFormatDialog.show(fragmentManager, "format_manager_dialog");
        } catch (Exception e) {
            MLog.e(TAG, "showFormat dialog exception:" + e.toString());
        }
    }

    /**
     * In the no-card and full dialogs, clickRight is called by the positive button and clickLeft
     * by the negative one.
     */
    public interface FormatDialogListener {
        void clickRight();

        void clickLeft();
    }

    /**
     * This uses the context passed in rather than the stored one, and it is a plain CommonDialog,
     * so it does not need the FragmentManager from checkStationsStatus.
     */
    public void showSdcardNoDialog(final QueryStationData stationData, Context context,
                                   final FormatDialogListener listener) {
        try {

            if (mNoCardDialog != null && mNoCardDialog.isShowing()) {
                MLog.i(TAG, "no dialog is showing");
                return;
            }

            String station_name = "";
            // Floodlights take their display name from DeviceDataManager's device_name; other
            // stations use station_name.
            if (stationData.isFloodLight()) {
                station_name = DeviceDataManager.getInstance().getDeviceData(stationData.station_sn).device_name;
            } else {
                station_name = stationData.station_name;
            }

            mNoCardDialog = new CommonDialog(context);
            mNoCardDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {

                    // Saves filter6_1, which isSdCardNo checks through the 24-hour check; the
                    // negative button saves filter6_2, which is checked through the forever check.
                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter6_1");
                    listener.clickRight();
                    mNoCardDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter6_2");

                    listener.clickLeft();
                    mNoCardDialog.dismiss();
                }
            });

            mNoCardDialog.setCancelable(false);
            mNoCardDialog.setPositiveButton(context.getString(R.string.got_it));
            mNoCardDialog.setNegativeButton(context.getString(R.string.dont_show_again));
            mNoCardDialog.setTitle(context.getString(R.string.sdcard_no_title));
            mNoCardDialog.setMessage(String.format(context.getString(R.string.sdcard_no_message), station_name));
            mNoCardDialog.show();
        } catch (Exception e) {
            MLog.e(TAG, "showFull dialog exception:" + e.toString());
        }
    }

    public void showSdcardFullDialog(final QueryStationData stationData, Context context,
                                     final FormatDialogListener clickTextListener) {
        try {

            // A full dialog that is already showing blocks another; deinit is the only other place
            // this dialog is dismissed from outside.
            if (mFullDialog != null && mFullDialog.isShowing()) {
                MLog.i(TAG, "full dialog is showing");
                return;
            }

            String station_name = "";
            if (stationData.isFloodLight()) {
                station_name = DeviceDataManager.getInstance().getDeviceData(stationData.station_sn).device_name;
            } else {
                station_name = stationData.station_name;
            }

            mFullDialog = new CommonDialog(context);
            final String finalStation_name = station_name;
            mFullDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // "Positive" posts IdMessageEvent("show_event_page") on the default bus before
                    // notifying the optional listener.
                    EventBus.getDefault().post(new IdMessageEvent("show_event_page"));

                    if (clickTextListener != null) {
                        clickTextListener.clickRight();
                    }
                    mFullDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    // Saves filter2, which isSdCardFull checks, so that this station's full
                    // warning is suppressed afterward.
                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter2");

                    if (clickTextListener != null) {
                        clickTextListener.clickLeft();
                    }

                    mFullDialog.dismiss();
                }
            });

            mFullDialog.setCancelable(false);
            // Floodlights get their own button texts, an empty title and a floodlight-specific
            // message; other stations get the generic full-card strings.
            if (stationData.isFloodLight()) {
                mFullDialog.setPositiveButton(context.getString(R.string.floodlight_sdcard_format_dialog_ok));
                mFullDialog.setNegativeButton(context.getString(R.string.floodlight_sdcard_format_later));
                mFullDialog.setTitle("");
                mFullDialog.setMessage(String.format(context.getString(R.string.floodlight_sdcard_no_message), finalStation_name));
            } else {
                mFullDialog.setPositiveButton(context.getString(R.string.sdcard_format_dialog_ok));
                mFullDialog.setNegativeButton(context.getString(R.string.common_not_now));
                mFullDialog.setTitle(context.getString(R.string.sdcard_full_dialog_title));
                mFullDialog.setMessage(String.format(context.getString(R.string.sdcard_full_message), finalStation_name));
            }
            mFullDialog.show();
        } catch (Exception e) {
            MLog.e(TAG, "showFull dialog exception:" + e.toString());
        }
    }

    private void showSdcardRequestFormatDialog(final QueryStationData stationData) {
        try {

            if (mRequestFormatDialog != null && mRequestFormatDialog.getDialog() != null) {
                if (mRequestFormatDialog.getDialog().isShowing()) {
                    MLog.i(TAG, "format Request dialog is showing");
                    return;
                }
            }

            //只有未被删除的才可以显示
            if (!SdCardDialogUtil.isNeedShowFormat24h(stationData.station_sn,
                    "share_preference_main_sdcard_dialog_filter3")) {
                // Gated by the 24-hour check for filter3, which only the negative "not now" button
                // below records.
                return;
            }

            mRequestFormatDialog = new CommonDialogFragment();
            mRequestFormatDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // The positive button posts the "show_event_page" event rather than opening
                    // the format screen.
                    EventBus.getDefault().post(new IdMessageEvent("show_event_page"));

                    mRequestFormatDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter3");
                    mRequestFormatDialog.dismiss();
                }
            });

            mRequestFormatDialog.setCancelable(false);
            mRequestFormatDialog.setPositiveButton(context.getString(R.string.sdcard_format_dialog_ok));
            mRequestFormatDialog.setNegativeButton(context.getString(R.string.common_not_now));
            mRequestFormatDialog.setTitle(context.getString(R.string.sdcard_request_format_title));
            mRequestFormatDialog.setMessage(String.format(context.getString(R.string.sdcard_request_format_message),
                    stationData.station_name), "");
            // This dialog uses "format_request_dialog" as its own tag, unlike the others.
            mRequestFormatDialog.show(fragmentManager, "format_request_dialog");
        } catch (Exception e) {
            MLog.e(TAG, "showFormat dialog exception:" + e.toString());
        }
    }

    private void showSdcardGoFormatBackupDialog(final QueryStationData stationData) {
        try {

            if (mGoFormatBackupDialog != null && mGoFormatBackupDialog.getDialog() != null) {
                if (mGoFormatBackupDialog.getDialog().isShowing()) {
                    MLog.i(TAG, "SdcardGoFormatBackup dialog is showing");
                    return;
                }
            }
            //只有未被删除的才可以显示
            if (!SdCardDialogUtil.isNeedShowFormat24h(stationData.station_sn,
                    "share_preference_main_sdcard_dialog_filter4")) {
                // Gated by the 24-hour check for filter4; neither button in this dialog saves that
                // key.
                return;
            }

            mGoFormatBackupDialog = new CommonDialogFragment();
            mGoFormatBackupDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    EventBus.getDefault().post(new IdMessageEvent("show_event_page"));
                    mGoFormatBackupDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    // The negative button, labelled as the format action, opens the format screen;
                    // the positive button posts "show_event_page".
                    gotoFormatAcitivity(stationData);
                    mGoFormatBackupDialog.dismiss();
                }
            });

            mGoFormatBackupDialog.setCancelable(false);
            mGoFormatBackupDialog.setPositiveButton(context.getString(R.string.sdcard_format_dialog_ok));
            mGoFormatBackupDialog.setNegativeButton(context.getString(R.string.sdcard_setting_format));
            mGoFormatBackupDialog.setTitle(context.getString(R.string.sdcard_backup_format_title));
            mGoFormatBackupDialog.setMessage(String.format(context.getString(R.string.sdcard_backup_format_message),
                    stationData.station_name), "");
            mGoFormatBackupDialog.show(fragmentManager, "format_manager_dialog");
        } catch (Exception e) {
            MLog.e(TAG, "showFormat dialog exception:" + e.toString());
        }
    }

    private void showSdcardGoFormatNoBackupDialog(final QueryStationData stationData) {
        try {

            if (mGoFormatNoBackupDialog != null && mGoFormatNoBackupDialog.getDialog() != null) {
                if (mGoFormatNoBackupDialog.getDialog().isShowing()) {
                    MLog.i(TAG, "format dialog is showing");
                    return;
                }
            }
            //只有未被删除的才可以显示
            if (!SdCardDialogUtil.isNeedShowFormat24h(stationData.station_sn,
                    "share_preference_main_sdcard_dialog_filter5")) {
                // Gated by the 24-hour check for filter5, which the negative "not now" button
                // records.
                return;
            }

            mGoFormatNoBackupDialog = new CommonDialogFragment();
            mGoFormatNoBackupDialog.setOnClickBottomListener(new CommonDialogFragment.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    // Here the positive button is the format action, the reverse of the backup
                    // dialog's button layout.
                    gotoFormatAcitivity(stationData);

                    mGoFormatNoBackupDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {

                    SdCardDialogUtil.saveSdCardFlite(stationData.station_sn,
                            "share_preference_main_sdcard_dialog_filter5");
                    mGoFormatNoBackupDialog.dismiss();
                }
            });

            mGoFormatNoBackupDialog.setCancelable(false);
            mGoFormatNoBackupDialog.setPositiveButton(context.getString(R.string.sdcard_setting_format));
            mGoFormatNoBackupDialog.setNegativeButton(context.getString(R.string.common_not_now));
            mGoFormatNoBackupDialog.setTitle(context.getString(R.string.sdcard_no_backup_format_title));
            mGoFormatNoBackupDialog.setMessage(String.format(context.getString(R.string.sdcard_no_backup_format_message),
                stationData.station_name));
            mGoFormatNoBackupDialog.show(fragmentManager, "format_manager_dialog");
        } catch (Exception e) {
            MLog.e(TAG, "showFormat dialog exception:" + e.toString());
        }
    }

    private void gotoFormatAcitivity(final QueryStationData stationData) {
        // Firmware that supports the new format flow gets StorageManagementActivity with the whole
        // station record. Otherwise the old screen gets a MediaAccountInfo built from app_conn,
        // p2p_did and the serial.
        if (SdUtil.isSupportNewFormat(stationData.main_sw_version)) {
            MLog.i(TAG, "打开新版本格式化界面");
            StorageManagementActivity.start(context, stationData, false);
        } else {
            MLog.i(TAG, "打开老版本格式化界面");
            MediaAccountInfo accountInfo = new MediaAccountInfo(stationData.app_conn,
                    stationData.p2p_did, stationData.station_sn);
            StorageManagementOldActivity.start(context, accountInfo, false);
        }
    }

    /**
     * Runs on the main thread and continues the current pass with the last stored FragmentManager.
     * Before any checkStationsStatus call, the list is empty and this only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckNextStationEvent(CheckNextStationEvent event) {
        MLog.i(TAG, "onCheckNextStationEvent");
        checkNextStation(fragmentManager);
    }
}
