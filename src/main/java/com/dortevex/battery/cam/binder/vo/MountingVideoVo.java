/*
 * Exposes the inherited response cast to MountingVideoResponse. A mismatched stored type fails
 * with ClassCastException inside getResponse.
 */
package com.dortevex.battery.cam.binder.vo;

import com.dortevex.battery.cam.binder.net.MountingVideoResponse;
import com.dortevex.cambase.vo.BaseVo;

public class MountingVideoVo extends BaseVo {

    @Override
    public MountingVideoResponse getResponse() {
        return (MountingVideoResponse) response;
    }
}
