/*
 * Retrofit interface with two POST calls: operation fetches popups from app/news/get_popups, and
 * operationRecord sends a popup record to app/news/popup_record. Each returns a Call that does
 * nothing until executed or enqueued.
 */
package com.dortevex.battery.cam.main.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IOperationNet {

  @POST("app/news/get_popups")
  Call<OperationResponse> operation(
      @Body OperationRequest request
  );

  @POST("app/news/popup_record")
  Call<OperationRecordResponse> operationRecord(
      @Body OperationRecordRequest request
  );
}
