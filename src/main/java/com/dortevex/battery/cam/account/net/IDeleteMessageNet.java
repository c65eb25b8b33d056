/*
 * Deletes news entries; @HTTP with hasBody is used because Retrofit's @DELETE cannot carry a body.
 */
package com.dortevex.battery.cam.account.net;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;

public interface IDeleteMessageNet {
	@HTTP(method = "DELETE",path = "app/news/delete_user_news",hasBody = true)
	Call<DeleteMessageResponse> deleteMessage(@Body DeleteMessageRequest req);
}
