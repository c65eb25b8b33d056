/*
 * Reply to unauthorize, whose data lists the FamilyPermision records the server returns.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.FamilyPermision;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class UnauthorizeResponse extends BaseResponse {
    public List<FamilyPermision> data;
}
