/*
 * Paged body for aiassis/get_groups, filtered by group name, starting at page 0 with ten per page.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.cambase.network.BaseRequest;

public class GetGroupsResquest extends BaseRequest {
    public String orderby;
    public String group_name;
    public int num = 10;
    public int page = 0;

    public GetGroupsResquest(String url) {
        super(url);
    }
}
