/*
 * Response of the add-order call; its data field holds the returned OrderInfo.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.OrderInfo;
import com.dortevex.cambase.network.BaseResponse;

public class AddOrderResponse extends BaseResponse {
    public OrderInfo data;
}
