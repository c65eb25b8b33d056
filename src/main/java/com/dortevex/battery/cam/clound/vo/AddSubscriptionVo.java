/*
 * Holds the subscription-start reply. getResponse returns the stored response without a cast, as a
 * plain BaseResponse.
 */
package com.dortevex.battery.cam.clound.vo;

import com.dortevex.cambase.network.BaseResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * 开通订阅 返回vo
 */

public class AddSubscriptionVo extends BaseVo {

    @Override
    public BaseResponse getResponse() {
        return response;
    }
}
