/*
 * Retrofit service for the geofence app endpoints. One GET reads a station's geofences using the
 * station_sn query parameter, and another GET checks invitations with no parameters. Two POSTs
 * send a request object as the body, and the invitation update parses only a plain BaseResponse.
 * Each method only builds a Call; nothing is sent until the caller executes or enqueues it.
 */
package com.dortevex.battery.cam.guard.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IGeofencingNet {

    /**
     * 获取用户的 Geofencing 信息
     */
    @GET("/v1/geofence/app/get_geofence")
    Call<GetGeofenceResponse> getGeofence(@Query("station_sn") String station_sn);

    /**
     * 用户邀请校验
     */
    @GET("/v1/geofence/app/check_invitation")
    Call<CheckInvitationResponse> checkInvitation();

    /**
     * 更新用户邀请
     */
    @POST("/v1/geofence/app/update_invitation")
    Call<BaseResponse> updateInvitation(@Body UpdateInvitationRequest invitation);

    /**
     * 上传用户基本信息
     */
    @POST("/v1/geofence/app/upload_user_info")
    Call<UploadUserInfoResponse> uploadUserInfo(@Body UploadUserInfoRequest uploadUserInfo);
}
