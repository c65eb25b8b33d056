/*
 * Response body whose data field holds the list of voice response entries, on top of the
 * BaseResponse fields.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.battery.cam.doorbell.setting.model.ResponseVoiceData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetVoiceResponseListResponse extends BaseResponse {
    public List<ResponseVoiceData> data;
}
