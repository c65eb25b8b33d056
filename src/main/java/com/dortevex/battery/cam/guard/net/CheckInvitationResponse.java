/*
 * Response to an invitation check, whose data field holds the returned invitation entries as a
 * list.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.battery.cam.guard.model.GeofenceCheckInvitation;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class CheckInvitationResponse extends BaseResponse {
    public List<GeofenceCheckInvitation> data;
}
