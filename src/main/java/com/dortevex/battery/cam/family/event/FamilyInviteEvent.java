/*
 * Collects one nickname and email plus any number of station entries, so a single invite request
 * can cover several stations at once.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.InviteMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次性邀请被多机
 */
public class FamilyInviteEvent extends BaseEvent {
    public String nick_name;
    public String email;
    /**
     * Starts as an empty list rather than null, so stations can be added straight away.
     */
    public List<InviteMemberRequest.Station> invites = new ArrayList<>();

    public InviteMemberRequest request() {
        return new InviteMemberRequest(transaction, nick_name, email, invites);
    }
}
