/*
 * Drives doorbell Wi-Fi setup over Bluetooth LE through one shared Ble instance. initBle
 * configures one service and one characteristic. Scan results and connection changes go out as
 * EventBus events. Once a device connects, notifications are subscribed and an MTU request follows
 * service discovery. Each notification is parsed as a JSON Message and re-posted as an event
 * object chosen by its opId. The send methods serialize a Message to JSON and write it to the
 * first connected device. The singleton's ble and mIsMtuSuccess fields are shared across all these
 * steps, so initBle must run before scanning, connecting or writing.
 */
package com.dortevex.battery.cam.doorbell.ble;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.ble.library.Ble;
import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleConnCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleMtuCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleNotiftCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleReadCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleScanCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleWriteCallback;
import com.dortevex.battery.cam.doorbell.ble.model.Message;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.ble.vo.BleAreaVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDeviceActivateVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainResponseVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleDomainVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleMtuVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRebootVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestAccountVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestSnVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleSnVerifyVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiConnectStateVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiVo;
import com.dortevex.battery.cam.doorbell.log.VDBBleLog;
import com.dortevex.battery.cam.doorbell.video.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class VDBBleManager {
    public static final String TAG = "VDBBleManager";

    /**
     * Ten seconds in milliseconds, passed to setConnectTimeout.
     */
    public static final int CONNECT_TIME_OUT = 10 * 1000;
    /**
     * Sixty seconds in milliseconds, passed to setScanPeriod.
     */
    public static final int SCAN_TIME_OUT = 60 * 1000;

    public static final String UUID_SERVICE = "8C858000-0302-41C3-B46E-CF057C562023";
    /**
     * This one UUID is set as both the writable and the readable characteristic, so outgoing
     * requests and incoming notifications share a single characteristic.
     */
    public static final String UUID_CHARACTERISTICS = "8C858000-0302-4D44-BEC2-EE689169F626";

    /**
     * Created lazily by getInstance and cleared by destroy, so a later getInstance returns a fresh
     * manager with no Ble.
     */
    private static VDBBleManager instance;
    /**
     * Null until initBle and again after destroy. Methods such as startScan, connect(String),
     * read, write and disConnect use it without a null check.
     */
    Ble ble;
    /**
     * Set true only when the MTU callback reports GATT_SUCCESS. startScan, connect and reConnect
     * reset it, so every new link asks for the MTU again.
     */
    private boolean mIsMtuSuccess = false;


    private VDBBleManager() {
    }

    public static VDBBleManager getInstance() {
        if (instance == null) {
            instance = new VDBBleManager();
        }
        return instance;
    }

    public void initBle() {
        // Repeat calls keep the existing configuration rather than rebuilding it.
        if(ble != null){
            return;
        }

        // Built with the application context, and set to auto-connect and to retry a failed
        // connection up to five times.
        ble = Ble.options()
                .setLogBleExceptions(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setAutoConnect(true)//设置是否自动连接
                .setConnectFailedRetryCount(5)//连接异常时（如蓝牙协议栈错误）,重新连接次数
                .setConnectTimeout(CONNECT_TIME_OUT)//设置连接超时
                .setScanPeriod(SCAN_TIME_OUT)//设置扫描时长
                .setUuid_service(UUID.fromString(UUID_SERVICE))  //设置主服务的uuid
                .setUuid_write_cha(UUID.fromString(UUID_CHARACTERISTICS)) //设置可写特征的uuid
                .setUuid_read_cha(UUID.fromString(UUID_CHARACTERISTICS)) //设置可读特征的uuid
                .create(CamApplication.getContext());//开始构建

    }

    /**
     * 打开蓝牙
     *
     * @param activity    上下文
     * @param requestcode 请求码
     */
    public void openBlueTooth(Activity activity, int requestcode) {
        // Lazy initialization here lets callers skip calling initBle themselves; isBleEnable and
        // getConnectedDevice do the same.
        if (ble == null) {
            initBle();
        }
        ble.turnOnBlueTooth(activity, requestcode);
    }

    /**
     * 打开蓝牙，无提示
     */
    public void openBlueTooth() {
        if (ble == null) {
            initBle();
        }
        ble.turnOnBlueToothNo();
    }

    /**
     * 判断手机蓝牙是否启用
     *
     * @return true 启用，false 未启用
     */
    public boolean isBleEnable() {
        if (ble == null) {
            initBle();
        }
        return ble.isBleEnable();
    }


    /**
     * 开始扫描，每扫描到一个设备立即发布
     */
    public void startScan() {
        // Cleared so that the next connection's service discovery triggers requestMtu again.
        mIsMtuSuccess = false;
        ble.startScan(new BleScanCallback<BleDevice>() {

            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                VDBBleLog.d("onLeScan: " + device.getBleAddress() + "  name:" + device.getBleName());
                // Each device is posted as soon as the library reports it; any filtering is left
                // to the EventBus subscribers.
                EventBus.getDefault().post(new BleFindDeviceVo(device));
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        });
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Does nothing before initBle or after destroy.
        if (ble == null) {
            return;
        }
        ble.stopScan();
    }

    /**
     * 连接到指定地址的设备
     *
     * @param mac mac 地址
     */
    public void connect(final String mac) {
        mIsMtuSuccess = false;
        // Unlike the BleDevice overload, this callback posts no BleConnectVo; it only subscribes
        // to notifications once connected.
        ble.connect(mac, new BleConnCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
                VDBBleLog.d("onConnectionChanged: " + device.isConnected());
                if (device.isConnected()) {
                    // This registers notifyCallback, whose onServicesDiscovered is where the MTU
                    // request is made.
                    setNotify(device);
                }
            }

            @Override
            public void onConnectException(BleDevice device, int errorCode) {
                super.onConnectException(device, errorCode);
                VDBBleLog.d("onConnectException: 错误码：" + errorCode);
            }
        });

    }

    public void connect(BleDevice bleDevice) {
        if (ble == null || bleDevice == null) {
            return;
        }
        mIsMtuSuccess = false;
        ble.connect(bleDevice, new BleConnCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice device) {
                VDBBleLog.d("onConnectionChanged: " + device.isConnected() + " device: " + device.toString());
                // Posted on every change, connect or disconnect, with isConnect copied from the
                // device.
                BleConnectVo bleConnectVo = new BleConnectVo(device);
                bleConnectVo.isConnect = device.isConnected();
                EventBus.getDefault().post(bleConnectVo);

                if (device.isConnected()) {
                    setNotify(device);
                }
            }

            @Override
            public void onConnectException(BleDevice device, int errorCode) {
                super.onConnectException(device, errorCode);
                VDBBleLog.d("onConnectException: errorCode: " + errorCode);
                // A failure is reported as the same event type with isConnect false, so
                // subscribers handle one event for both outcomes.
                BleConnectVo bleConnectVo = new BleConnectVo(device);
                bleConnectVo.isConnect = false;
                EventBus.getDefault().post(bleConnectVo);
            }
        });
    }

    /**
     * 重连
     *
     * @param device bledevice
     */
    public void reConnect(BleDevice device) {
        mIsMtuSuccess = false;
        // No callback is passed here, and nothing in this method calls setNotify or posts an
        // event.
        ble.reconnect(device);
    }

    /**
     * 主动断开连接
     *
     * @param mac 断开mac设备的连接
     */
    public void disConnect(String mac) {
        // The device is looked up by MAC from the library and passed straight to disconnect.
        BleDevice bleDevice = ble.getBleDevice(mac);
        ble.disconnect(bleDevice, new BleConnCallback() {
            @Override
            public void onConnectionChanged(Object device) {
                VDBBleLog.d(" 断开连接 onConnectionChanged: ");
            }
        });
    }

    public void disConnect() {
        // Only the first connected device, as picked by getConnectedDevice, is disconnected.
        BleDevice connectedDevice = getConnectedDevice();
        if (connectedDevice != null) {
            ble.disconnect(connectedDevice);
        }
    }

    /**
     * Requires ble to be non-null. Afterwards both the Ble and the singleton are cleared, so
     * callers must initialize again.
     */
    public void destroy() {
        ble.stopScan();
        ble.destory(CamApplication.getContext());
        ble = null;
        instance = null;
    }

    /**
     * 判断mac地址设备是否连接
     *
     * @param mac mac地址
     * @return true，连接 false，未连接或者断开
     */
    public boolean isConnected(String mac) {
        // The cast requires getConnetedDevices to return an ArrayList. The address match is an
        // exact, case-sensitive equals.
        ArrayList<BleDevice> bleDeviceList = (ArrayList<BleDevice>) ble.getConnetedDevices();
        for (BleDevice bleDevice : bleDeviceList) {
            if (bleDevice.getBleAddress().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * read data
     */
    public void read(String mac, BleReadCallback callback) {

        BleDevice bleDevice = ble.getBleDevice(mac);
        ble.read(bleDevice, callback);
    }

    /**
     * write data
     *
     * @param mac 写数据的address地址
     * @param msg 写的数据内容
     * @return 是否写成功
     */
    public boolean write(String mac, byte[] msg) {

        BleDevice bleDevice = ble.getBleDevice(mac);

        // Returns ble.write's result; the callback only logs success.
        return ble.write(bleDevice, msg, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                VDBBleLog.d("onWriteSuccess: ");
            }
        });
    }

    /**
     * The write path used by sendRequest; the result of ble.write is not returned.
     */
    public void write(BleDevice bleDevice, byte[] msg) {
        ble.write(bleDevice, msg, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                VDBBleLog.d("onWriteSuccess: ");
            }
        });
    }

    private void setNotify(BleDevice device) {
        if (ble == null || device == null) {
            return;
        }
        // Any existing subscription on the device is cancelled before notifyCallback is registered
        // again on each connection change.
        ble.cancelNotify(device);
        ble.startNotify(device, notifyCallback);

    }

    /**
     * One callback instance shared by every device passed to setNotify. Its handlers read and
     * update mIsMtuSuccess.
     */
    BleNotiftCallback notifyCallback = new BleNotiftCallback<BleDevice>() {
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
        }

        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            // The bytes are decoded with the platform default charset, and each notification must
            // hold one complete JSON object on its own.
            String data = new String(characteristic.getValue());
            VDBBleLog.d("onChanged: " + data);

            Message message;
            WifiMessage wifiMessage = null;
            try {
                // The payload is parsed twice: first as a generic Message to read opId, then, only
                // for scan results (opId 13), as a WifiMessage so the access-point list is kept.
                message = new Gson().fromJson(data, Message.class);
                if (message != null && message.opId == BleConstant.Command.RESPONSE_WIFI_SCANRESULT) {
                    wifiMessage = new Gson().fromJson(data, WifiMessage.class);
                }
            } catch (JsonParseException e) {
                VDBBleLog.d("onChanged: parse error " + e.getMessage());
                return;
            }
            // Gson returns null for an empty payload, which is ignored here as well.
            if (message == null) {
                return;
            }
            // Each recognized opId maps to one event type, and any other opId is ignored. For
            // example, opId 1 (REQUEST_SN) posts a BleRequestSnVo carrying message.voltage, and
            // opId 15 posts the connect status wrapped in BleWifiConnectStateVo.
            if (message.opId == BleConstant.Command.RESPONSE_WIFI_SCANRESULT) {
                EventBus.getDefault().post(new BleWifiVo(wifiMessage));
            } else if (message.opId == BleConstant.Command.RESPONSE_WIFI_CONNECT_STATUS) {
                EventBus.getDefault().post(new BleWifiConnectStateVo(message));
            } else if (message.opId == BleConstant.Command.REQUEST_ACCOUNT) {
                EventBus.getDefault().post(new BleRequestAccountVo());
            } else if (message.opId == BleConstant.Command.REQUEST_SN) {
                EventBus.getDefault().post(new BleRequestSnVo(message.voltage));
            } else if (message.opId == BleConstant.Command.REQUEST_AREA) {
                EventBus.getDefault().post(new BleAreaVo());
            } else if (message.opId == BleConstant.Command.RESUEST_DOMAIN) {
                EventBus.getDefault().post(new BleDomainVo());
            } else if (message.opId == BleConstant.Command.RESPONSE_DOMAIN_STATUS) {
                EventBus.getDefault().post(new BleDomainResponseVo());
            } else if (message.opId == BleConstant.Command.RESPONSE_SN_VERIFY) {
                EventBus.getDefault().post(new BleSnVerifyVo(message));
            } else if (message.opId == BleConstant.Command.RESPONSE_ACTIVATE) {
                EventBus.getDefault().post(new BleDeviceActivateVo(message));
            } else if (message.opId == BleConstant.Command.RESPONSE_REBOOT) {
                EventBus.getDefault().post(new BleRebootVo());
            } else if (message.opId == BleConstant.Command.FACTORY_MODE) {
                EventBus.getDefault().post(message);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {
            super.onServicesDiscovered(gatt);
            // The MTU is requested only until one request succeeds. Later service discoveries on
            // the same link skip it, and the reset in connect or startScan re-arms it.
            if (!mIsMtuSuccess) {
                requestMtu();
            }

        }

        @Override
        public void onNotifySuccess(BluetoothGatt gatt) {
            super.onNotifySuccess(gatt);
        }

    };

    /**
     * 获取连接上的蓝牙设备
     */
    public BleDevice getConnectedDevice() {
        if (ble == null) {
            initBle();
        }
        List<BleDevice> bleDevices = ble.getConnetedDevices();
        // Only the first connected device is returned. With none it returns null, so sendRequest
        // and requestMtu do nothing.
        if (bleDevices != null && bleDevices.size() > 0) {
            return bleDevices.get(0);
        }
        return null;
    }

    public void requestMtu() {
        if (getConnectedDevice() == null) {
            return;
        }
        // MTU negotiation needs API 21. On older systems no request is made and no BleMtuVo is
        // posted.
        if (Build.VERSION.SDK_INT >= 21) {
            String address = getConnectedDevice().getBleAddress();
            VDBBleLog.d("requestMtu: ");
            // Asks for 512 bytes on the first connected device's address; the callback receives
            // the value actually negotiated.
            ble.setMTU(address, 512, new BleMtuCallback() {
                @Override
                public void onMtuChanged(BleDevice device, int mtu, int status) {
                    super.onMtuChanged(device, mtu, status);
                    VDBBleLog.d("onMtuChanged: " + mtu);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        mIsMtuSuccess = true;
                    }
                    // Posted for success and failure alike, so subscribers must check the status.
                    EventBus.getDefault().post(new BleMtuVo(status));
                }
            });
        } else {
            VDBBleLog.d("requestMtu: 设备不支持MTU");
        }
    }

    /**
     * Silently drops the message when nothing is connected. The whole JSON string, encoded with
     * the default charset, is passed to a single write call.
     */
    private void sendRequest(String message) {
        BleDevice connectedDevice = getConnectedDevice();
        if (connectedDevice != null) {
            getInstance().write(connectedDevice, message.getBytes());
        }
    }

    /**
     * 发送Account到门铃
     */
    public void sendAccount(String account) {
        // Reply to a REQUEST_ACCOUNT notification, which arrives as BleRequestAccountVo, with the
        // account in value.
        Message message = new Message(BleConstant.Command.RESPONSE_ACCOUNT);
        message.value = account;
        Gson gson = new Gson();
        String json = gson.toJson(message);
        VDBBleLog.d("sendAccount: " + json);
        sendRequest(json);
    }

    public void sendSn(String sn) {
        Message message = new Message(BleConstant.Command.RESPONSE_SN);
        message.value = sn;
        Gson gson = new Gson();
        String json = gson.toJson(message);
        VDBBleLog.d("sendSn: " + json);
        sendRequest(json);
    }

    /**
     * Same as sendSn(String) but also sets opAction on the message.
     */
    public void sendSn(String sn, int opAction) {
        Message message = new Message(BleConstant.Command.RESPONSE_SN);
        message.value = sn;
        message.opAction = opAction;
        Gson gson = new Gson();
        String json = gson.toJson(message);
        VDBBleLog.d("sendSn: " + json);
        sendRequest(json);
    }

    /**
     * Reply to RESUEST_DOMAIN (9), which arrives as BleDomainVo. The doorbell's
     * RESPONSE_DOMAIN_STATUS comes back as BleDomainResponseVo.
     */
    public void sendDomain(String domain) {
        Message message = new Message(BleConstant.Command.RESPONSE_DOMAIN);
        message.value = domain;
        Gson gson = new Gson();
        String json = gson.toJson(message);
        VDBBleLog.d("sendDomain: " + json);
        sendRequest(json);
    }

    public void sendTimeZone(String timeZone) {
        // The time zone is the reply to REQUEST_AREA (6), which arrives as BleAreaVo.
        Message message = new Message(BleConstant.Command.RESPONSE_AREA);
        message.value = timeZone;
        Gson gson = new Gson();
        String json = gson.toJson(message);
        VDBBleLog.d("sendTimeZone: " + json);
        sendRequest(json);
    }

    public void requestWifi() {
        // The doorbell answers with RESPONSE_WIFI_SCANRESULT, which is posted as BleWifiVo.
        Message message = new Message(BleConstant.Command.REQUEST_WIFI_SCAN);
        String json = new Gson().toJson(message);
        VDBBleLog.d("requestWifi: " + json);
        sendRequest(json);
    }

    public void sendWifiPwd(WifiMessage wifiMessage) {
        // Overwrites the caller's opId in place, so any opId already set on wifiMessage is lost.
        // The reply arrives as BleWifiConnectStateVo.
        wifiMessage.opId = BleConstant.Command.REQUEST_WIFI_SELECTED_AP;
        String json = new Gson().toJson(wifiMessage);
        // the payload carries the Wi-Fi password, so it is not logged
        VDBBleLog.d("sendWifiPwd");
        sendRequest(json);
    }

    /**
     * 发送开始命令，进入蓝牙配网
     */
    public void sendStartCommad() {
        // START is opId 0 and starts the Bluetooth network setup on the doorbell.
        Message message = new Message(BleConstant.Command.START);
        String json = new Gson().toJson(message);
        VDBBleLog.d("sendStartCommad: " + json);
        sendRequest(json);
    }

    public void sendDeviceActivate() {
        Message message = new Message(BleConstant.Command.REQUEST_ACTIVATE);
        message.name = Doorbell.getDeviceName();
        // Sends "3" when MediaUtil.isSupportH265() is true and "2" otherwise. The doorbell's
        // RESPONSE_ACTIVATE is posted as BleDeviceActivateVo.
        message.value = MediaUtil.isSupportH265() ? "3" : "2";
        String json = new Gson().toJson(message);
        VDBBleLog.d("sendDeviceActivate: " + json);
        sendRequest(json);
    }

    public void sendRebootRequest() {
        // The doorbell's RESPONSE_REBOOT reply is posted as BleRebootVo.
        Message message = new Message(BleConstant.Command.REQUEST_REBOOT);
        String json = new Gson().toJson(message);
        VDBBleLog.d("sendRebootRequest: " + json);
        sendRequest(json);
    }

    public void sendFactoryMode() {
        // FACTORY_MODE notifications from the doorbell are posted as the raw Message rather than a
        // wrapper object.
        Message message = new Message(BleConstant.Command.FACTORY_MODE);
        String json = new Gson().toJson(message);
        VDBBleLog.d("sendRebootRequest: " + json);
        sendRequest(json);
    }
}
