/*
 * Reply shared by register, login, thirdLogin and autoLogin, with SimplePassportData in data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.cambase.network.BaseResponse;

public class SimplePassportResponse extends BaseResponse {
    public SimplePassportData data;
}
