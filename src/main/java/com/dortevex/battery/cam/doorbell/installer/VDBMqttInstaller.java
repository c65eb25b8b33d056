/*
 * Keeps the MQTT connection in step with the device list. It connects only while at least one
 * device of type 5 exists, disconnects when none remain, and subscribes each such device's station
 * topic plus the user topic. install seeds the local device set, registers as device-data observer
 * and connection listener, then connects. Each time the connection comes up, the subscriptions are
 * redone. Each device-list change replaces the local set, drops topics for stations no longer
 * listed, and then resubscribes or reconnects. An EventConnectMqtt post triggers another connect
 * attempt.
 */
package com.dortevex.battery.cam.doorbell.installer;

import android.os.Handler;
import android.os.HandlerThread;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.event.EventConnectMqtt;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttSub;
import com.dortevex.cambase.vo.ErrorVo;
import com.nortetia.roav.mqtt.MqttActionCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对mqtt的管理 负责mqtt的连接，处理设备数据改变和连接状态变化
 */
public class VDBMqttInstaller implements DeviceDataManager.DeviceDataObserver, InteractionInstaller {

    private  static final String TAG = "VDBMqttInstaller";

    /**
     * Local copy of the device list, replaced whole on each list change; haveDoorbell and
     * subscribeDevicesMqtt read only this copy.
     */
    private CopyOnWriteArraySet<QueryDeviceData> mDeviceDatas = new CopyOnWriteArraySet<>();


    /**
     * Station serials this object has subscribed. A serial is added only when the subscribe call
     * ran while connected.
     */
    private CopyOnWriteArraySet<String> subSNList = new CopyOnWriteArraySet<>();

    private MqttWatchDog mMqttWatchDog;

    @Override
    public void install() {
        EventBus.getDefault().register(this);
        mDeviceDatas.addAll(DataManager.getDeviceDataList());
        DataManager.getDeviceManager().registerDeviceDataObserver(this, 0L);

        // The listener is added before connect so the onConnected callback, which does the
        // subscribing, cannot fire before anyone is listening.
        MQTTManager.getInstance().addConnectListener(connectionStateListener);
        connect();
    }

    private void subscribeUserMqtt(){
        MqttSub.subUserTopic(AnkerAccountManager.getInstance().getUserId());
    }

    private void connect() {
        if (!haveDoorbell()) {//只有存在门铃的情况才需要连接mqtt
            return;
        }

        // Already connected means nothing to do, so repeated calls from events and list changes do
        // not start a second connection.
        if (!MQTTManager.getInstance().isConnected()) {//检查是否需要重新连接
            // These callbacks only log; subscribing happens in
            // connectionStateListener.onConnected.
            MQTTManager.getInstance().connect(new MqttActionCallback(){
                @Override
                public void onSuccess() {
                    VDBMqttLog.i("connect mqtt onSuccess: ");
                }
                @Override
                public void onFailure(MqttException e) {
                    VDBMqttLog.e("connect mqtt onFailure: ");
                }
            });
        }
    }

    private void disConnect(){
        if(MQTTManager.getInstance().isConnected()){
            MQTTManager.getInstance().disconnect(new MqttActionCallback(){
                @Override
                public void onSuccess() {
                    VDBMqttLog.i("disConnect mqtt onSuccess: ");
                }
                @Override
                public void onFailure(MqttException e) {
                    VDBMqttLog.e("disConnect mqtt onFailure: ");
                }
            });
        }
    }

    /**
     * Returns true at the first device of type 5; an empty set gives false.
     */
    private boolean haveDoorbell() {
        for (QueryDeviceData deviceData : mDeviceDatas) {
            if (deviceData.device_type == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Added in install and removed in uninstall. onDisconnected does nothing, so reconnecting
     * relies on later connect calls.
     */
    MQTTManager.MqttConnectionStateListener connectionStateListener = new MQTTManager.MqttConnectionStateListener() {
        @Override
        public void onConnected() {
            //mqtt连接成功，需要再重新订阅一次
            subscribeDevicesMqtt();
            subscribeUserMqtt();
        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Subscribes by station_sn, so two devices on one station share one topic, and subSNList,
     * being a set, keeps one entry for it.
     */
    private void subscribeDevicesMqtt() {
        for (QueryDeviceData deviceData : mDeviceDatas) {
            if (deviceData.device_type == 5) {
                //订阅
                subscribeMqtt(deviceData.station_sn);
            }
        }
    }

    /**
     * While disconnected nothing is subscribed or recorded; onConnected later subscribes the full
     * set.
     */
    private void subscribeMqtt(String stationSN) {
        if (MQTTManager.getInstance().isConnected()) {
            MqttSub.subDeviceTopic(stationSN);
            subSNList.add(stationSN);
        }
    }

    /**
     * While disconnected the serial stays in subSNList, so a later list change tries to
     * unsubscribe it again.
     */
    private void unsubscribeMqtt(String stationSN) {
        if (MQTTManager.getInstance().isConnected()) {
            MqttSub.unsubDeviceTopic(stationSN);
            subSNList.remove(stationSN);
        }
    }

    /**
     * 删除所有被删除的设备的mqtt订阅
     */
    private void unSubScribeWhenDeviceRemoved(List<QueryDeviceData> deviceDataList) {
        // Works on a copy so that removals made by unsubscribeMqtt do not touch the loop. Example:
        // subscribed {A, B, C} and new stations {A, C} leave B, which is unsubscribed. A null list
        // leaves every serial, so all topics are dropped.
        CopyOnWriteArrayList<String> copyOnWriteArrayList = new CopyOnWriteArrayList<>(subSNList);
        if (deviceDataList != null) {
            for (QueryDeviceData data : deviceDataList) {
                copyOnWriteArrayList.remove(data.station_sn);
            }
        }

        for (String sn : copyOnWriteArrayList) {
            unsubscribeMqtt(sn);
        }
    }

    @Override
    public void uninstall() {
        // Only the bus registration and the connection listener are undone here; the device-data
        // observer registration and the connection are not touched.
        EventBus.getDefault().unregister(this);
        MQTTManager.getInstance().removeConnectListener(connectionStateListener);
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectMqtt(EventConnectMqtt eventConnectMqtt) {
        connect();
    }

    @Override
    public void onDeviceListChange(List<QueryDeviceData> deviceDataList, long type) {
        VDBMqttLog.i("onDeviceListChange deviceDataList " + (deviceDataList == null ? null : deviceDataList.size()));
        mDeviceDatas.clear();
        if (deviceDataList != null) {
            mDeviceDatas.addAll(deviceDataList);
        }
        // Runs before the possible disconnect below, since unsubscribeMqtt only acts while
        // connected.
        unSubScribeWhenDeviceRemoved(deviceDataList);

        if (!haveDoorbell()) {//没有门铃时断开mqtt
            disConnect();
            return;
        }
        // When connected, every current station is subscribed again. Otherwise connect runs, and
        // onConnected does the subscribing.
        if (MQTTManager.getInstance().isConnected()) {
            subscribeDevicesMqtt();
        } else {
            connect();
        }
    }

    /**
     * Single-device updates are not acted on; only whole-list changes move the connection.
     */
    @Override
    public void onDeviceChange(QueryDeviceData deviceData, boolean needAnim, long type) {

    }

    @Override
    public void onDeviceError(ErrorVo vo) {

    }

    /**
     * A 60-second repeating check on its own handler thread. Each tick re-posts itself first and
     * then calls connect, so the loop keeps going whatever connect does.
     */
    private class MqttWatchDog {

        private static final int CONNECT_WATCH_TIME = 60000;

        private Handler mHandler;
        private HandlerThread mHandleThread;

        /**
         * Posting the next tick before connect keeps the cycle alive even if connect throws.
         */
        private Runnable mMqttConnectTask = new Runnable() {
            @Override
            public void run() {
                VDBMqttLog.i("MqttWatchDog mMqttConnectTask");
                watchConnect();//一直执行
                connect();//如果mqtt没连接，会进行连接
            }
        };

        public void start() {
            VDBMqttLog.i("MqttWatchDog start");
            // mHandler is only created in onLooperPrepared on the new thread, so watchConnect does
            // nothing until that has run; the first tick comes 60 seconds later.
            mHandleThread = new HandlerThread("MQTT-ConnectWatchDog") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                    mHandler = new Handler(getLooper());
                    watchConnect();
                }
            };
            mHandleThread.start();
        }

        /**
         * Pending ticks are cleared before the thread quits, so no queued connect runs after stop.
         */
        public void stop() {
            VDBMqttLog.i("MqttWatchDog stop");
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mHandleThread != null) {
                mHandleThread.quit();
            }
        }

        private void watchConnect() {
            VDBMqttLog.i("MqttWatchDog watchConnect");
            if (mHandler != null) {
                mHandler.postDelayed(mMqttConnectTask, CONNECT_WATCH_TIME);
            }
        }

        /**
         * Removes only the pending tick; the thread itself keeps running.
         */
        private void unwatchConnect() {
            VDBMqttLog.i("MqttWatchDog unwatchConnect");
            if (mHandler != null) {
                mHandler.removeCallbacks(mMqttConnectTask);
            }
        }
    }

}
