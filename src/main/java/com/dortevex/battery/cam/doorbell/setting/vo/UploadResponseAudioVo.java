/*
 * Reads the result of an audio upload from the inherited response, cast to
 * UploadResponseAudioResponse.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.battery.cam.doorbell.setting.net.UploadResponseAudioResponse;
import com.dortevex.cambase.vo.BaseVo;

public class UploadResponseAudioVo  extends BaseVo {

    public boolean isSuccuss(){
        return response.isSuccess();
    }

    /**
     * Returns the data's key_prefix, or null when the response, its data or the prefix is missing.
     */
    public String getVideoKey(){
        if(response==null){
            return null;
        }

        if(((UploadResponseAudioResponse)response).data==null){
            return null;
        }

        if(((UploadResponseAudioResponse)response).data.key_prefix==null){
            return null;
        }

        return ((UploadResponseAudioResponse)response).data.key_prefix;
    }

    /**
     * Returns 0 when the response or its data is missing, so that case looks the same as a real id
     * of 0.
     */
    public int getVoiceId(){
        if(response==null){
            return 0;
        }

        if(((UploadResponseAudioResponse)response).data==null){
            return 0;
        }

        return ((UploadResponseAudioResponse)response).data.voice_id;
    }


    /**
     * Returns data.url, falling back to null in the same cases as getVideoKey.
     */
    public String getVideoUrl(){
        if(response==null){
            return null;
        }

        if(((UploadResponseAudioResponse)response).data==null){
            return null;
        }

        if(((UploadResponseAudioResponse)response).data.url==null){
            return null;
        }

        return ((UploadResponseAudioResponse)response).data.url;

    }

}
