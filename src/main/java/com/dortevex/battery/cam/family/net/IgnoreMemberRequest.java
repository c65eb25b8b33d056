/*
 * Body for ignoring invites by id, with the same own flag that GetInvitesRequest sends.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class IgnoreMemberRequest extends BaseRequest {
    public List<Integer> invite_ids;
    public boolean own;

    /**
     * The invite_ids list reference is stored as passed, not copied.
     */
    public IgnoreMemberRequest(String action, List<Integer> invite_ids, boolean own) {
        super(action);
        this.invite_ids = invite_ids;
        this.own = own;
    }
}
