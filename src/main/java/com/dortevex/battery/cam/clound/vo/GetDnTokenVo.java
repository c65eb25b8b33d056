/*
 * Holds the cloud token reply. getResponse casts the stored response to DnTokenResponse and fails
 * on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.DnTokenResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 云端Token 返回vo
 */

public class GetDnTokenVo extends BaseVo {

    @Override
    public DnTokenResponse getResponse() {
        return (DnTokenResponse) response;
    }
}
