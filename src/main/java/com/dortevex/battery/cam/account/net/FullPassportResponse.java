/*
 * Full profile reply shared by getProfile, updateProfile and uploadAvatar, held in data.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.FullPassportData;
import com.dortevex.cambase.network.BaseResponse;

public class FullPassportResponse extends BaseResponse {
    public FullPassportData data;
}
