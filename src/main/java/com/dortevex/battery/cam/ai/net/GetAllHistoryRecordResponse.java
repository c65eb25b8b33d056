/*
 * Response of event/app/get_all_history_record, holding the returned events as a list of
 * EventData.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.monitor.model.EventData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetAllHistoryRecordResponse extends BaseResponse {
    public List<EventData> data;
}
