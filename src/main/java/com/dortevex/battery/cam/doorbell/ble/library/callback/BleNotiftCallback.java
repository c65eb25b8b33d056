package com.dortevex.battery.cam.doorbell.ble.library.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Notifications of the read characteristic: onServicesDiscovered once the device's services are
 * known, onReady and onNotifySuccess when notifications are switched on, onChanged for every value
 * the device sends.
 */
public abstract class BleNotiftCallback<T> {

    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onReady(T device) {
    }

    public void onServicesDiscovered(BluetoothGatt gatt) {
    }

    public void onNotifySuccess(BluetoothGatt gatt) {
    }
}
