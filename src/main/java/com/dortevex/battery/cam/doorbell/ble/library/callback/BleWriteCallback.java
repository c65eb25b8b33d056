package com.dortevex.battery.cam.doorbell.ble.library.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of Ble.write: called once the device has taken the value.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(BluetoothGattCharacteristic characteristic);
}
