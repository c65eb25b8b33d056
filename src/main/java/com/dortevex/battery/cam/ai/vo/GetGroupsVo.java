package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetGroupsResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of aiassis/get_groups; page is the page the request asked for.
 */
public class GetGroupsVo extends BaseVo {
    public int page;

    public GetGroupsVo(int page) {
        this.page = page;
    }

    @Override
    public GetGroupsResponse getResponse() {
        return (GetGroupsResponse) response;
    }
}
