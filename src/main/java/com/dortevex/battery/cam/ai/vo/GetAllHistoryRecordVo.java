package com.dortevex.battery.cam.ai.vo;

import com.dortevex.battery.cam.ai.net.GetAllHistoryRecordResponse;
import com.dortevex.cambase.vo.BaseVo;

/**
 * Posted with the reply of event/app/get_all_history_record; refresh tells a reload (replace the list) from a load-more (append).
 */
public class GetAllHistoryRecordVo extends BaseVo {
    public boolean refresh;

    public GetAllHistoryRecordVo(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public GetAllHistoryRecordResponse getResponse() {
        return (GetAllHistoryRecordResponse) response;
    }
}
