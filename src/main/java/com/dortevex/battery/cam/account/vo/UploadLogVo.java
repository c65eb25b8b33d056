/*
 * Result holder whose getResponse returns the inherited response field unchanged, typed only as
 * BaseResponse.
 */
package com.dortevex.battery.cam.account.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class UploadLogVo extends BaseVo {
    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
