/*
 * Uploads a face file with a PUT of a raw request body to a full URL given on each call, instead
 * of a relative path.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.NoBodyResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface IFileNet {
    @PUT
    Call<NoBodyResponse> uploadFaceFileWithPart(@Url String url, @Body RequestBody requestBody);

}
