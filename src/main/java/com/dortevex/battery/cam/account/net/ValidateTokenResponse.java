/*
 * Reply of IAccountNet.validateToken, whose GET sends no body, with ValidateTokenData held in
 * data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.ValidateTokenData;
import com.dortevex.cambase.network.BaseResponse;

public class ValidateTokenResponse extends BaseResponse {
    public ValidateTokenData data;
}
