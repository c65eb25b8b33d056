/*
 * Takes a device serial and a station serial and turns them, with the inherited transaction, into
 * one request to clear an invite.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.ClearMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 取消邀请
 */
public class ClearInviteEvent extends BaseEvent {
    public String  device_sn;
    public String  station_sn;

    public ClearMemberRequest request() {
        return new ClearMemberRequest(transaction, device_sn, station_sn);
    }
}
