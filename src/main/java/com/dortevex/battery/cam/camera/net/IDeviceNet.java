/*
 * Retrofit service interface: each method POSTs its request object as the body to a path relative
 * to the client's base URL. Each returns a Call that the caller must execute or enqueue; only
 * getSensorHistory has a typed reply, and the rest use BaseResponse.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IDeviceNet {

    @POST("app/unbind_devs")
    Call<BaseResponse> unbindDevs(@Body StationDeviceSnRequest data);

    @POST("app/update_devs_info")
    Call<BaseResponse> updateDevsInfo(@Body HubUpdateDevsInfoRequest data);

    @POST("app/update_hub_info")
    Call<BaseResponse> updateHubInfo(@Body AppUpdateHubInfoRequest data);

    @POST("app/get_sensor_history")
    Call<QuerySensorHistoryResponse> getSensorHistory(@Body QuerySensorHistoryRequest data);

}
