/*
 * Contract for dispatching AI face operations, with one onEvent overload per request type, so the
 * static type of the argument picks the handler. AiNetManager implements each overload as one
 * enqueued network call whose result arrives through a callback, not a return value. The overloads
 * are independent and need no call order among themselves.
 */
package com.dortevex.battery.cam.ai.manager;

import com.dortevex.battery.cam.ai.event.QueryFacesByIDsEvent;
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
import com.dortevex.battery.cam.ai.net.MarkFaceResquest;
import com.dortevex.battery.cam.ai.net.UpdateFaceResquest;
import com.dortevex.battery.cam.ai.net.UpdateGroupResquest;

public interface IAiNetManager {
    void onEvent(AddFacesRequest request);

    void onEvent(AddGroupRequest request);

    void onEvent(DeleteFacesRequest resquest);

    void onEvent(DeleteGroupsResquest resquest);

    void onEvent(GetFacesRequest request);

    void onEvent(GetFacesByTimeResquest resquest);

    void onEvent(GetGroupsResquest resquest);

    void onEvent(HubGetFacesResquest resquest);

    void onEvent(MarkFaceResquest resquest);

    /**
     * The implementation refreshes this multipart request before reading its body and files.
     */
    void onEvent(UpdateFaceResquest resquest);

    void onEvent(UpdateGroupResquest resquest);

    void onEvent(GetAllHistoryRecordResquest resquest);

    /**
     * The implementation marks each file's position in the result before sending, so every
     * position must be a valid slot index.
     */
    void onEvent(GetUptokensResquest resquest);

    /**
     * The implementation chooses update or add from the request's ai_user_id.
     */
    void onEvent(AddOrUpFacesRequest request);

    /**
     * The only overload taking an event instead of a request; the implementation builds the
     * request from it.
     */
    void onEvent(QueryFacesByIDsEvent event);

    void onEvent(GetUptokensGeneralResquest resquest);
}
