package com.dortevex.battery.cam.doorbell.ble.library.callback;

/**
 * Results of one Ble.startScan: onStart when the scan begins, onLeScan for every advertisement
 * seen (a device can be reported more than once), onStop when the scan period ends or stopScan is
 * called.
 */
public abstract class BleScanCallback<T> {

    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    public void onStart() {
    }

    public void onStop() {
    }
}
