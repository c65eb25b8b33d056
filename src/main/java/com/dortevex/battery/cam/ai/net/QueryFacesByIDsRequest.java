/*
 * Body for aiassis/get_faces_by_ids; the constructor stores the given id list as ai_face_ids.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class QueryFacesByIDsRequest extends BaseRequest{
    public List<Integer> ai_face_ids;

    public QueryFacesByIDsRequest(String url,List<Integer> ids) {
        super(url);
        this.ai_face_ids =ids;
    }
}
