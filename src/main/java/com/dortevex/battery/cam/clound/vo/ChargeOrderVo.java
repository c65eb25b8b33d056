/*
 * Holds the order-payment reply. getResponse returns the stored response without a cast, as a
 * plain BaseResponse.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 支付订单 返回vo
 */

public class ChargeOrderVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
