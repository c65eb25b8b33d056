/*
 * Callback pair reporting whether a log upload finished or failed, and why.
 */
package com.dortevex.battery.cam.doorbell.log;

public interface LogUploadListener {
    void onSuccess();

    void onError(LogUploadException e);
}
