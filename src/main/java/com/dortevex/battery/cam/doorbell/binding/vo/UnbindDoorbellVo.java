/*
 * A BaseVo with no fields of its own; getResponse simply returns the inherited response field.
 */
package com.dortevex.battery.cam.doorbell.binding.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

public class UnbindDoorbellVo extends BaseVo {
    public UnbindDoorbellVo() {
    }
    @Override
    public BaseResponse getResponse(){
        return this.response;
    }
}
