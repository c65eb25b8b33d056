/*
 * Holds a station serial and a list of permission entries to grant. The request wraps the list
 * with the transaction, and the manager sends the serial separately.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.SimplePermissionRequest;
import com.dortevex.battery.cam.family.net.StationPermissionRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * 给设备授权
 */
public class PermissionAddEvent extends BaseEvent {
    public String station_sn;
    public List<SimplePermissionRequest> permissions;

    public StationPermissionRequest request() {
        return new StationPermissionRequest(transaction, permissions);
    }
}
