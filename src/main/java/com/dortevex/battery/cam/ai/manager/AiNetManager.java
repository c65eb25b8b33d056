/*
 * Singleton that turns each request object into an asynchronous Retrofit call on the IAiNet
 * interface and enqueues it. Every handler wraps its call in a NetworkCallBack that pairs the
 * request with a new value object of the matching type, and the response is delivered through that
 * callback. Some handlers prepare state before the call. The multipart face requests are refreshed
 * before their body and files are read. Several value objects are also seeded from the request,
 * such as the count of user ids to delete, the page, the refresh flag and the upload slot
 * positions.
 */
package com.dortevex.battery.cam.ai.manager;

import com.dortevex.battery.cam.ai.event.QueryFacesByIDsEvent;
import com.dortevex.battery.cam.ai.model.UpFileData;
import com.dortevex.battery.cam.ai.net.AddFacesRequest;
import com.dortevex.battery.cam.ai.net.AddGroupRequest;
import com.dortevex.battery.cam.ai.net.AddOrUpFacesRequest;
import com.dortevex.battery.cam.ai.net.DeleteFacesRequest;
import com.dortevex.battery.cam.ai.net.DeleteGroupsResquest;
import com.dortevex.battery.cam.ai.net.GetAllHistoryRecordResquest;
import com.dortevex.battery.cam.ai.net.GetFacesByTimeResquest;
import com.dortevex.battery.cam.ai.net.GetFacesRequest;
import com.dortevex.battery.cam.ai.net.GetGroupsResquest;
import com.dortevex.battery.cam.ai.net.GetUptokensGeneralResquest;
import com.dortevex.battery.cam.ai.net.GetUptokensResquest;
import com.dortevex.battery.cam.ai.net.HubGetFacesResquest;
import com.dortevex.battery.cam.ai.net.IAiNet;
import com.dortevex.battery.cam.ai.net.MarkFaceResquest;
import com.dortevex.battery.cam.ai.net.QueryFacesByIDsRequest;
import com.dortevex.battery.cam.ai.net.UpdateFaceResquest;
import com.dortevex.battery.cam.ai.net.UpdateGroupResquest;
import com.dortevex.battery.cam.ai.vo.AddFacesVo;
import com.dortevex.battery.cam.ai.vo.AddGroupVo;
import com.dortevex.battery.cam.ai.vo.DeleteFacesVo;
import com.dortevex.battery.cam.ai.vo.DeleteGroupsVo;
import com.dortevex.battery.cam.ai.vo.GetAllHistoryRecordVo;
import com.dortevex.battery.cam.ai.vo.GetFacesByTimeVo;
import com.dortevex.battery.cam.ai.vo.GetFacesVo;
import com.dortevex.battery.cam.ai.vo.GetGroupsVo;
import com.dortevex.battery.cam.ai.vo.GetUptokensGeneralVo;
import com.dortevex.battery.cam.ai.vo.GetUptokensVo;
import com.dortevex.battery.cam.ai.vo.HubGetFacesVo;
import com.dortevex.battery.cam.ai.vo.MarkFaceVo;
import com.dortevex.battery.cam.ai.vo.QueryFacesByIDsVo;
import com.dortevex.battery.cam.ai.vo.UpdateFaceVo;
import com.dortevex.battery.cam.ai.vo.UpdateGroupVo;
import com.dortevex.cambase.network.NetWorkManager;

public class AiNetManager implements IAiNetManager {

    /**
     * Retrofit-generated proxy for IAiNet, created once in the constructor and shared by every
     * handler.
     */
    private IAiNet mIAiNet;

    /**
     * Holder idiom: the nested class, and with it the instance, is initialized only on the first
     * getInstance call, and the JVM runs that class initialization once even under concurrent
     * first calls.
     */
    static class AiNetManagerHolder {
        static AiNetManager INSTANCE = new AiNetManager();
    }

    public static AiNetManager getInstance() {
        return AiNetManagerHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only instance; NetWorkManager's Retrofit must
     * already be available when getInstance is first called.
     */
    private AiNetManager() {
        mIAiNet = NetWorkManager.getInstance().getRetrofit().create(IAiNet.class);
    }

    @Override
    public void onEvent(AddFacesRequest request) {
        // refresh() is called before getBody() and getFiles(), so whatever it updates on the
        // request is in place when the multipart parts are read.
        request.refresh();
        mIAiNet.addFace(request.getBody(), request.getFiles()).enqueue(new NetWorkManager.NetworkCallBack(request
                , new AddFacesVo()));
    }

    @Override
    public void onEvent(AddGroupRequest request) {
        mIAiNet.addGroup(request).enqueue(new NetWorkManager.NetworkCallBack(request, new AddGroupVo()));
    }

    @Override
    public void onEvent(DeleteFacesRequest request) {
        // The value object is sized from ai_user_ids.length, so a null array throws here before
        // any call is enqueued.
        mIAiNet.deleteFaces(request).enqueue(new NetWorkManager.NetworkCallBack(request, new DeleteFacesVo(request.ai_user_ids.length)));
    }

    @Override
    public void onEvent(DeleteGroupsResquest resquest) {
        mIAiNet.deleteGroups(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest
                , new DeleteGroupsVo()));
    }

    @Override
    public void onEvent(GetFacesRequest request) {
        mIAiNet.getFaces(request).enqueue(new NetWorkManager.NetworkCallBack(request, new GetFacesVo()));
    }

    @Override
    public void onEvent(GetFacesByTimeResquest resquest) {
        mIAiNet.getFacesByTime(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, new GetFacesByTimeVo()));
    }

    @Override
    public void onEvent(GetGroupsResquest resquest) {
        // GetGroupsVo is handed the page that was requested, so the result carries that page
        // number alongside the data.
        mIAiNet.getGroups(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, new GetGroupsVo(resquest.page)));
    }

    @Override
    public void onEvent(HubGetFacesResquest resquest) {
        // Calls a getFaces overload like GetFacesRequest does, but with HubGetFacesVo, so the two
        // results differ by their value object type.
        mIAiNet.getFaces(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, new HubGetFacesVo()));
    }

    @Override
    public void onEvent(MarkFaceResquest resquest) {
        mIAiNet.markFace(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, new MarkFaceVo()));
    }

    @Override
    public void onEvent(UpdateFaceResquest resquest) {
        // As with adding faces, refresh() must run before the body and files are taken for the
        // multipart update.
        resquest.refresh();
        mIAiNet.updateFace(resquest.getBody(), resquest.getFiles()).enqueue(new NetWorkManager.NetworkCallBack(resquest
                , new UpdateFaceVo()));
    }

    @Override
    public void onEvent(UpdateGroupResquest resquest) {
        mIAiNet.updateGroup(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest
                , new UpdateGroupVo()));
    }

    @Override
    public void onEvent(GetAllHistoryRecordResquest resquest) {
        // Here refresh is a field of the request passed into the value object, not the refresh()
        // method called on the multipart requests.
        mIAiNet.getAllHistoryRecord(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest
                , new GetAllHistoryRecordVo(resquest.refresh)));
    }

    @Override
    public void onEvent(GetUptokensResquest resquest) {
        // The value object is prepared before the call so the response can be matched to the file
        // slots that were requested.
        GetUptokensVo vo = new GetUptokensVo();
        for (UpFileData data : resquest.up_files) {
            // Marks each requested slot: files at positions 0 and 2 set existses[0] and
            // existses[2]. A file left at the UpFileData default position of -1 throws
            // ArrayIndexOutOfBoundsException here.
            vo.existses[data.position] = true;
        }
        mIAiNet.getUptokens(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, vo));
    }

    @Override
    public void onEvent(AddOrUpFacesRequest request) {
        // A positive ai_user_id selects update and anything else selects add; for example, 12 goes
        // to updateFace and 0 goes to addFace. Both branches use UpdateFaceVo and the body-only
        // overloads, with no file parts.
        if (request.ai_user_id > 0) {
            mIAiNet.updateFace(request.getBody()).enqueue(new NetWorkManager.NetworkCallBack(request
                    , new UpdateFaceVo()));
        } else {
            mIAiNet.addFace(request.getBody()).enqueue(new NetWorkManager.NetworkCallBack(request
                    , new UpdateFaceVo()));
        }
    }

    @Override
    public void onEvent(QueryFacesByIDsEvent event) {
        // The event is converted first, and the built request, not the event, is the tag the
        // callback receives.
        QueryFacesByIDsRequest request = event.request();
        mIAiNet.getFacesByids(request).enqueue(new NetWorkManager.NetworkCallBack(request, new QueryFacesByIDsVo()));
    }

    @Override
    public void onEvent(GetUptokensGeneralResquest resquest) {
        mIAiNet.getUptokenGeneral(resquest).enqueue(new NetWorkManager.NetworkCallBack(resquest, new GetUptokensGeneralVo()));
    }
}
