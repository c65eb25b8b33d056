/*
 * Retrofit declaration of a face-recognition backend's HTTP endpoints, relative to whatever base
 * URL the Retrofit instance is built with. Most calls are multipart POSTs that send the
 * credentials api_id and api_secret as text parts and images or logs as file parts, while two are
 * GETs carrying an email query. Methods returning Call run when execute or enqueue is called.
 * Those returning Observable need an RxJava call adapter registered on the Retrofit builder and
 * run on subscription. Group, people, identification and verification calls take a free-form map,
 * so the part names they send are decided by the caller.
 */
package mobile.ReadFace.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APIService {

    /**
     * Each map entry becomes one multipart part named by its key, so the fields sent are whatever
     * the caller puts in the map.
     */
    @Multipart
    @POST("groups/create")
    Call<ResponseBody> groupsCreate(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("groups/delete")
    Call<ResponseBody> groupsDelete(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("groups/empty")
    Call<ResponseBody> groupsEmpty(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("groups/add_person")
    Call<ResponseBody> groupsAddPerson(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("groups/remove_person")
    Call<ResponseBody> groupsRemovePerson(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("people/create")
    Call<ResponseBody> peopleCreate(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("people/delete")
    Call<ResponseBody> peopleDelete(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("people/empty")
    Call<ResponseBody> peopleEmpty(@PartMap Map<String, RequestBody> map);

    /**
     * Images for this endpoint would have to travel inside the map as RequestBody values, since no
     * MultipartBody.Part parameter is declared.
     */
    @Multipart
    @POST("people/add_face")
    Call<ResponseBody> peopleAddFace(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("people/remove_face")
    Call<ResponseBody> peopleRemoveFace(@PartMap Map<String, RequestBody> map);

    /**
     * Sends the device identity fields as seven text parts, and Retrofit skips any null
     * RequestBody argument rather than sending it.
     */
    @Multipart
    @POST("devices")
    Call<ResponseBody> deviceLive(@Part("api_id") RequestBody api_id,
                                  @Part("api_secret") RequestBody api_secret,
                                  @Part("device_uuid") RequestBody device_uuid,
                                  @Part("device_ip") RequestBody device_ip,
                                  @Part("device_mac") RequestBody device_mac,
                                  @Part("device_tag") RequestBody device_tag,
                                  @Part("apk_version") RequestBody apk_version);

    /**
     * Same request as deviceLive, but deferred until subscription, with each subscription issuing
     * a fresh request.
     */
    @Multipart
    @POST("devices")
    Observable<ResponseBody> deviceLive_new(@Part("api_id") RequestBody api_id,
                                            @Part("api_secret") RequestBody api_secret,
                                            @Part("device_uuid") RequestBody device_uuid,
                                            @Part("device_ip") RequestBody device_ip,
                                            @Part("device_mac") RequestBody device_mac,
                                            @Part("device_tag") RequestBody device_tag,
                                            @Part("apk_version") RequestBody apk_version);

    /**
     * The file part has no name in the annotation because MultipartBody.Part carries its own
     * Content-Disposition name and filename, set when the caller builds it.
     */
    @Multipart
    @POST("latests/hand_create")
    Call<ResponseBody> faceDetection_one_detection1(
                                       @Part("api_id") RequestBody api_id,
                                       @Part("api_secret") RequestBody api_secret,
                                       @Part("phone") RequestBody phone,
                                       @Part("hand_create_threshold") RequestBody hand_create_threshold,
                                       @Part("conf_threshold") RequestBody conf_threshold_threshold,
                                       @Part("device_uuid") RequestBody device_uuid ,
                                       @Part MultipartBody.Part file);

    /**
     * Same endpoint as the single-file variant, but each array element is added as its own part,
     * so several images go in one request.
     */
    @Multipart
    @POST("latests/hand_create")
    Call<ResponseBody> faceDetection_multi_detection1(
                                       @Part("api_id") RequestBody api_id,
                                       @Part("api_secret") RequestBody api_secret,
                                       @Part("phone") RequestBody phone,
                                       @Part("hand_create_threshold") RequestBody hand_create_threshold,
                                       @Part("conf_threshold") RequestBody conf_threshold_threshold,
                                       @Part("device_uuid") RequestBody device_uuid ,
                                       @Part MultipartBody.Part[] file);

    /**
     * Unlike the hand_create pair, this endpoint takes threshold and stand_time in place of phone
     * and hand_create_threshold.
     */
    @Multipart
    @POST("latests")
    Call<ResponseBody> faceDetection_one_detection(@Part("api_id") RequestBody api_id,
                                               @Part("api_secret") RequestBody api_secret,
                                               @Part("threshold") RequestBody threshold,
                                               @Part("conf_threshold") RequestBody conf_threshold,
                                               @Part("device_uuid") RequestBody device_uuid ,
                                               @Part("stand_time") RequestBody stand_time ,
                                               @Part MultipartBody.Part file);

    @Multipart
    @POST("latests")
    Call<ResponseBody> faceDetection_multi_detection(@Part("api_id") RequestBody api_id,
                                               @Part("api_secret") RequestBody api_secret,
                                               @Part("threshold") RequestBody threshold,
                                               @Part("conf_threshold") RequestBody conf_threshold,
                                               @Part("device_uuid") RequestBody device_uuid ,
                                               @Part("stand_time") RequestBody stand_time ,
                                               @Part MultipartBody.Part[] file);

    /**
     * latest_id and phone go as plain text parts, and no file is attached.
     */
    @Multipart
    @POST("losers")
    Call<ResponseBody> loserCreate(@Part("api_id") RequestBody api_id,
                                   @Part("api_secret") RequestBody api_secret,
                                   @Part("latest_id") RequestBody latest_id,
                                   @Part("phone") RequestBody phone);

    /**
     * Uploads a log file together with device_uuid, and as with the detection calls the caller
     * names the file part.
     */
    @Multipart
    @POST("upload_error_log")
    Call<ResponseBody> upload_error_log(@Part("api_id") RequestBody api_id,
                                        @Part("api_secret") RequestBody api_secret,
                                        @Part("device_uuid") RequestBody device_uuid,
                                        @Part MultipartBody.Part file);

    /**
     * Retrofit URL-encodes the email into the query string, and a null email leaves the parameter
     * out.
     */
    @GET("get_authorized")
    Call<ResponseBody> face_get_authorized(@Query("email") String email);

    /**
     * Observable form of the same GET, run once per subscription.
     */
    @GET("get_authorized")
    Observable<ResponseBody> face_get_authorized_new(@Query("email") String email);

    /**
     * face_rects and is_capture travel as text parts, so their format is whatever the caller
     * writes into each RequestBody.
     */
    @Multipart
    @POST("faces/detection")
    Call<ResponseBody> faceDetection(@Part("api_id") RequestBody api_id,
                                     @Part("api_secret") RequestBody api_secret,
                                     @Part("face_rects") RequestBody face_rects,
                                     @Part("is_capture") RequestBody is_capture,
                                     @Part MultipartBody.Part file);

    /**
     * Identification and verification take the same map form as the group and people calls.
     */
    @Multipart
    @POST("faces/identification")
    Call<ResponseBody> faceIdentification(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("faces/verification")
    Call<ResponseBody> faceVerification(@PartMap Map<String, RequestBody> map);
}
