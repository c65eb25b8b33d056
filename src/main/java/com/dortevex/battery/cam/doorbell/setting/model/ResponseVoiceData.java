/*
 * Public-field record of one stored voice response as listed by the server, with ids, link, owner,
 * device, description and timestamps.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

public class ResponseVoiceData {
    public int voice_id;
    public String voice_link;
    public String lang;
    public String user_id;
    public int voice_type;
    public String device_sn;
    public String desc;
    public long create_time;
    public long update_time;
    public String key_prefix;
}
