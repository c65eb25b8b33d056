/*
 * Turns DoorbellEventVo bus events into a local notification or, for a doorbell press while the
 * app is in the foreground, a jump straight to the live video screen. onVo drops events for
 * unknown devices or when no user is logged in, builds the title, then picks the path.
 * showNotification applies the device's per-type notification switch before handing the event to
 * VDBNotificationManager.
 */
package com.dortevex.battery.cam.doorbell.installer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.vo.DoorbellEventVo;
import com.dortevex.battery.cam.doorbell.push.FcmEventType;
import com.dortevex.battery.cam.doorbell.push.VDBNotificationManager;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;
import com.nortetia.roav.utils.string.StringUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 负责Notification交互的控制 负责启动notification
 *
 */
public class VDBNotificationInstaller implements InteractionInstaller {

    /**
     * Simple class names of screens that must not be interrupted: a doorbell press while one of
     * them is on top gives a notification instead of the live view.
     */
    public static final List<String> IGNORE_OPEN_LIVE_LIST = Arrays.asList("VDBFirmwareUpdateActivity", "VDBDeviceResetActivity", "VDBChimeConnectActivity", "VDBChimeAddDoneActivity", "VDBChangeWiFiActivity");

    private final Context mContext;
    private final VDBNotificationManager mManager;

    public VDBNotificationInstaller(Context context) {
        mContext = context;
        mManager = new VDBNotificationManager(context);
    }

    @Override
    public void install() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void uninstall() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVo(DoorbellEventVo vo) {
        // The event is matched to a known device by vo.sn; unknown serials are dropped without a
        // notification.
        QueryDeviceData queryDeviceData = DeviceDataManager.getInstance().getDeviceData(vo.sn);
        if (queryDeviceData == null) {
            VDBMqttLog.e("DoorbellEventVo deviceData == null,return DoorbellEventVo");
            return;
        }


        if (!AnkerAccountManager.getInstance().isLogin()) {
            VDBMqttLog.e("is not login,return DoorbellEventVo");
            return;
        }

        // The title combines the event's own title with the device name through a string resource.
        String title = mContext.getString(R.string.vdb_notification_title, vo.title, queryDeviceData.device_name);
        if (vo.type == FcmEventType.EVENT_TYPE_PRESS_DOORBELL && !CamApplication.isRunInBackground()) {//如果是按门铃的，而且app在前台运行，则需要显示界面，否则只要显示通知即可
            if (TextUtils.isEmpty(VDBLiveVideoActivity.getmCurrentDeviceSN())) {//如果界面没有打开
                Activity topActivity = CamApplication.sCamApplication.getTopActivity();
                // A null top activity takes the else branch, where openLiveActivity also finds no
                // activity and starts nothing, so this press shows neither screen nor
                // notification.
                if (topActivity != null && IGNORE_OPEN_LIVE_LIST.contains(topActivity.getClass().getSimpleName())) {//查看当前是否在固件升级这些
                    VDBMqttLog.d("is ignore_open_live_list");
                    showNotification(vo, queryDeviceData, title);
                } else {
                    //启动界面
                    VDBMqttLog.d("open live video activity");
                    openLiveActivity(queryDeviceData, vo.type, vo.mEventToAppTime);
                }
            } else if (vo.sn.equals(VDBLiveVideoActivity.getmCurrentDeviceSN())) {
                VDBMqttLog.i("live video activity is running, same device");
                showNotification(vo, queryDeviceData, title);

            } else {
                VDBMqttLog.i("live video activity is running, different device");
                showNotification(vo, queryDeviceData, title);
            }
        } else {
            // Reached by every event that is not a doorbell press and by any event while the app
            // runs in the background.
            VDBMqttLog.d("isn't message of press doorbell!");
            showNotification(vo, queryDeviceData, title);

        }
    }


    private void showNotification(DoorbellEventVo vo, QueryDeviceData queryDeviceData, String title) {
        // Session ids longer than 10 characters lose their first four characters before being used
        // as the notification id; for example, a 12-character id keeps its last 8. The trimmed
        // value is written back into vo itself.
        vo.sessionId = vo.sessionId.length() > 10 ? vo.sessionId.substring(4): vo.sessionId;

        CameraParams cameraParams = new CameraParams(queryDeviceData.params, queryDeviceData);
        int notificationStyle = cameraParams.getDoorbellNotificationStyle();
        int notificationOpen = cameraParams.getDoorbellNotificationOpen();  //1门铃消息通知开 2运动消息通知开 3门铃+运动消息通知开
        // Value 3 turns on both kinds; any other value, such as 0, turns on neither, and then
        // nothing is shown.
        boolean EXTRA_DOORBELL_RING = notificationOpen == 1 || notificationOpen == 3;
        boolean EXTRA_DOORBELL_MOTION = notificationOpen == 2 || notificationOpen == 3;

        if (vo.type == FcmEventType.EVENT_TYPE_PRESS_DOORBELL) {//门铃消息
            if (EXTRA_DOORBELL_RING) {
                VDBMqttLog.i("notification id : " + vo.sessionId);
                // The trimmed session id is parsed to the int id passed with this notification,
                // with 0 given as the second argument.
                mManager.showNotification(StringUtils.parseInt(vo.sessionId, 0), title, vo.content, queryDeviceData, vo.urls, vo.type, vo.mEventToAppTime, notificationStyle);
            } else {
                VDBMqttLog.d("ring notification closed!");
            }
        } else if (vo.type == FcmEventType.EVENT_TYPE_FACE_DETECTION ||
                vo.type == FcmEventType.EVENT_TYPE_MOTION_DETECTION) {//运动检测
            if (EXTRA_DOORBELL_MOTION) {
                VDBMqttLog.i("notification id : " + vo.sessionId);
                mManager.showNotification(StringUtils.parseInt(vo.sessionId, 0), title, vo.content, queryDeviceData, vo.urls, vo.type, vo.mEventToAppTime, notificationStyle);
            } else {
                VDBMqttLog.d("motion notification closed!");
            }
        }
    }
    /**
     * Starts the live view from the current top activity. Any exception is logged and swallowed,
     * so a failed start never propagates out of the main-thread event handler.
     */
    private void openLiveActivity(QueryDeviceData queryDeviceData, int type, long eventToAppTime) {
        try {
            if (CamApplication.sCamApplication != null
                    && CamApplication.sCamApplication.getTopActivity() != null) {
                Activity topActivity = CamApplication.sCamApplication.getTopActivity();
                Intent intent = VDBLiveVideoActivity.getIntent(topActivity, null, queryDeviceData, false, type, eventToAppTime);
                topActivity.startActivity(intent);
            }
        } catch (Exception e) {
            VDBMqttLog.d("open live activity failed! e: ");
            e.printStackTrace();
        }
    }
}
