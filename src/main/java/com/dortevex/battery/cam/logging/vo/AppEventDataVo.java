/*
 * Value object whose getResponse override only hands back what BaseVo returns.
 */
package com.dortevex.battery.cam.logging.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class AppEventDataVo extends BaseVo {

    @Override
    public BaseResponse getResponse(){ return super.getResponse();}
}
