/*
 * Holds a station serial and the members to grant station access. The request body gets only the
 * members and the transaction; the manager passes the serial as its own argument.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.model.FamilyMember;
import com.dortevex.battery.cam.family.net.StationMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * 基站授权
 */
public class MembersAddEvent extends BaseEvent {
    public String station_sn;
    public List<FamilyMember> members;

    public StationMemberRequest request() {
        return new StationMemberRequest(transaction, members);
    }
}
