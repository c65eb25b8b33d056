package com.dortevex.battery.cam.doorbell.ble.library.callback;

import com.dortevex.battery.cam.doorbell.ble.library.BleDevice;

/**
 * Result of Ble.setMTU: the MTU granted and the GATT status.
 */
public abstract class BleMtuCallback {

    public void onMtuChanged(BleDevice device, int mtu, int status) {
    }
}
