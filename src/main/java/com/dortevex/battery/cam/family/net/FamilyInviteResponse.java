/*
 * Response to an invite call; its data object reports whether an invitation email was sent.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseResponse;

public class FamilyInviteResponse extends BaseResponse {

    /**
     * Starts null and stays so unless the response fills it, so check it before reading
     * email_sent.
     */
    public FamilyInviteData data;

    public static class FamilyInviteData {
        public boolean email_sent;
    }

}
