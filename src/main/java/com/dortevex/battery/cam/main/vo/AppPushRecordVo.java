/*
 * Exposes the inherited response as an AppPushRecordResponse, so callers get the typed result
 * without casting.
 */
package com.dortevex.battery.cam.main.vo;

import com.dortevex.battery.cam.main.net.AppPushRecordResponse;
import com.dortevex.cambase.vo.BaseVo;

public class AppPushRecordVo extends BaseVo {
    @Override
    public AppPushRecordResponse getResponse() {
        return (AppPushRecordResponse) response;
    }
}
