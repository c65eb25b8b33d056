package com.dortevex.battery.cam.doorbell.ble.library.callback;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Result of Ble.read: the read characteristic holding the value read.
 */
public abstract class BleReadCallback {

    public abstract void onReadSuccess(BluetoothGattCharacteristic characteristic);
}
