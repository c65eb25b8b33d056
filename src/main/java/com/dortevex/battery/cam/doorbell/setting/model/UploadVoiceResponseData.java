/*
 * Holds the voice id, URL and key prefix returned for an upload.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

public class UploadVoiceResponseData {
    public int voice_id;
    public String url;
    public String key_prefix;
}
