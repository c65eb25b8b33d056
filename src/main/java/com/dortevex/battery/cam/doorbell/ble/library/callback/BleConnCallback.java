package com.dortevex.battery.cam.doorbell.ble.library.callback;

/**
 * Connection state of one device: onConnectionChanged after it connects or disconnects (read
 * isConnected on the device), onConnectException when the attempt fails for good, with the GATT
 * status or Ble.ERROR_CONNECT_TIMEOUT.
 */
public abstract class BleConnCallback<T> {

    public abstract void onConnectionChanged(T device);

    public void onConnectException(T device, int errorCode) {
    }
}
