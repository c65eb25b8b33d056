/*
 * Retrofit service with one POST call that sends a RegisterTokenRequest body to
 * apppush/register_push_token and returns a BaseResponse.
 */
package com.dortevex.battery.cam.doorbell.push.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPushNet {

    @POST("apppush/register_push_token")
    Call<BaseResponse> registerPushToken(@Body RegisterTokenRequest request);
}
