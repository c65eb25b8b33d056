/*
 * Retrofit service declaring the cloud and commerce endpoints: token fetches, package and storage
 * queries, orders, the trial, and subscription add, query, history and cancel. Each method returns
 * a Call that the caller enqueues or executes, and request objects from this package are sent as
 * the body through @Body. Typed responses extend BaseResponse and add a data field; endpoints that
 * return only a status use BaseResponse itself.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;
import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICloundNet {

    @GET("cloud/uptoken")
    Call<UpTokenResponse> uptoken();

    @GET("cloud/dntoken")
    Call<DnTokenResponse> getDnToken(@Query("monitor_id") String monitor_id);

    @POST("cloud/packages")
    Call<BaseResponse> addPackages(@Body SimplePackageRequest packageRequest);

    @POST("cloud/get_packages")
    Call<QueryPackageResponse> getPackages(@Body QueryPackageRequest packageRequest);

    /**
     * A POST with no body; the storage list comes back in the response.
     */
    @POST("cloud/get_storages")
    Call<QueryStorageResponse> getStorage();

    @POST("commerce/add_order")
    Call<AddOrderResponse> addOrder(@Body AddOrderRequest packageRequest);



    @Deprecated
    @POST("commerce/order/charge")
    Call<BaseResponse> charge(@Body ChargeOrderRequest orderRequest);

    @POST("commerce/add_subscription")
    Call<BaseResponse> addSubscription(@Body AddSubscriptionRequest subscriptionRequest);

    /**
     * Takes a plain BaseRequest, so only the base fields are sent.
     */
    @POST("commerce/get_current_subscription")
    Call<QuerySubscriptionResponse> getCurrentSubscription(@Body BaseRequest baseRequest);

    @POST("commerce/get_subscription_history")
    Call<QueryHistoryResponse> getCurrentSubscriptionHistory(@Body QueryHistoryRequest baseRequest);

    /**
     * Sends no body or parameters, and only the base status comes back.
     */
    @POST("cloud/trial")
    Call<BaseResponse> trial();

    @POST("commerce/cancel_subscription")
    Call<BaseResponse> cancelSubscription(@Body CancelSubscriptionRequest cancelRequest);

}
