/*
 * Returns the inherited response as is, typed only as BaseResponse, with no conversion or extra
 * state.
 */
package com.dortevex.battery.cam.camera.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class HubUpdateDevsInfoVo extends BaseVo{

    @Override
    public BaseResponse getResponse(){
        return response;
    }
}
