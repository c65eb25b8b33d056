/*
 * Request with no parameters for checking invitations; it only passes its tag to BaseRequest.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseRequest;

public class CheckInvitationRequest extends BaseRequest {

    public CheckInvitationRequest(String requestTag) {
        super(requestTag);
    }
}
