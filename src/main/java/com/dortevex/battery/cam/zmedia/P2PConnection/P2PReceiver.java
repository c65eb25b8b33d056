/*
 * Receives callbacks from the native P2P layer and routes them onward. Video and audio frames are
 * wrapped in ZVData and queued on the ZVManager captured at construction. Downloaded media chunks
 * go to the HubFileDownloader if one has been set. Notify events are dispatched by command type
 * into model or event objects posted on the default EventBus. The downloader is shared state:
 * NotifyCallback also starts, ends or fails it on conversion, completion and disconnect commands,
 * so setHubFileDownloader must be called before a download or those chunks and signals are
 * silently dropped.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.battery.cam.doorbell.p2p.VDBP2PNotifyUtils;
import com.dortevex.battery.cam.doorbell.p2p.event.P2PStatusEvent;
import com.dortevex.battery.cam.floodlight.model.FloodlightManualSwitch;
import com.dortevex.battery.cam.floodlight.model.SdCardEx;
import com.dortevex.battery.cam.floodlight.model.WifiList;
import com.dortevex.battery.cam.history.model.HistoryVideoResponse;
import com.dortevex.battery.cam.main.Event.HomebaseUpgradeEvent;
import com.dortevex.battery.cam.main.model.StationStatus;
import com.dortevex.battery.cam.main.model.StatusParam;
import com.dortevex.battery.cam.settings.event.FormatProgressEvent;
import com.dortevex.battery.cam.settings.event.FormatResultEvent;
import com.dortevex.battery.cam.settings.event.FormatStatusEvent;
import com.dortevex.battery.cam.settings.model.RepeaterWifiResult;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.battery.cam.settings.model.WifiConnRssiResult;
import com.dortevex.battery.cam.zmedia.HubFileDownloader;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraChargeEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraOnOffEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.CameraRunningStateEvent;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.dortevex.battery.cam.zmedia.model.NasSwitchInfo;
import com.dortevex.battery.cam.zmedia.model.WifiConfigInfo;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZControlResponse;
import com.dortevex.battery.cam.zmedia.model.ZFloodlightResponse;
import com.dortevex.battery.cam.zmedia.model.ZVData;
import com.dortevex.battery.cam.zmedia.video.ZVManager;
import com.dortevex.cambase.log.MLog;
import com.dortevex.cambase.util.ListUtil;
import com.dortevex.cambase.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * p2p 事件接收器
 */
public class P2PReceiver {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile P2PReceiver instance;
    /**
     * Resolved once in the private constructor; every video and audio callback enqueues here.
     */
    private ZVManager zvManager;

    private String TAG = P2PReceiver.class.getSimpleName();
    /**
     * Optional; while null, download chunks and the download lifecycle steps in NotifyCallback are
     * skipped without logging.
     */
    private HubFileDownloader mHubFileDownloader;

    private P2PReceiver() {
        this.zvManager = ZVManager.getInstance();
    }

    /**
     * The unsynchronized check avoids locking on every call; the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static P2PReceiver getInstance() {
        if (instance == null) {
            synchronized (P2PReceiver.class) {
                if (instance == null)
                    instance = new P2PReceiver();
            }
        }
        return instance;
    }

    // 接收硬件回调视频数据
    public void VideoCcallback(byte[] data, int length, byte[] aesKey, int signCode, byte[] sn, int channel, byte[] coordinate, int coordinateLen, long timestamp, int frameType, int width, int height, int fps) {
        // Each frame goes to ZVManager tagged with stream type 2 for video. frameType is accepted
        // but not passed on.
        zvManager.putZV(new ZVData(data, length, aesKey, signCode, sn, channel, coordinate, coordinateLen, timestamp, width, height, ZVData.VIDEO_TYPE, fps));
    }

    // 接收硬件回调音频数据
    public void AudioCallback(byte[] data, int length, long timestamp, int audioType, byte[] sn, int channel) {
        // Audio carries its codec as audioType and is tagged AUDIO_TYPE; unlike video, no key,
        // dimensions or fps are passed.
        zvManager.putZV(new ZVData(data, length, timestamp, sn, channel, audioType, ZVData.AUDIO_TYPE));
    }

    // 接收下载的媒体数据，交给 HubFileDownloader 处理
    public void DownloadDataCallback(byte[] data, int length, int dataType, byte[] key, int encrypt, long timestamp, int width, int height, int fps) {
        // With no downloader set, the chunk is discarded with no log.
        if (mHubFileDownloader != null) {
            mHubFileDownloader.recordMedia(data, length, dataType, key, encrypt, timestamp, width, height, fps);
        }
    }

    // 接收硬件回调通知事件
    public void NotifyCallback(int channel, int commandType, byte[] hubSnBytes, byte[] payloadBytes, int ivalue, int ivalue2, int ivalue3) {
        // Both byte arrays become strings before logging and dispatch; payload is the body several
        // cases parse as JSON.
        String homebaseSn = StringUtils.byteArrayToStr(hubSnBytes);
        String payload = StringUtils.byteArrayToStr(payloadBytes);
        VDBP2PLog.i("==NotifyCallback==  channel: " + channel + " commandType: " + commandType
                + " homebaseSn: " + homebaseSn + " b1:" + payload + " ivalue: " + ivalue + " ivalue2: " + ivalue2
                + " ivalue3 : " + ivalue3);

        MLog.i(TAG, "==NotifyCallback==  channel: " + channel + " commandType: " + commandType
                + " homebaseSn: " + homebaseSn + " b1:" + payload + " ivalue: " + ivalue + " ivalue2: " +
                ivalue2 + " ivalue3 : " + ivalue3);

        // Each case turns one command into zero, one or two posted objects; the meaning of ivalue,
        // ivalue2 and ivalue3 differs per command, as the assignments below show. Unknown commands
        // are only logged.
        switch (commandType) {
            case 902:
                postResult(new ZFloodlightResponse(commandType, homebaseSn, payload, ivalue));
                break;
            case 1000:
                postResult(new ZBindResponse(commandType, homebaseSn, payload));
                break;
            case 1026:
                // Here ivalue fills the second constructor slot and the third is 0, while the 1303
                // case does the reverse, so which slot is set depends on the command.
                postResult(new HistoryVideoResponse(commandType, ivalue, 0));
                break;
            case 1039:
                postResult(new ZBindResponse(commandType, homebaseSn, payload, channel));
                break;
            case 1263: {
                WifiList wifiList = new WifiList();
                if (!TextUtils.isEmpty(payload)) {
                    // An empty or null payload posts an empty WifiList instead of parsing, so
                    // subscribers receive an object rather than null.
                    wifiList = new Gson().fromJson(payload, new TypeToken<WifiList>() {
                    }.getType());
                }
                postResult(wifiList);
                break;
            }
            // Decoded exactly like the previous case; the command number is not stored in the
            // WifiList, so subscribers cannot tell the two apart from the object.
            case 1405: {
                WifiList wifiList = new WifiList();
                if (!TextUtils.isEmpty(payload)) {
                    wifiList = new Gson().fromJson(payload, new TypeToken<WifiList>() {
                    }.getType());
                }
                postResult(wifiList);
                break;
            }
            case 1032: {
                MLog.i(TAG, "wifi signal change event");
                // ivalue and ivalue2 are passed in that order after the hub serial and channel.
                WifiConfigInfo event = new WifiConfigInfo(homebaseSn, channel, ivalue, ivalue2);
                postResult(event);
                break;
            }
            // Heartbeat reply: logged only, nothing is posted.
            case 1139:
                MLog.i(TAG, "APP_CMD_PING 心跳包回包");
                break;
            case 1103:
                MLog.i(TAG, "APP_CMD_CAMERA_INFO Data:" + payload);
                try {
                    // One try covers the whole case, so a parse failure posts nothing, not even
                    // the StationStatusEvent.
                    StationStatus stationStatus = new Gson().fromJson(payload, StationStatus.class);
                    StationStatusEvent event = new StationStatusEvent(homebaseSn, channel);
                    event.stationStatus = stationStatus;

                    if (stationStatus != null && !ListUtil.isEmpty(stationStatus.params)) {
                        for (StatusParam status : stationStatus.params) {
                            // Each param is stamped with the callback's hub serial, overwriting
                            // any value parsed from the JSON.
                            status.station_sn = homebaseSn;
                            // 1201: PIR alarm type parameter
                            if (status.param_type == 1201) {
                                // An unparsable value is logged and skipped while the loop
                                // continues and the station event is still posted; for example
                                // param_value "3" posts ZControlResponse(sn, dev_type, 3, 30).
                                try {
                                    int alarmType = Integer.parseInt(status.param_value);
                                    MLog.i(TAG, "alarmType is :" + alarmType);

                                    postResult(new ZControlResponse(homebaseSn, status.dev_type, alarmType, 30));
                                } catch (Exception e) {
                                    MLog.e(TAG, "parse alarm type exception:" + e.toString());
                                }
                            }
                        }
                    }

                    // Posted after any ZControlResponse produced in the loop above.
                    postResult(event);
                } catch (Exception e) {
                    MLog.e(TAG, "APP_CMD_CAMERA_INFO parse exception:" + e.toString());
                }
                break;
            case 1102:
                MLog.i(TAG, "APP_CMD_SDINFO ");
                // ivalue and ivalue2 go into SdCard in that order.
                SdCard sdCard = new SdCard(ivalue, ivalue2);

                postResult(sdCard);

                break;
            case 1043: {
                MLog.i(TAG, "APP_CMD_GET_UPGRADE_RESULT NotifyCallback homebaseSn:" + homebaseSn + " ivalue:" + ivalue + "ivalue2: " + ivalue2);
                HomebaseUpgradeEvent homebaseUpgradeEvent = new HomebaseUpgradeEvent();
                homebaseUpgradeEvent.stationSn = homebaseSn;
                homebaseUpgradeEvent.upgradeStatus = ivalue;
                homebaseUpgradeEvent.progressStatus = ivalue2;
                postResult(homebaseUpgradeEvent);
                break;
            }
            case 1144:
                MLog.i(TAG, "APP_CMD_SDINFO_EX  ivalue:" + ivalue + "ivalue2:" + ivalue2 + "ivalue3:" + ivalue3);
                // Argument order differs between the two objects: SdCard takes ivalue, ivalue2,
                // ivalue3 while SdCardEx takes ivalue, ivalue3, ivalue2; both are posted, SdCard
                // first.
                SdCard exSdCard = new SdCard(ivalue, ivalue2, ivalue3);
                SdCardEx sdCardEx = new SdCardEx(ivalue, ivalue3, ivalue2);

                postResult(exSdCard);
                postResult(sdCardEx);
                break;
            case 1303:
                Log.i("p2pdebug", "==APP_CMD_CONVERT_MP4_OK==");
                // ivalue is both the response's third argument and the value handed to
                // startDownload; the response is posted before the download starts.
                HistoryVideoResponse videoResponse = new HistoryVideoResponse(commandType, 0, ivalue);
                postResult(videoResponse);

                if (mHubFileDownloader != null) {
                    mHubFileDownloader.startDownload(ivalue);
                }

                break;
            case 1304:
                Log.i("p2pdebug", "==APP_CMD_DOENLOAD_FINISH==");
                // The finish response is posted before endDownload runs.
                HistoryVideoResponse finishResponse = new HistoryVideoResponse(commandType, 0, 0);
                postResult(finishResponse);

                if (mHubFileDownloader != null) {
                    mHubFileDownloader.endDownload();
                }

                break;
            case 1268:
                // A parse exception leaves controlResp null, and Gson also returns null for a null
                // or empty payload; either way nothing is posted.
                WifiConnRssiResult controlResp = null;
                try {
                    controlResp = new Gson().fromJson(payload, WifiConnRssiResult.class);
                } catch (Exception e) {
                    MLog.e(TAG, "APP_CMD_GET_WAN_LINK_STATUS parse exception:" + e.toString());
                }
                if (controlResp != null) {
                    postResult(controlResp);
                }
                break;
            case 1270:
                postResult(new RepeaterWifiResult(ivalue));
                break;
            case 1701:
                MLog.i(TAG, "APP_CMD_DOORBELL_NOTIFY_PAYLOAD NotifyCallback homebaseSn:" + homebaseSn + " b1:" + payload);
                // Handed to VDBP2PNotifyUtils instead of being posted from here.
                VDBP2PNotifyUtils.processNotify(homebaseSn, payload);
                break;
            case 1145:
                NasSwitchInfo nasSwitchInfo = new NasSwitchInfo(commandType, payload);

                postResult(nasSwitchInfo);
                break;
            case 1201:
                postResult(new ZControlResponse(homebaseSn, channel, ivalue, ivalue2));
                break;
            case 1400:
                // Only ivalue 1 maps to true; any other value, including 0 or 2, becomes false.
                FloodlightManualSwitch switchInfo = new FloodlightManualSwitch(homebaseSn, ivalue == 1, true);
                postResult(switchInfo);
                break;
            case 1271:
                MLog.e(TAG, "APP_CMD_SET_SNOOZE_MODE: " + commandType);
                // Triggers a device query instead of posting an event.
                DataManager.getDeviceManager().queryDevices();
                break;
            case 1152:
                // 回发同一命令给基站
                ZMediaJNI.setCommandWithInt(homebaseSn, 0, 1152, 0, 0);
                break;
            case 2107:
                MLog.i(TAG, "SUB1G_REP_RUNTIME_STATE NotifyCallback homebaseSn:" + homebaseSn + "channel :" + channel + " ivalue:" + ivalue + "ivalue2: " + ivalue2);
                // ivalue becomes batteryLevel and ivalue2 temperature.
                CameraRunningStateEvent cameraRunningStateEvent = new CameraRunningStateEvent(homebaseSn, channel);
                cameraRunningStateEvent.batteryLevel = ivalue;
                cameraRunningStateEvent.temperature = ivalue2;
                postResult(cameraRunningStateEvent);
                break;
            case 2110:
                postResult(new CameraOnOffEvent(homebaseSn, channel));
                break;
            case 2111:
                MLog.i(TAG, "SUB1G_REP_UNPLUG_POWER_LINE NotifyCallback homebaseSn:" + homebaseSn + "channel :" + channel + " ivalue:" + ivalue + "ivalue2: " + ivalue2);
                // Field order differs from the 2107 case: here ivalue is chargeType and ivalue2 is
                // batteryLevel.
                CameraChargeEvent event = new CameraChargeEvent(homebaseSn, channel);
                event.chargeType = ivalue;
                event.batteryLevel = ivalue2;
                postResult(event);
                break;
            case 1044:
                // The steps run in order: the -1 status is posted, then any active download is
                // failed, then a reconnect is attempted.
                EventBus.getDefault().post(new P2PStatusEvent(-1, homebaseSn));
                MLog.e(TAG, "P2PConnectionTest APP_CMD_P2P_DISCONNECT");

                if (mHubFileDownloader != null) {
                    mHubFileDownloader.errorDownload("disconnect!");
                }

                P2PStatusManager manager = P2PStatusManager.getInstance();
                MLog.i(TAG, "tryReconnectP2P() APP_CMD_P2P_DISCONNECT");
                manager.tryReconnectP2P();
                break;
            case 1029:
                MLog.i(TAG, "APP_CMD_FORMAT_SD NotifyCallback homebaseSn:" + homebaseSn + " ivalue:" + ivalue);
                // ivalue is passed through unchanged as the format result.
                FormatResultEvent result = new FormatResultEvent();
                result.homebaseSn = homebaseSn;
                result.result = ivalue;
                postResult(result);
                break;
            case 1053:
                MLog.i(TAG, "APP_CMD_FORMAT_SD_PROGRESS NotifyCallback homebaseSn:" + homebaseSn + " ivalue:" + ivalue);
                // ivalue is passed through unchanged as the progress value.
                FormatProgressEvent formatProgressEvent = new FormatProgressEvent();
                formatProgressEvent.homebaseSn = homebaseSn;
                formatProgressEvent.progress = ivalue;
                postResult(formatProgressEvent);
                break;
            case 1143:
                MLog.i(TAG, "APP_CMD_GET_TFCARD_FORMAT_STATUS NotifyCallback homebaseSn:" + homebaseSn + " ivalue:" +
                        ivalue + "ivalue2: " + ivalue2);
                // ivalue becomes formatStatus and ivalue2 progress.
                FormatStatusEvent formatStatusEvent = new FormatStatusEvent();
                formatStatusEvent.homebaseSn = homebaseSn;
                formatStatusEvent.formatStatus = ivalue;
                formatStatusEvent.progress = ivalue2;
                postResult(formatStatusEvent);
                break;
            default:
                MLog.e(TAG, "not handle commandType: " + commandType);
                break;
        }
    }

    /**
     * Passing null stops routing; chunks and download signals are then dropped.
     */
    public void setHubFileDownloader(HubFileDownloader downloader) {
        this.mHubFileDownloader = downloader;
    }

    /**
     * Every post goes to the default EventBus, whose subscribers receive events according to the
     * posted object's class.
     */
    private void postResult(Object event) {
        EventBus.getDefault().post(event);
    }
}
