/*
 * Reply of validateEmail and resendActiveEmail, with a BoolData result in data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.BoolData;
import com.dortevex.cambase.network.BaseResponse;

public class ValidateResponse extends BaseResponse {
    public BoolData data;
}
