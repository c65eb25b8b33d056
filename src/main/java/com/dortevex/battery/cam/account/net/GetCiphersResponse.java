/*
 * Reply of IAccountNet.getCiphers; data holds one GetCiphersData entry per returned item.
 */
package com.dortevex.battery.cam.account.net;

import com.dortevex.battery.cam.account.model.GetCiphersData;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class GetCiphersResponse extends BaseResponse {
    public List<GetCiphersData> data;
}
