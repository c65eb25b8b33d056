/*
 * Returned by getPermissions; data holds FamilyPermision records, the same type
 * UnauthorizeResponse returns.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.battery.cam.family.model.FamilyPermision;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

// query permissions for a specified device.
public class QueryStationPermissionResponse extends BaseResponse {
    public List<FamilyPermision> data;
}
