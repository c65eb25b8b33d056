/*
 * Body for the DELETE aiassis/delete_faces call, listing the ai user ids.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class DeleteFacesRequest extends BaseRequest {
    public int[] ai_user_ids;
    public DeleteFacesRequest(String url) {
        super(url);
    }
}
