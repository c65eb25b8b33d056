/*
 * Retrofit interface for binding, querying and configuring stations (hubs) and devices. Each
 * method only builds a Call, and the request goes out when that Call is executed or enqueued.
 * Relative paths resolve against the Retrofit base URL, @Path arguments fill the braced segments,
 * and the configured converter serializes each @Body object. Most calls return a plain
 * BaseResponse, and the query calls return typed responses that add a data field.
 */
package com.dortevex.battery.cam.binder.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IBinderNet {
    @POST("app/bind_hub")
    Call<BaseResponse> bindHub(@Body SimpleEquipmentRequest simpleEquipmentRequest);

    @POST("equipment/station/{station_sn}/bind")
    Call<BaseResponse> bindStation(@Path("station_sn") String stationSn, @Body SimpleEquipmentRequest simpleEquipmentRequest);

    /**
     * Sends no body, so the serial in the path alone identifies the station.
     */
    @POST("equipment/station/{station_sn}/confirm")
    Call<BaseResponse> confirmResetStation(@Path("station_sn") String stationSn);

    /**
     * Shares its path with modifyDeviceInfo; this GET reads the name and the POST changes it.
     */
    @GET("equipment/device/{device_sn}/name")
    Call<DeviceInfoResponse> getDeviceInfo(@Path("device_sn") String deviceSn);

    @POST("app/get_hub_conn")
    Call<QueryHubConnResponse> getHubConn(@Body StationSnRequest stationSnRequest);

    @POST("app/get_push_servers")
    Call<QueryPushServersResponse> getPushServers(@Body QueryPushServersRequest queryPushServersRequest);

    @POST("passport/get_timezone")
    Call<QueryTimeZoneResponse> getTimeZone(@Body QueryTimeZoneRequest queryTimeZoneRequest);

    @POST("equipment/device/{device_sn}/name")
    Call<BaseResponse> modifyDeviceInfo(@Path("device_sn") String deviceSn, @Body SimpleEquipmentRequest simpleEquipmentRequest);

    @POST("equipment/device/{device_sn}/params")
    Call<BaseResponse> modifyDeviceParams(@Path("device_sn") String deviceSn, @Body ModifyParamsRequest modifyParamsRequest);

    @POST("app/upload_devs_params")
    Call<BaseResponse> postDeviceParams(@Body AppPostDeviceParamsRequest appPostDeviceParamsRequest);

    @POST("app/upload_hub_params")
    Call<BaseResponse> postStationParams(@Body HubPostStationParamsRequest hubPostStationParamsRequest);

    /**
     * Both list queries take the same QueryEquipmentRequest, with num and page for paging.
     */
    @POST("app/get_devs_list")
    Call<QueryDeviceResponse> queryDevices(@Body QueryEquipmentRequest queryEquipmentRequest);

    @POST("app/get_hub_list")
    Call<QueryStationResponse> queryStations(@Body QueryEquipmentRequest queryEquipmentRequest);

    @POST("equipment/devices")
    Call<BaseResponse> reportDeviceInfo(@Body ReportDeviceRequest reportDeviceRequest);

    /**
     * Like confirmResetStation, this call sends no body.
     */
    @POST("equipment/device/{device_sn}/unbind")
    Call<BaseResponse> unbindDevice(@Path("device_sn") String deviceSn);

    /**
     * Posts the same StationSnRequest type that getHubConn uses.
     */
    @POST("app/unbind_hub")
    Call<BaseResponse> unbindub(@Body StationSnRequest stationSnRequest);
}
