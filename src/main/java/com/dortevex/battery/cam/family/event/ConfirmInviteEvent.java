/*
 * Holds the invites to accept and wraps them, with the inherited transaction, into one confirm
 * request.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.model.ConfirmMemberData;
import com.dortevex.battery.cam.family.net.ConfirmMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * 接受邀请
 */
public class ConfirmInviteEvent extends BaseEvent {
    public List<ConfirmMemberData> invites;

    /**
     * The list goes into the request as it stands, with no null or empty check.
     */
    public ConfirmMemberRequest request() {
        return new ConfirmMemberRequest(transaction, invites);
    }
}
