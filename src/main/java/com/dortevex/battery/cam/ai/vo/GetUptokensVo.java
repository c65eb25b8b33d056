package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetUptokensResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of files/app/get_uptokens; existses flags the face slots (one per face picture) that asked for a token.
 */
public class GetUptokensVo extends BaseVo {
    public boolean[] existses = new boolean[4];

    @Override
    public GetUptokensResponse getResponse() {
        return (GetUptokensResponse) response;
    }
}
