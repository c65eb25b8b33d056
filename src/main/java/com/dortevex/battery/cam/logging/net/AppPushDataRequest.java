/*
 * Body for ILoggingNet.uploadPushEvent, holding a batch of push records together with the
 * BaseLogRequest device details.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.AppPushData;

import java.util.List;

public class AppPushDataRequest extends BaseLogRequest {
    public List<AppPushData> app_push_data_list;

    public AppPushDataRequest(String transaction, List<AppPushData> app_push_data_list) {
        super(transaction);
        // Keeps the caller's list reference, not a copy.
        this.app_push_data_list = app_push_data_list;
    }
}
