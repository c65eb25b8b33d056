/*
 * Checked exception carrying the message of a failed log upload step.
 */
package com.dortevex.battery.cam.doorbell.log;

public class LogUploadException extends Exception {
    LogUploadException(String message) {
        super(message);
    }
}
