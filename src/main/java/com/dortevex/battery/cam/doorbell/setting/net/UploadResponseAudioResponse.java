/*
 * Response of the upload call whose data field holds the new voice id, URL and key prefix.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.battery.cam.doorbell.setting.model.UploadVoiceResponseData;
import com.dortevex.cambase.network.BaseResponse;

public class UploadResponseAudioResponse extends BaseResponse {
    public UploadVoiceResponseData data;
}
