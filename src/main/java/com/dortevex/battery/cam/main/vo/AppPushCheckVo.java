/*
 * Exposes the inherited response as an AppPushCheckResponse, so callers get the typed result
 * without casting.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.AppPushCheckResponse;
import com.dortevex.cambase.vo.BaseVo;

public class AppPushCheckVo extends BaseVo {
    @Override
    public AppPushCheckResponse getResponse() {
        return (AppPushCheckResponse) response;
    }
}
