/*
 * Reply of IAccountNet.getParams; data holds the PassportParam list that modifyParams can send
 * back.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.PassportParam;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class PassportParamsResponse extends BaseResponse {
    public List<PassportParam> data;
}
