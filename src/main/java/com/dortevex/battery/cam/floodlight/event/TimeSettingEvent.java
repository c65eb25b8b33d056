/*
 * BaseEvent subclass that carries the current time, time system and time_zome strings; the
 * no-argument constructor leaves all three empty rather than null.
 */
package com.dortevex.battery.cam.floodlight.event;

import com.dortevex.cambase.event.BaseEvent;

public class TimeSettingEvent extends BaseEvent {
    public String current_time = "";
    public String time_system = "";
    public String time_zome = "";

    public TimeSettingEvent() {
    }

    public TimeSettingEvent(String current_time, String time_system,String time_zome) {
        this.current_time = current_time;
        this.time_system = time_system;
        this.time_zome = time_zome;
    }
}
