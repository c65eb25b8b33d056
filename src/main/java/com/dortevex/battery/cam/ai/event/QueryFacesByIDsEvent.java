/*
 * Carries face IDs through the event flow and turns them, with the inherited transaction, into a
 * QueryFacesByIDsRequest.
 */
package com.dortevex.battery.cam.ai.event;

import com.dortevex.battery.cam.ai.net.QueryFacesByIDsRequest;
import com.dortevex.cambase.event.BaseEvent;

import java.util.List;

public class QueryFacesByIDsEvent extends BaseEvent {

    public List<Integer> ai_face_ids;

    public QueryFacesByIDsRequest request() {
        return new QueryFacesByIDsRequest(transaction, ai_face_ids);
    }
}
