/*
 * Holds one invite to confirm, naming its station and the device serials it covers.
 */
package com.dortevex.battery.cam.family.model;

import java.util.List;

public class ConfirmMemberData {
    public int invite_id;
    public String station_sn;
    public List<String> device_sns;
}
