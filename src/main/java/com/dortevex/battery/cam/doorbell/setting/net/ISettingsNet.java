/*
 * Retrofit service interface for the voice response endpoints: multipart upload, listing by device
 * serial, deleting by id and updating with a request object sent as the body.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Paths have no leading slash, so they resolve against the base URL of the Retrofit instance that
 * creates this interface; VDBSettingsNetManager builds it from NetWorkManager's Retrofit.
 */
public interface ISettingsNet {

    /**
     resouce	/voice/response/create
     http verb	POST
     */
    @Multipart
    @POST("voice/response/create")
    Call<UploadResponseAudioResponse> uploadVoiceResponse(
            @Part List<MultipartBody.Part> files,
            @Part("content") RequestBody content,
            @Part("type") RequestBody type,
            @Part("device_sn")RequestBody device_sn
    );

    /**
     resouce	/voice/response/lists/:device_sn
     http verb	GET
     */
    @GET("voice/response/lists/{device_sn}")
    Call<GetVoiceResponseListResponse> getVoiceResponseList(
            @Path("device_sn") String deviceSn
    );

    /**
     resouce	/voice/response/delete/:id
     http verb	DELETE
     */
    @DELETE("voice/response/delete/{id}")
    Call<BaseResponse> deleteVoiceResponse(
            @Path("id") int id
    );

    /**
     resouce	/voice/response/update
     http verb	POST
     */
    @POST("voice/response/update")
    Call<BaseResponse> updateResponse(@Body UpdateVoiceRequest request);

}
