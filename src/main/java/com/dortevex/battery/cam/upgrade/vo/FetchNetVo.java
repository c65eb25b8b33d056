/*
 * Result holder for the app version call, narrowing the inherited response to
 * GetAppVersionResponse.
 */
package com.dortevex.battery.cam.upgrade.vo;

import com.dortevex.battery.cam.upgrade.net.GetAppVersionResponse;
import com.dortevex.cambase.vo.BaseVo;

public class FetchNetVo extends BaseVo {

    @Override
    public GetAppVersionResponse getResponse() {
        // Throws ClassCastException if a different response type was stored.
        return (GetAppVersionResponse) response;
    }

}
