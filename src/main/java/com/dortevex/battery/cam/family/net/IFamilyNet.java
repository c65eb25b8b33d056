/*
 * Declares the family-sharing HTTP endpoints as a Retrofit service interface, covering invites,
 * related members, station members, per-device permissions and fences. Each method returns a Call
 * that sends nothing until execute or enqueue is called, and one Call can run only once. Paths
 * carry no leading slash, so Retrofit resolves them against the base URL's path. Request bodies
 * are the BaseRequest subclasses of this package, and every reply type extends BaseResponse.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IFamilyNet {

    /**
     * invite and updateMember take the same InviteMemberRequest body type.
     */
    @POST("family/invite")
    Call<FamilyInviteResponse> invite(@Body InviteMemberRequest request);

    /**
     * Paging for this list travels in the BaseQueryRequest body, whereas getMembers pages through
     * URL query parameters.
     */
    @POST("family/get_related")
    Call<QueryRelatedMemberResponse> getRelated(@Body BaseQueryRequest request);

    @POST("family/update_member")
    Call<BaseResponse> updateMember(@Body InviteMemberRequest request);

    @POST("family/promote_guest")
    Call<BaseResponse> promoteGuest(@Body UpdatePromoteRequest request);

    /**
     * Unlike the calls that return a bare BaseResponse, this reply carries a list of
     * FamilyPermision records.
     */
    @POST("family/unauthorize")
    Call<UnauthorizeResponse> unauthorize(@Body UnauthorizeRequest request);



    @POST("family/clear_invite")
    Call<BaseResponse> clearInvite(@Body ClearMemberRequest request);

    /**
     * Sends no body; only the station serial in the path names what is confirmed, and a null
     * serial makes Retrofit throw when the request is built.
     */
    @POST("family/{station_sn}/confirm")
    Call<BaseResponse> confirm(@Path("station_sn") String stationSN);


    @POST("family/confirm_invite")
    Call<BaseResponse> confirmInvite(@Body ConfirmMemberRequest body);

    @POST("family/get_invites")
    Call<QueryInvitesResponse> getInvites(@Body GetInvitesRequest request);

    @POST("family/ignore_invite")
    Call<BaseResponse> ignoreInvite(@Body IgnoreMemberRequest request);
    

    /**
     * Shares its path with deleteMembers and getMembers; the HTTP method alone decides which
     * operation the server runs.
     */
    @POST("family/{station_sn}/members")
    Call<BaseResponse> addMembers(@Path("station_sn") String station_sn, @Body StationMemberRequest request);

    // a plain @DELETE may not carry a @Body in Retrofit
    @HTTP(method = "DELETE", path = "family/{station_sn}/members", hasBody = true)
    Call<BaseResponse> deleteMembers(@Path("station_sn") String station_sn, @Body StationMemberRequest request);

    /**
     * A null orderBy is dropped from the URL by Retrofit, while the int page and num values are
     * always sent.
     */
    @GET("family/{station_sn}/members")
    Call<QueryStationMemberResponse> getMembers(@Path("station_sn") String station_sn, 
            @Query("page") int pageIndex, @Query("num") int pageSize, @Query("orderBy") String orderBy);


    @POST("family/{station_sn}/permissions")
    Call<BaseResponse> addPermissions(@Path("station_sn") String station_sn, @Body StationPermissionRequest request);

    // query the permissions for specified device.
    @GET("family/{station_sn}/permissions")
    Call<QueryStationPermissionResponse> getPermissions(@Path("station_sn") String station_sn, 
            @Query("device_sn") String deviceSn, @Query("user_id") String userId,
             @Query("page") int pageIndex, @Query("num") int pageSize, @Query("orderBy") String orderBy);

    @HTTP(method = "DELETE", path = "family/{station_sn}/permissions", hasBody = true)
    Call<BaseResponse> deletePermissions(@Path("station_sn") String station_sn, @Body StationMemberRequest request);

    /**
     * Posts a StationFenceRequest carrying the new fence_state for the station named in the path.
     */
    @POST("family/{station_sn}/fences")
    Call<BaseResponse> fences(@Path("station_sn") String station_sn, @Body StationFenceRequest request);
}
