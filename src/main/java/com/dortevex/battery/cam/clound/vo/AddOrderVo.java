/*
 * Holds the add-order reply. getResponse casts the stored response to AddOrderResponse and throws
 * ClassCastException on any other type.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.battery.cam.clound.net.AddOrderResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 添加订单 返回vo
 */

public class AddOrderVo extends BaseVo {

    @Override
    public AddOrderResponse getResponse() {
        return (AddOrderResponse) response;
    }
}
