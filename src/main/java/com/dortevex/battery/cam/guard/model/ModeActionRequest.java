/*
 * P2P request payload with a mode id and a list of ModeDevice channel and action pairs.
 */
package com.dortevex.battery.cam.guard.model;

import com.dortevex.battery.cam.zmedia.P2PConnection.model.P2PBaseRequest;

import java.util.List;

public class ModeActionRequest extends P2PBaseRequest {

    public int mode_id;
    public List<ModeDevice> devices;
}
