package com.dortevex.battery.cam.common.vo;

/**
 * Posted by NameSetActivity with the name that was saved and the caller's transaction.
 */
public class NameSetEvent {

    public String transaction;
    public String txt;

    public NameSetEvent(String transaction, String txt) {
        this.transaction = transaction;
        this.txt = txt;
    }
}
