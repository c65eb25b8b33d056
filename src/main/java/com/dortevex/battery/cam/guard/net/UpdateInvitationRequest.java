/*
 * Request that sends a batch of invitation state changes. Each UpdateInvitation pairs an invite id
 * with a new integer state, and the whole list is handed over once through the constructor.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class UpdateInvitationRequest extends BaseRequest {

    /**
     * Private with no setter or getter, so the list can only be supplied through the constructor.
     */
    private List<UpdateInvitation> data;

    public UpdateInvitationRequest(String requestTag,List<UpdateInvitation> data) {
        super(requestTag);
        this.data=data;
    }

    /**
     * One invitation change; the camelCase constructor arguments are stored in the snake_case
     * public fields.
     */
    public static class UpdateInvitation{

        public String invite_id;
        public int invite_state;

        public UpdateInvitation(String inviteId,int inviteState){
            this.invite_id=inviteId;
            this.invite_state=inviteState;
        }
    }
}
