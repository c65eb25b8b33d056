/*
 * Retrofit interface for the review endpoints: two check calls (prod_push_check, app_push_check)
 * and two record calls (prod_push_record, app_push_record). Each posts its request object as the
 * body and returns a Call that runs only once executed or enqueued.
 */
package com.dortevex.battery.cam.main.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IReviewNet {

    @POST("app/review/prod_push_record")
    Call<ProdPushRecordResponse> prodPushRecord(
            @Body ProdPushRecordRequest request
    );

    @POST("app/review/app_push_record")
    Call<AppPushRecordResponse> appPushRecord(
            @Body AppPushRecordRequest request
    );

    @POST("app/review/prod_push_check")
    Call<ProdPushCheckResponse> prodPushCheck(
            @Body ProdPushCheckRequest request
    );

    @POST("app/review/app_push_check")
    Call<AppPushCheckResponse> appPushCheck(
            @Body AppPushCheckRequest request
    );
}
