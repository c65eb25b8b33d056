/*
 * Base of the notification events: it carries a homebaseSn string and a channel number, set by the
 * constructor and exposed both as public fields and through getters and setters.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection.event;

public class BaseNotifyEvent {

    public BaseNotifyEvent(String homebaseSn, int channel) {
        this.homebaseSn = homebaseSn;
        this.channel = channel;
    }

    public String homebaseSn;

    public int channel;


    public String getHomebaseSn() {
        return homebaseSn;
    }

    public void setHomebaseSn(String homebaseSn) {
        this.homebaseSn = homebaseSn;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
