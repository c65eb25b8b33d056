/*
 * Reply of IAccountNet.estimateDomain, whose single data object holds the estimate's result.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.EstimateDomainData;
import com.dortevex.cambase.network.BaseResponse;

public class EstimateDomainResponse extends BaseResponse {
    public EstimateDomainData data;
}
