/*
 * Declares one onEvent overload per geofence request type, so the static type of the request
 * passed picks the network operation; GeofenceNetManager implements each one by enqueuing the
 * matching API call.
 */
package com.dortevex.battery.cam.guard.manager;

import com.dortevex.battery.cam.guard.net.CheckInvitationRequest;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;
import com.dortevex.battery.cam.guard.net.UpdateInvitationRequest;
import com.dortevex.battery.cam.guard.net.UploadUserInfoRequest;

public interface IGeofenceNetManager {

    void onEvent(GetGeofenceRequest getGeofenceRequest);

    void onEvent(UploadUserInfoRequest uploadUserInfoRequest);

    void onEvent(CheckInvitationRequest checkInvitationRequest);

    void onEvent(UpdateInvitationRequest updateInvitationRequest);
}
