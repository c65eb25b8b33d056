/*
 * Describes an upload: the local audio file path, the text content and the device serial, which
 * VDBSettingsNetManager.uploadAudio turns into multipart parts.
 */
package com.dortevex.battery.cam.doorbell.setting.net;

import com.dortevex.cambase.network.BaseRequest;

public class UploadResponseAudioRequest extends BaseRequest {
    public String file_path;
    public String reponse_contet;
    public String device_sn;

    public UploadResponseAudioRequest(String reqId, String file_path, String reponse_contet, String device_sn) {
        super(reqId);
        this.file_path = file_path;
        this.reponse_contet = reponse_contet;
        this.device_sn = device_sn;
    }
}
