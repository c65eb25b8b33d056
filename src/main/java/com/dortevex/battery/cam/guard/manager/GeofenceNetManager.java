/*
 * Sends geofence HTTP calls through a Retrofit proxy of IGeofencingNet. The proxy is built once
 * from NetWorkManager's shared Retrofit instance, when the singleton is first requested. Each
 * onEvent overload takes one request object, issues the matching API call and enqueues it to run
 * asynchronously. The callback it passes is a NetworkCallBack that gets the original request and a
 * new, empty result object of the matching Vo type. The only state shared between calls is the
 * proxy.
 */
package com.dortevex.battery.cam.guard.manager;

import com.dortevex.battery.cam.guard.net.CheckInvitationRequest;
import com.dortevex.battery.cam.guard.net.GetGeofenceRequest;
import com.dortevex.battery.cam.guard.net.IGeofencingNet;
import com.dortevex.battery.cam.guard.net.UpdateInvitationRequest;
import com.dortevex.battery.cam.guard.net.UploadUserInfoRequest;
import com.dortevex.battery.cam.guard.vo.CheckInvitationVo;
import com.dortevex.battery.cam.guard.vo.GetgeofenceVo;
import com.dortevex.battery.cam.guard.vo.UpdateInvitationVo;
import com.dortevex.battery.cam.guard.vo.UploadUserInfoVo;
import com.dortevex.cambase.network.NetWorkManager;

public class GeofenceNetManager implements IGeofenceNetManager{

    private IGeofencingNet mIGeofencingNet;

    /**
     * Private, so the holder's single instance is the only one; the Retrofit proxy is created
     * here, once, on the first getInstance call.
     */
    private GeofenceNetManager() {
        mIGeofencingNet = NetWorkManager.getInstance().getRetrofit().create(IGeofencingNet.class);
    }

    public static GeofenceNetManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only when
     * getInstance first touches it.
     */
    private static class Holder{
        private static GeofenceNetManager INSTANCE = new GeofenceNetManager();
    }

    @Override
    public void onEvent(GetGeofenceRequest getGeofenceRequest) {
        // Only station_sn is taken from the request for the HTTP call, while the whole request
        // object still goes to the callback.
        mIGeofencingNet.getGeofence(getGeofenceRequest.station_sn)
                .enqueue(new NetWorkManager.NetworkCallBack<>(getGeofenceRequest, new GetgeofenceVo()));
    }

    @Override
    public void onEvent(UploadUserInfoRequest uploadUserInfoRequest) {
        mIGeofencingNet.uploadUserInfo(uploadUserInfoRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(uploadUserInfoRequest, new UploadUserInfoVo()));
    }

    @Override
    public void onEvent(CheckInvitationRequest checkInvitationRequest) {
        mIGeofencingNet
                .checkInvitation()
                .enqueue(new NetWorkManager.NetworkCallBack<>(checkInvitationRequest, new CheckInvitationVo()));
    }

    @Override
    public void onEvent(UpdateInvitationRequest updateInvitationRequest) {
        mIGeofencingNet
                .updateInvitation(updateInvitationRequest)
                .enqueue(new NetWorkManager.NetworkCallBack<>(updateInvitationRequest, new UpdateInvitationVo()));
    }
}
