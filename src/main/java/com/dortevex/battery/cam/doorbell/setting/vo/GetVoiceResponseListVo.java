/*
 * Turns the voice list held in the inherited response into QuickResponse items, copying the name,
 * link, id, device serial and key prefix, and deriving each local file path from the key prefix
 * and serial through SettingStorageUtil.
 */
package com.dortevex.battery.cam.doorbell.setting.vo;

import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;
import com.dortevex.battery.cam.doorbell.setting.model.ResponseVoiceData;
import com.dortevex.battery.cam.doorbell.setting.net.GetVoiceResponseListResponse;
import com.dortevex.battery.cam.doorbell.setting.util.SettingStorageUtil;
import com.dortevex.cambase.vo.BaseVo;

import java.util.ArrayList;
import java.util.List;

public class GetVoiceResponseListVo extends BaseVo {

    /**
     * 获取语音
     *
     * @param isReturnDefault 结果集是否去除默认语音
     */
    public List<QuickResponse> getDatas(boolean isReturnDefault) {
        List<QuickResponse> results = new ArrayList<>();
        // The inherited response is cast to GetVoiceResponseListResponse; a null data list gives
        // an empty result, not null.
        List<ResponseVoiceData> datas = ((GetVoiceResponseListResponse) response).data;
        if (null != datas) {
            for (ResponseVoiceData mResponseVoiceData : datas) {
                // When isReturnDefault is true, entries with voice_type 0 are dropped; otherwise
                // every entry is kept, in list order.
                if (isReturnDefault && mResponseVoiceData.voice_type == 0) {
                    continue;
                }

                String dsn = mResponseVoiceData.device_sn;
                String desc = mResponseVoiceData.desc;
                String keyPrefix = mResponseVoiceData.key_prefix;
                String url = mResponseVoiceData.voice_link;
                int voiceId = mResponseVoiceData.voice_id;

                // A new item is built for each entry, so results from separate calls share no
                // QuickResponse objects.
                QuickResponse response = new QuickResponse();
                response.setResponseName(desc);
                response.setUrl(url);
                response.setLocalPath(SettingStorageUtil.getLocalVoicePath(keyPrefix, dsn));
                response.setVoiceId(voiceId);
                response.setDeviceSn(dsn);
                response.key_prefix = keyPrefix;

                results.add(response);
            }
        }

        return results;
    }


}
