/*
 * Response holder for event uploads; getResponse simply returns what BaseVo provides.
 */
package com.dortevex.battery.cam.logging.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class EventVo extends BaseVo {
    @Override
    public BaseResponse getResponse() {
        return super.getResponse();
    }
}
