/*
 * Response of files/app/get_uptokens, returning its tokens as a list of UpTokenData entries.
 */
package com.dortevex.battery.cam.ai.net;

import com.dortevex.battery.cam.ai.model.UpTokenData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetUptokensResponse extends BaseResponse {
    public List<UpTokenData> data;
}
