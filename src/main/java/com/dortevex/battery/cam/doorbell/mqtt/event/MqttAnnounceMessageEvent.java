/*
 * Holds a raw byte payload. The constructor sets only the array, so mSn stays null unless it is
 * assigned directly. The array is never copied.
 */
package com.dortevex.battery.cam.doorbell.mqtt.event;

public class MqttAnnounceMessageEvent {
    private byte[] mMessage;
    public String mSn;

    public MqttAnnounceMessageEvent(byte[] message){
        mMessage = message;
    }

    public void setMessage(byte[] message){
        mMessage = message;
    }

    public byte[] getMessage(){
        return mMessage;
    }

}
