/*
 * Built with options() and create, a Ble keeps one BleDevice per address in mDevices, whether the
 * address came from a scan or from connect. Scan results and every GATT event are posted to a
 * main-thread Handler. For GATT events, GattCallback drops any event whose BluetoothGatt is no
 * longer the device's current one. Once a device connects, service discovery starts; when
 * discovery succeeds and a notify callback was set, notifications are switched on. read, write and
 * setMTU each keep one pending callback per address, which is removed when the result arrives.
 * Connect timeouts are Handler messages tagged with the BleDevice, so closeGatt can cancel them
 * per device.
 */
package com.dortevex.battery.cam.doorbell.ble.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dortevex.battery.cam.doorbell.ble.library.callback.BleConnCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleMtuCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleNotiftCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleReadCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleScanCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleWriteCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's Bluetooth LE client on Android's BluetoothAdapter, BluetoothLeScanner and
 * BluetoothGatt: scans for devices, connects to them (retrying after a GATT error and giving up
 * after the connect timeout), and exchanges bytes with one service through a write
 * characteristic and a read characteristic whose notifications it switches on. Every callback runs
 * on the main thread. Built through options().
 */
public class Ble {
    private static final String TAG = "Ble";
    /**
     * onConnectException's error code when the device did not connect within the connect timeout.
     */
    public static final int ERROR_CONNECT_TIMEOUT = -1;
    /**
     * The standard Client Characteristic Configuration descriptor; enableNotify writes
     * ENABLE_NOTIFICATION_VALUE to it so the device starts sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Options mOptions;
    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    /**
     * Every callback and timer runs on this Handler. Connect timeouts carry their BleDevice as
     * token, so removeCallbacksAndMessages(device) cancels only that device's timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by address. Entries stay until destory, and the insertion order makes
     * getConnetedDevices list devices in the order they were first seen.
     */
    private final Map<String, BleDevice> mDevices = new LinkedHashMap<>();
    /**
     * Holds at most one pending callback per address. A second request made before the first
     * result arrives replaces the stored callback, so the first caller is never called back.
     */
    private final Map<String, BleMtuCallback> mMtuCallbacks = new LinkedHashMap<>();
    private final Map<String, BleReadCallback> mReadCallbacks = new LinkedHashMap<>();
    private final Map<String, BleWriteCallback> mWriteCallbacks = new LinkedHashMap<>();
    /**
     * Non-null exactly while a scan runs; stopScan uses it to tell whether there is anything to
     * stop.
     */
    private ScanCallback mScanCallback;
    private BleScanCallback<BleDevice> mBleScanCallback;
    /**
     * Posted by startScan and removed by stopScan, so a timer from an earlier scan cannot end a
     * later one.
     */
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private Ble(Options options, Context context) {
        mOptions = options;
        // Keeps the application context so that holding it does not keep an activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the system has no Bluetooth service; isBleEnable is then always false and
        // connect reports an error.
        mAdapter = manager != null ? manager.getAdapter() : null;
    }

    public static Options options() {
        return new Options();
    }

    /**
     * Depending on the options, this logs, throws, does both or does neither. When it does not
     * throw, each caller returns right after calling it.
     */
    private void error(String message) {
        if (mOptions.logBleExceptions) {
            Log.e(TAG, message);
        }
        if (mOptions.throwBleException) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Asks the user to switch Bluetooth on; the answer comes to activity's onActivityResult with
     * requestCode.
     */
    public void turnOnBlueTooth(Activity activity, int requestCode) {
        // Shows no prompt when Bluetooth is already on, so onActivityResult is not called in that
        // case.
        if (!isBleEnable()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }

    /**
     * Switches Bluetooth on without asking the user.
     */
    public void turnOnBlueToothNo() {
        if (mAdapter != null && !mAdapter.isEnabled()) {
            mAdapter.enable();
        }
    }

    public boolean isBleEnable() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /**
     * Scans for the scan period set in the options; a scan already running is stopped first.
     */
    public void startScan(final BleScanCallback<BleDevice> callback) {
        // Ends any running scan first, so the old callback gets onStop before the new one gets
        // onStart.
        stopScan();
        BluetoothLeScanner scanner = isBleEnable() ? mAdapter.getBluetoothLeScanner() : null;
        // With Bluetooth off, the callback is not stored and hears neither onStart nor onStop.
        if (scanner == null) {
            Log.e(TAG, "startScan: Bluetooth is off");
            return;
        }
        mBleScanCallback = callback;
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops a result that was queued before this scan was stopped or replaced,
                        // because mBleScanCallback is then null or another callback.
                        if (mBleScanCallback != callback) {
                            return;
                        }
                        // Takes the name from the advertisement, else the cached system name. A
                        // null or empty name leaves an already known device's name unchanged.
                        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                        if (name == null) {
                            name = result.getDevice().getName();
                        }
                        BleDevice device = obtainDevice(result.getDevice(), name);
                        byte[] scanRecord = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
                        callback.onLeScan(device, result.getRssi(), scanRecord);
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.e(TAG, "scan failed: " + errorCode);
                // Ending the scan here means the callback gets onStop, possibly without any
                // onLeScan before it.
                stopScan();
            }
        };
        scanner.startScan(mScanCallback);
        callback.onStart();
        // The scan ends after scanPeriod milliseconds, 10000 by default, unless stopScan ends it
        // sooner.
        mHandler.postDelayed(mScanTimeout, mOptions.scanPeriod);
    }

    public void stopScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mScanCallback == null) {
            return;
        }
        BluetoothLeScanner scanner = isBleEnable() ? mAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            // When Bluetooth has been switched off meanwhile, there is no scanner to stop, but the
            // fields are still cleared and onStop is still called.
            scanner.stopScan(mScanCallback);
        }
        mScanCallback = null;
        // Both fields are cleared before onStop runs, so onStop may start a new scan without this
        // call wiping out the new scan's state afterwards.
        BleScanCallback<BleDevice> callback = mBleScanCallback;
        mBleScanCallback = null;
        if (callback != null) {
            callback.onStop();
        }
    }

    /**
     * Reuses the existing BleDevice for a known address, so its link state and callbacks survive
     * repeated scan hits. The name is replaced only by a non-empty one.
     */
    private BleDevice obtainDevice(BluetoothDevice bluetoothDevice, String name) {
        BleDevice device = mDevices.get(bluetoothDevice.getAddress());
        if (device == null) {
            device = new BleDevice(bluetoothDevice, name);
            mDevices.put(bluetoothDevice.getAddress(), device);
        } else if (name != null && !name.isEmpty()) {
            device.bleName = name;
        }
        return device;
    }

    /**
     * The device known under this address, from a scan or a connection; null when there is none.
     */
    public BleDevice getBleDevice(String address) {
        return mDevices.get(address);
    }

    public List<BleDevice> getConnetedDevices() {
        // Built fresh on each call, so changing the returned list does not touch mDevices.
        ArrayList<BleDevice> connected = new ArrayList<>();
        for (BleDevice device : mDevices.values()) {
            if (device.connected) {
                connected.add(device);
            }
        }
        return connected;
    }

    public void connect(String address, BleConnCallback<BleDevice> callback) {
        // checkBluetoothAddress accepts only the upper-case, colon-separated form, such as
        // "00:11:22:AA:BB:CC", so a lower-case address is rejected here.
        if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            error("connect: invalid address " + address);
            return;
        }
        BleDevice device = mDevices.get(address);
        if (device == null) {
            // An address that no scan has seen gets a device with the name "".
            device = obtainDevice(mAdapter.getRemoteDevice(address), null);
        }
        connect(device, callback);
    }

    public void connect(final BleDevice device, BleConnCallback<BleDevice> callback) {
        if (device == null) {
            error("connect: no device");
            return;
        }
        device.connCallback = callback;
        // Resetting the count gives every fresh connect the full number of retries.
        device.retryCount = 0;
        openGatt(device);
    }

    /**
     * Connects again with the callback of the last connect.
     */
    public void reconnect(BleDevice device) {
        if (device == null) {
            error("reconnect: no device");
            return;
        }
        // A device that was never connected has a null connCallback, so the outcome of this
        // connect is not reported to anyone.
        connect(device, device.connCallback);
    }

    private void openGatt(final BleDevice device) {
        // Closing first cancels this device's pending timeout and makes GattCallback drop late
        // events from the previous BluetoothGatt.
        closeGatt(device);
        device.gatt = device.device.connectGatt(mContext, mOptions.autoConnect, new GattCallback(device),
                BluetoothDevice.TRANSPORT_LE);
        // Every attempt, retries included, starts its own timer. Example: with connectTimeout
        // 10000, if the device is still not connected 10 s after this call, the link is closed and
        // onConnectException gets ERROR_CONNECT_TIMEOUT.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A gatt that is already null means disconnect or destory closed the link in the
                // meantime, and then nothing is reported.
                if (!device.connected && device.gatt != null) {
                    closeGatt(device);
                    if (device.connCallback != null) {
                        device.connCallback.onConnectException(device, ERROR_CONNECT_TIMEOUT);
                    }
                }
            }
        }, device, mOptions.connectTimeout);
    }

    private void closeGatt(BleDevice device) {
        // Cancels the connect timeout, which in the shown code is the only message posted with a
        // device token.
        mHandler.removeCallbacksAndMessages(device);
        if (device.gatt != null) {
            device.gatt.close();
            device.gatt = null;
        }
        // With both flags cleared, read, write and cancelNotify find no characteristic until
        // services are discovered again.
        device.connected = false;
        device.servicesDiscovered = false;
    }

    public void disconnect(BleDevice device) {
        disconnect(device, null);
    }

    public void disconnect(BleDevice device, BleConnCallback<BleDevice> callback) {
        if (device == null) {
            error("disconnect: no device");
            return;
        }
        if (device.gatt != null) {
            device.gatt.disconnect();
        }
        // The close nulls device.gatt right away, so the disconnect event from the old link is
        // dropped and connCallback hears nothing. The callback passed here is the only notice.
        closeGatt(device);
        // After a reconnect, startNotify must be called again.
        device.notifyCallback = null;
        if (callback != null) {
            // Called synchronously, when isConnected already returns false.
            callback.onConnectionChanged(device);
        }
    }

    /**
     * Stops scanning and closes every link; the instance is not used afterwards.
     */
    public void destory(Context context) {
        stopScan();
        for (BleDevice device : mDevices.values()) {
            if (device.gatt != null) {
                device.gatt.disconnect();
            }
            closeGatt(device);
        }
        mDevices.clear();
        // Also drops every event and scan result still queued, so no callback runs after this.
        mHandler.removeCallbacksAndMessages(null);
    }

    private BluetoothGattCharacteristic getCharacteristic(BleDevice device, UUID uuid) {
        // Returns null until services are discovered, which is what makes read and write report
        // "not ready".
        if (device == null || device.gatt == null || !device.servicesDiscovered) {
            return null;
        }
        BluetoothGattService service = device.gatt.getService(mOptions.uuidService);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    public void read(BleDevice device, BleReadCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(device, mOptions.uuidReadCha);
        if (characteristic == null) {
            error("read: device not ready");
            return;
        }
        // The callback is stored before the request is made, so the result can find it under this
        // address.
        mReadCallbacks.put(device.getBleAddress(), callback);
        device.gatt.readCharacteristic(characteristic);
    }

    /**
     * Returns whether the write was handed to the device; callback hears when it took it.
     */
    public boolean write(BleDevice device, byte[] data, BleWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(device, mOptions.uuidWriteCha);
        if (characteristic == null) {
            error("write: device not ready");
            return false;
        }
        mWriteCallbacks.put(device.getBleAddress(), callback);
        characteristic.setValue(data);
        // Returns the platform's answer; false means no write was started.
        return device.gatt.writeCharacteristic(characteristic);
    }

    /**
     * Switches on notifications of the read characteristic, at once when the services are known,
     * else as soon as they are discovered.
     */
    public void startNotify(BleDevice device, BleNotiftCallback<BleDevice> callback) {
        if (device == null) {
            error("startNotify: no device");
            return;
        }
        device.notifyCallback = callback;
        // Before discovery, only the callback is stored; onServicesDiscovered switches
        // notifications on later.
        if (device.servicesDiscovered) {
            enableNotify(device);
        }
    }

    public void cancelNotify(BleDevice device) {
        if (device == null) {
            error("cancelNotify: no device");
            return;
        }
        device.notifyCallback = null;
        BluetoothGattCharacteristic characteristic = getCharacteristic(device, mOptions.uuidReadCha);
        if (characteristic != null) {
            // Changes only the local setting; with notifyCallback now null, values that still
            // arrive are dropped in onCharacteristicChanged.
            device.gatt.setCharacteristicNotification(characteristic, false);
        }
    }

    private void enableNotify(BleDevice device) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(device, mOptions.uuidReadCha);
        if (characteristic == null) {
            error("startNotify: read characteristic not found");
            return;
        }
        // This only enables delivery on the phone. The descriptor write below asks the device to
        // send, and onReady waits for that write to succeed.
        device.gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            device.gatt.writeDescriptor(descriptor);
        } else if (device.notifyCallback != null) {
            device.notifyCallback.onReady(device);
        }
    }

    public void setMTU(String address, int mtu, BleMtuCallback callback) {
        BleDevice device = mDevices.get(address);
        if (device == null || device.gatt == null) {
            error("setMTU: not connected " + address);
            return;
        }
        mMtuCallbacks.put(address, callback);
        // The result arrives in onMtuChanged, which passes the status on even when the request
        // failed.
        device.gatt.requestMtu(mtu);
    }

    /**
     * Moves each GATT event of one device to the main thread.
     */
    private class GattCallback extends BluetoothGattCallback {
        /**
         * Each openGatt creates a new GattCallback for its device, so one callback object only
         * ever serves one device.
         */
        private final BleDevice device;

        GattCallback(BleDevice device) {
            this.device = device;
        }

        /**
         * The check runs when the posted runnable executes, not when the event arrives, so a link
         * closed between the two is also skipped.
         */
        private void post(final BluetoothGatt gatt, Runnable runnable) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // events of a link that has been closed since are dropped
                    if (device.gatt == gatt) {
                        runnable.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // The timeout is cancelled and connected is set before onConnectionChanged, so
                    // isConnected reads true there. Services are not discovered yet at that point.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        mHandler.removeCallbacksAndMessages(device);
                        device.connected = true;
                        gatt.discoverServices();
                        if (device.connCallback != null) {
                            device.connCallback.onConnectionChanged(device);
                        }
                    } else if (status != BluetoothGatt.GATT_SUCCESS && !device.connected
                            && device.retryCount < mOptions.connectFailedRetryCount) {
                        device.retryCount++;
                        openGatt(device);
                    } else {
                        // Read before closeGatt clears it, so that a dropped link is told apart
                        // from a failed attempt.
                        boolean wasConnected = device.connected;
                        closeGatt(device);
                        if (device.connCallback == null) {
                            return;
                        }
                        if (wasConnected) {
                            device.connCallback.onConnectionChanged(device);
                        } else {
                            device.connCallback.onConnectException(device, status);
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        // On failure, servicesDiscovered stays false, nothing is reported, and
                        // read, write and notify stay unavailable.
                        Log.e(TAG, "service discovery failed: " + status);
                        return;
                    }
                    device.servicesDiscovered = true;
                    // Notifications are switched on here only when startNotify was already called;
                    // otherwise startNotify does it later.
                    if (device.notifyCallback != null) {
                        device.notifyCallback.onServicesDiscovered(gatt);
                        enableNotify(device);
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // Any successful descriptor write triggers both calls. In the shown code, the
                    // only descriptor written is the notification descriptor.
                    if (status == BluetoothGatt.GATT_SUCCESS && device.notifyCallback != null) {
                        device.notifyCallback.onReady(device);
                        device.notifyCallback.onNotifySuccess(gatt);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // The value is copied into a new characteristic before posting, so a later
            // notification that updates the shared object cannot change what onChanged sees.
            final byte[] value = characteristic.getValue();
            final BluetoothGattCharacteristic snapshot = new BluetoothGattCharacteristic(
                    characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
            snapshot.setValue(value == null ? null : value.clone());
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (device.notifyCallback != null) {
                        device.notifyCallback.onChanged(device, snapshot);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // The callback is removed whatever the status, so a failed read is never
                    // reported to it.
                    BleReadCallback callback = mReadCallbacks.remove(device.getBleAddress());
                    if (status == BluetoothGatt.GATT_SUCCESS && callback != null) {
                        callback.onReadSuccess(characteristic);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    // As with reads, a failed write removes its callback without calling it.
                    BleWriteCallback callback = mWriteCallbacks.remove(device.getBleAddress());
                    if (status == BluetoothGatt.GATT_SUCCESS && callback != null) {
                        callback.onWriteSuccess(characteristic);
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int mtu, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    BleMtuCallback callback = mMtuCallbacks.remove(device.getBleAddress());
                    if (callback != null) {
                        callback.onMtuChanged(device, mtu, status);
                    }
                }
            });
        }
    }

    /**
     * Settings of a Ble instance; create builds it.
     */
    public static class Options {
        /**
         * Defaults: no logging, no throwing, no autoConnect, no retries, both periods 10000 ms,
         * and no UUIDs until they are set.
         */
        private boolean logBleExceptions;
        private boolean throwBleException;
        private boolean autoConnect;
        private int connectFailedRetryCount;
        private long connectTimeout = 10 * 1000;
        private long scanPeriod = 10 * 1000;
        private UUID uuidService;
        private UUID uuidWriteCha;
        private UUID uuidReadCha;

        public Options setLogBleExceptions(boolean logBleExceptions) {
            this.logBleExceptions = logBleExceptions;
            return this;
        }

        public Options setThrowBleException(boolean throwBleException) {
            this.throwBleException = throwBleException;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setUuid_service(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuid_write_cha(UUID uuidWriteCha) {
            this.uuidWriteCha = uuidWriteCha;
            return this;
        }

        public Options setUuid_read_cha(UUID uuidReadCha) {
            this.uuidReadCha = uuidReadCha;
            return this;
        }

        /**
         * The Ble keeps this same Options object and reads its fields at each use, so setters
         * called after create still take effect.
         */
        public Ble create(Context context) {
            return new Ble(this, context);
        }
    }
}
