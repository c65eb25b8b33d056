package com.dortevex.battery.cam.doorbell.ble.library;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.dortevex.battery.cam.doorbell.ble.library.callback.BleConnCallback;
import com.dortevex.battery.cam.doorbell.ble.library.callback.BleNotiftCallback;

/**
 * One Bluetooth LE device seen by a scan or connected by address, with its link state.
 */
public class BleDevice {
    final BluetoothDevice device;
    String bleName;
    BluetoothGatt gatt;
    boolean connected;
    boolean servicesDiscovered;
    int retryCount;
    BleConnCallback<BleDevice> connCallback;
    BleNotiftCallback<BleDevice> notifyCallback;

    BleDevice(BluetoothDevice device, String bleName) {
        this.device = device;
        this.bleName = bleName == null ? "" : bleName;
    }

    public String getBleAddress() {
        return device.getAddress();
    }

    /**
     * The advertised name, "" when the device has none.
     */
    public String getBleName() {
        return bleName;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "BleDevice{address=" + getBleAddress() + ", name=" + bleName + ", connected=" + connected + "}";
    }
}
