/*
 * Paged body for aiassis/get_faces, filtered by nickname and group, defaulting to ten per page
 * ordered by "-ai_user_id".
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetFacesRequest extends BaseRequest {

    public String nick_name;
    public int ai_group_id;
    public int num = 10;
    public int page;

    public String orderby = "-ai_user_id";

    public GetFacesRequest(String url) {
        super(url);
    }
}
