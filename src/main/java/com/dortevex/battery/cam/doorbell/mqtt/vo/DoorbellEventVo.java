/*
 * Holds one doorbell event: session id, title, content, image or media URL list, serial number and
 * type. It records the moment the object was created.
 */
package com.dortevex.battery.cam.doorbell.mqtt.vo;

import com.dortevex.cambase.vo.BaseVo;

import java.util.List;

public class DoorbellEventVo extends BaseVo {
    public String sessionId;
    public String title;
    public String content;
    public List<String> urls;
    public String sn;
    public int type;

    public long mEventToAppTime;

    public DoorbellEventVo(String sessionId,
                           String title,
                           String content,
                           List<String> urls,
                           String sn,
                           int type) {

        this.sessionId = sessionId;
        this.title = title;
        this.content = content;
        this.sn = sn;
        this.type = type;
        this.urls = urls;
        // The time is wall-clock milliseconds since the epoch, taken at construction rather than
        // supplied by the caller.
        mEventToAppTime = System.currentTimeMillis();
    }
}
