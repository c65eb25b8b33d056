/*
 * Carries the ids of the invites to ignore and an own flag, and wraps both with the transaction
 * into one ignore request.
 */
package com.dortevex.battery.cam.family.event;

import com.dortevex.battery.cam.family.net.IgnoreMemberRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

/**
 * 忽略邀请
 */
public class IgnoreMemberEvent extends BaseEvent {
    public List<Integer> invites_ids;
    public boolean own;

    public IgnoreMemberRequest request() {
        return new IgnoreMemberRequest(transaction, invites_ids, own);
    }
}
