/*
 * Serializable bean for one quick voice response: its name, local file path, remote URL, voice id
 * and device serial sit behind getters and setters, while key_prefix is a plain public field.
 */
package com.dortevex.battery.cam.doorbell.setting.model;

import java.io.Serializable;

public class QuickResponse implements Serializable {
    private String responseName;
    private String localPath;
    private String url;
    /**
     * Stays 0 until setVoiceId is called, as the int default.
     */
    private int voiceId;
    private String deviceSn;
    public String key_prefix;

    public String getResponseName() {
        return responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }
}
