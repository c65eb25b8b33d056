/*
 * Holds a station serial and the members whose device permissions are removed. The request wraps
 * the members with the transaction, and the serial is sent as its own argument.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.model.FamilyMember;
import com.dortevex.battery.cam.family.net.StationMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * 删除设备权限
 */
public class PermissionsDeleteEvent extends BaseEvent {
    public String station_sn;
    public List<FamilyMember> members;

    public StationMemberRequest request() {
        return new StationMemberRequest(transaction, members);
    }
}
