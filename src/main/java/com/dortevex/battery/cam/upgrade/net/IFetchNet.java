/*
 * Retrofit service for the two upgrade endpoints; each method POSTs its request object as the body
 * and returns a Call for the caller to enqueue. The paths are relative, so they resolve against
 * the Retrofit base URL.
 */
package com.dortevex.battery.cam.upgrade.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IFetchNet {

    @POST("app/ota/get_app_version")
    Call<GetAppVersionResponse> fetch(@Body FetchAppVersionRequest request);

    //获取固件升级信息
    @POST("app/ota/get_rom_version")
    Call<AppGetRomVersionResponse> getRomVersion(@Body GetRomVersionRequest request);
}
