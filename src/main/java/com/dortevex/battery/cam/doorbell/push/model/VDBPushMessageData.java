/*
 * Serializable holder of public string fields describing a pushed event, such as its time, type,
 * session, device serial, titles, body and media URLs; none has a default value.
 */
package com.dortevex.battery.cam.doorbell.push.model;

import java.io.Serializable;

public class VDBPushMessageData implements Serializable {

    public String event_time;
    public String video_url;
    public String event_session;
    public String event_type;
    public String outer_body;
    public String outer_title;

    public String url_ex;
    public String content;
    public String device_sn;

    public String campaign_name;

    public String url;
    public String pic_url;
    public String title;
}
