/*
 * Associates an account id with a snooze time; the constructor overwrites both field defaults.
 */
package com.dortevex.battery.cam.main.model;

public class SnoozeInfo {
    public String account_id = "";
    public int snooze_time = 0;

    public SnoozeInfo(String uid, int time) {
        this.account_id = uid;
        this.snooze_time = time;
    }
}
