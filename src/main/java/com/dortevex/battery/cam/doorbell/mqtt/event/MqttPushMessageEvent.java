/*
 * Holds a raw byte payload and the mSn string given at construction. The array reference is stored
 * and returned without copying, and setMessage replaces it.
 */
package com.dortevex.battery.cam.doorbell.mqtt.event;

public class MqttPushMessageEvent {
    private byte[] mMessage;
    public String mSn;

    public MqttPushMessageEvent(byte[] message, String sn){
        mMessage = message;
        mSn = sn;
    }

    public void setMessage(byte[] message){
        mMessage = message;
    }

    public byte[] getMessage(){
        return mMessage;
    }
}
