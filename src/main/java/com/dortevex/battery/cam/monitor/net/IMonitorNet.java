/*
 * Declares the Retrofit endpoints for listing, favoriting, deleting and clearing counts of monitor
 * events, and for the video donation check and upload. Each method returns a Call that the caller
 * must execute or enqueue. Request bodies are the BaseRequest subclasses in this package, and
 * responses are BaseResponse or its event-specific subclasses.
 */
package com.dortevex.battery.cam.monitor.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IMonitorNet {

    /**
     * orderBy is sent as the raw string passed in.
     */
    @GET("monitor/events")
    Call<EventResponse> monitorEvents(@Query("station_sn") String stationSn, @Query("device_sn") String deviceSn,
                                      @Query("start_time") int startTime, @Query("end_time") int endTime,
                                      @Query("is_favorite") boolean isFavorite, @Query("page") int page,
                                      @Query("num") int num,  @Query("orderBy") String orderBy);


    /**
     * Sends the device and station serials; the reply carries only the BaseResponse fields.
     */
    @POST("app/clear_event_num")
    Call<BaseResponse> clearEventNum(@Body ClearEventNumRequest clearEventNumRequest);

    /**
     * The max-age of 259200 seconds in this request header equals 3 days (3 × 86400).
     */
    @Headers("Cache-Control: max-age=259200")
    @POST("event/app/get_history_by_time")
    Call<CalendarEventResponse> queryCalendarEvent(@Body CalendarEventRequest calendarEventEntity);

    /**
     * Sends the same 3-day max-age header as queryCalendarEvent; the reply holds the event list
     * plus the outline.
     */
    @Headers("Cache-Control: max-age=259200")
    @POST("event/app/get_all_history_record")
    Call<EventResponse> pullEvents(@Body PullEventRequest pullEventRequest);

    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so this uses the generic HTTP form
     * with hasBody true to send the id list.
     */
    @HTTP(method = "DELETE", path = "event/app/delete_records", hasBody = true)
    Call<BaseResponse> deleteRecords(@Body DeleteEventsRequest deleteRecordRequest);

    /**
     * Uses the same HTTP-with-body form as deleteRecords, but for one monitor_id.
     */
    @HTTP(method = "DELETE", path = "event/app/delete_record", hasBody = true)
    Call<BaseResponse> deleteRecord(@Body DeleteRecordRequest deleteRecordRequest);

    @POST("event/app/favorite")
    Call<BaseResponse> monitorFavorite(@Body EventIDRequest eventIDRequest);

    @POST("event/app/unfavorite")
    Call<BaseResponse> monitorUnfavorite(@Body EventIDRequest eventIDRequest);

    /**
     * Puts the id into the URL path as a String instead of sending a body.
     */
    @POST("monitor/event/{monitor_id}/delete")
    Call<BaseResponse> monitorDelete(@Path("monitor_id") String monitor_id);

    @POST("aiassis/check_video_donation")
    Call<BaseResponse> checkVideoDonation(@Body CheckVideoDonationRequest checkVideoDonationRequest);

    @POST("aiassis/upload_video_donation")
    Call<BaseResponse> uploadVideoDonation(@Body UploadVideoDonationRequest uploadVideoDonationRequest);
}
