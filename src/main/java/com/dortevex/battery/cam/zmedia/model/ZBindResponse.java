package com.dortevex.battery.cam.zmedia.model;

/**
 * Bind响应
 */

public class ZBindResponse {
    /**
     * Each constructor fills only its own fields. The rest stay null or 0.
     */
    public String hub_sn;
    public int command_type;
    public String device_version;


    public String device_sn;
    public String device_name;
    public int device_channel;

    public ZBindResponse() {
    }

    /**
     * device_version设为null
     * @param command_type
     * @param hub_sn
     */
    public ZBindResponse(int command_type,String hub_sn) {
        this.hub_sn = hub_sn;
        this.command_type = command_type;
    }

    public ZBindResponse(int command_type,String hub_sn, String device_version) {
        this.hub_sn = hub_sn;
        this.command_type = command_type;
        this.device_version = device_version;
    }


    /**
     * This form leaves hub_sn and device_version null.
     */
    public ZBindResponse(int command_type,String device_sn, String device_name, int device_channel) {
        this.device_sn = device_sn;
        this.device_name = device_name;
        this.device_channel = device_channel;
        this.command_type = command_type;
    }
}
