/*
 * Declares the Retrofit endpoints for face, group, history and upload-token calls, each bound to a
 * relative path and returning a Call of its own response type. Most calls post their request
 * object as the body. add_face and update_face instead take a multipart body part, with or without
 * file parts. The two delete calls send a body with the DELETE method.
 */
package com.dortevex.battery.cam.ai.net;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IAiNet {

    @POST("aiassis/mark_face")
    Call<MarkFaceResponse> markFace(@Body MarkFaceResquest markFaceResquest);

    /**
     * 添加人脸
     *
     * @param body        人脸信息
     * @param aiFileParts 人脸图片
     */
    @Multipart
    @POST("aiassis/add_face")
    Call<AddFacesResponse> addFace(@Part MultipartBody.Part body, @Part List<MultipartBody.Part> aiFileParts);

    /**
     * Overload without file parts, for a body whose features need no uploaded files. It returns
     * UpdateFaceResponse rather than AddFacesResponse.
     */
    @Multipart
    @POST("aiassis/add_face")
    Call<UpdateFaceResponse> addFace(@Part MultipartBody.Part body);

    @Multipart
    @POST("aiassis/update_face")
    Call<UpdateFaceResponse> updateFace(@Part MultipartBody.Part body, @Part List<MultipartBody.Part> aiFileParts);

    /**
     * Body-only variant of update_face, for when no new files are sent.
     */
    @Multipart
    @POST("aiassis/update_face")
    Call<UpdateFaceResponse> updateFace(@Part MultipartBody.Part body);

    @POST("event/app/get_all_history_record")
    Call<GetAllHistoryRecordResponse> getAllHistoryRecord(@Body GetAllHistoryRecordResquest getAllHistoryRecordRequest);

    @POST("aiassis/get_faces_by_time")
    Call<GetFacesByTimeResponse> getFacesByTime(@Body GetFacesByTimeResquest getFacesByTimeRequest);

    @POST("aiassis/get_faces")
    Call<GetFacesResponse> getFaces(@Body GetFacesRequest getFacesRequest);

    /**
     * Overloads getFaces by parameter type, so the argument's class decides whether
     * aiassis/get_faces or aiassis/hub/get_faces is called.
     */
    @POST("aiassis/hub/get_faces")
    Call<HubGetFacesResponse> getFaces(@Body HubGetFacesResquest getFacesRequest);

    @POST("aiassis/get_groups")
    Call<GetGroupsResponse> getGroups(@Body GetGroupsResquest getGroupsResquest);

    @POST("files/app/get_uptokens")
    Call<GetUptokensResponse> getUptokens(@Body GetUptokensResquest getUptokensResquest);

    @POST("app/cloud/get_uptoken_general")
    Call<GetUptokensGeneralResponse> getUptokenGeneral(@Body GetUptokensGeneralResquest getUptokensResquest);

    @POST("aiassis/update_group")
    Call<UpdateGroupResponse> updateGroup(@Body UpdateGroupResquest updateGroupResquest);

    @POST("aiassis/add_group")
    Call<AddGroupResponse> addGroup(@Body AddGroupRequest addGroupRequest);

    @HTTP(method = "DELETE", path = "aiassis/delete_faces", hasBody = true)
    Call<DeleteFacesResponse> deleteFaces(@Body DeleteFacesRequest deleteFacesRequest);

    @HTTP(method = "DELETE", path = "aiassis/delete_groups", hasBody = true)
    Call<DeleteGroupsResponse> deleteGroups(@Body DeleteGroupsResquest deleteGroupsResquest);

    /**
     * Returns PostHubAddStrangerResponse, whose data is a list of QueryAiFace.
     */
    @POST("aiassis/get_faces_by_ids")
    Call<PostHubAddStrangerResponse> getFacesByids(@Body QueryFacesByIDsRequest QueryFacesByIDsRequest);

}
