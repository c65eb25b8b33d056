package com.dortevex.battery.cam.logging.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Result of an app log upload (app/logging/upload_log).
 */
public class AppLogVo extends BaseVo {
    @Override
    public BaseResponse getResponse() {
        return super.getResponse();
    }
}
