/*
 * Server response whose data field holds the list of returned ParamData entries.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.ParamData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class ParamsResponse extends BaseResponse {
    public List<ParamData> data;
}
