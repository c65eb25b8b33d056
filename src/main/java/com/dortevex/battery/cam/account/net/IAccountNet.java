/*
 * Declares the account, news, logging and feedback endpoints as a Retrofit interface; Retrofit
 * builds the implementation, and each method returns a Call that sends nothing until it is
 * executed or enqueued. Paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates the implementation. Request bodies extend BaseRequest, so each carries
 * a transaction. Replies extend BaseResponse, with a typed data field where the server returns
 * content.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.cambase.network.BaseRequest;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IAccountNet {
    @POST("passport/register")
    Call<SimplePassportResponse> register(@Body RegisterRequest req);

    @POST("passport/activate")
    Call<BaseResponse> activite(@Body ActivateRequest req);

    @POST("passport/resend_active_email")
    Call<ValidateResponse> resendActiveEmail(@Body EmailRequest req);

    @POST("passport/login")
    Call<SimplePassportResponse> login(@Body LoginRequest req);

    @GET("passport/profile")
    Call<FullPassportResponse> getProfile();

    @PUT("passport/update_profile")
    Call<FullPassportResponse> updateProfile(@Body ProfileRequest req);

    @POST("passport/forget_password")
    Call<BaseResponse> forgetPassword(@Body EmailRequest req);

    @POST("passport/destroy_user")
    Call<BaseResponse> destroyUser(@Body BaseRequest reqBase);

    @Multipart
    @POST("passport/edit_avatar")
    Call<FullPassportResponse> uploadAvatar(@Part MultipartBody.Part file);

    @PUT("passport/change_password")
    Call<BaseResponse> changePassword(@Body ChangePasswordRequest req);

    @GET("passport/countries")
    Call<CountriesResponse> getCountries();

    /**
     * countryId replaces {country_id} in the path, so getStates("12") requests
     * passport/country/12/states.
     */
    @GET("passport/country/{country_id}/states")
    Call<StatesResponse> getStates(@Path("country_id") String countryId);

    @POST("app/cipher/get_ciphers")
    Call<GetCiphersResponse> getCiphers(@Body GetCiphersRequest req);

    /**
     * email goes into the query string as passport/validate_email?email=..., and Retrofit
     * URL-encodes it.
     */
    @GET("passport/validate_email")
    Call<ValidateResponse> validateEmail(@Query("email") String email);

    @POST("passport/third_party_login")
    Call<SimplePassportResponse> thirdLogin(@Body ThirdPartyLoginRequest req);

    @POST("passport/subscribe_emails")
    Call<BaseResponse> subscribeEmails(@Body EmailRequest req);

    @GET("passport/validate_token")
    Call<ValidateTokenResponse> validateToken();

    @POST("passport/auto_login")
    Call<SimplePassportResponse> autoLogin();

    @GET("passport/params")
    Call<PassportParamsResponse> getParams();

    @Multipart
    @POST("app/logging/upload_log")
    Call<BaseResponse> uploadLog(@Part MultipartBody.Part userId,
                                 @Part List<MultipartBody.Part> parts);

    /**
     * Takes the same argument shape as uploadLog, but is sent to a different path.
     */
    @Multipart
    @POST("app/logging/accord_log")
    Call<BaseResponse> newUploadLog(@Part MultipartBody.Part userId,
                                 @Part List<MultipartBody.Part> parts);

    /**
     * A bare BaseRequest sends only the transaction, as destroyUser also does.
     */
    @POST("app/news/get_news_num")
    Call<QueryNewsNumResponse> getNewsNum(@Body BaseRequest reqBase);

    @POST("app/news/get_news")
    Call<QueryNewsResponse> getNews(@Body QueryNewsRequest req);

    /**
     * Uses the same path as getParams, but sends a POST with a PassportParamsRequest body to write
     * the values that getParams reads.
     */
    @POST("passport/params")
    Call<BaseResponse> modifyParams(@Body PassportParamsRequest req);

    @Multipart
    @POST("feedback/general_create")
    Call<FeedbackResponse> generalCreate(@Part MultipartBody.Part userId,
                                         @Part List<MultipartBody.Part> parts);

    @POST("feedback/get_questions")
    Call<QueryQuestionsResponse> getQuestions(@Body QueryQuestionsRequest req);

    @POST("feedback/get_contacts")
    Call<QueryContactsResponse> getContacts(@Body QueryContactsRequest req);

    @POST("passport/estimate_domain")
    Call<EstimateDomainResponse> estimateDomain(@Body EstimateDomainRequest req);
}
