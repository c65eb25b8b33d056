/*
 * Plain mutable record of one BLE message; msgVer starts at 1 and value at an empty string.
 */
package com.dortevex.battery.cam.doorbell.ble.model;

public class Message {
    public int opCode;
    public int opAction;
    public int msgVer = 1;
    public String name;
    public String value = "";
    public int opId;
    public int voltage;

    public Message() {
    }

    public Message(int opId) {
        this.opId = opId;
    }
}
