/*
 * Body for confirming invites, sending a batch of ConfirmMemberData entries under the invites
 * field.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.ConfirmMemberData;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class ConfirmMemberRequest extends BaseRequest {
    public List<ConfirmMemberData> invites;

    public ConfirmMemberRequest(String action, List<ConfirmMemberData> invites) {
        super(action);
        // The list reference is stored as passed, so later changes the caller makes to it show up
        // in this body.
        this.invites = invites;
    }
}
