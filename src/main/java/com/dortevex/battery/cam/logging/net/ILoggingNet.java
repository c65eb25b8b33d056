/*
 * Retrofit service interface for the logging server. Each method binds one request body type to a
 * POST path, or a query to a GET, and returns a Call that the caller must execute or enqueue. The
 * paths have no leading slash, so they resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.doorbell.main.net.response.GetThumbnailResponse;
import com.dortevex.battery.cam.logging.net.AppEventDataRequest;
import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 日志服务端接口
 */
public interface ILoggingNet {

    /**
     * eufy security App日志文件上传服务端接口
     */
    @POST("app/logging/upload_events")
    Call<BaseResponse> logEvent(@Body EventRequest eventRequest);

    /**
     * Posts to the same path as logEvent but with an AppEventDataRequest body, so the server
     * receives both shapes at one endpoint.
     */
    @POST("app/logging/upload_events")
    Call<BaseResponse> uploadEvent(@Body AppEventDataRequest appEventDataRequest);

    /**
     * Cam App 日志上传接口
     */
    @POST("app/logging/upload_log")
    Call<BaseResponse> uploadLog(@Body AppLogRequest appLogRequest);

    @POST("app/logging/upload_operate_event")
    Call<BaseResponse> uploadOperateEvent(@Body AppOperateDataRequest appOperateDataRequest);

    @POST("app/logging/upload_p2p_event")
    Call<BaseResponse> uploadP2PEvent(@Body AppP2PDataRequest appP2PDataRequest);

    @POST("app/logging/upload_push_event")
    Call<BaseResponse> uploadPushEvent(@Body AppPushDataRequest appPushDataRequest);

    @POST("app/logging/upload_video_log")
    Call<BaseResponse> uploadVideoLog(@Body VideoLogRequest appVideoLogRequest);

    /**
     * Sends the device serial number as the key query parameter and parses the reply as a
     * GetThumbnailResponse.
     */
    @GET("hub/logging/get_log_short_files")
    Call<GetThumbnailResponse> getThumbnails(@Query("key") String deviceSN);
}
