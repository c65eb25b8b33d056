/*
 * A single Retrofit GET, resolved from the host root, that passes type and ext as query
 * parameters.
 */
package com.dortevex.battery.cam.binder.net;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IMountingVideoNet {
    @GET("/v1/overall/termsof")
    Call<MountingVideoResponse> getMountingVideoUrl(@Query("type") String type, @Query("ext") String ext);
}
