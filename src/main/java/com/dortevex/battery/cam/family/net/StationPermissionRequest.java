/*
 * Body for adding permissions, batching SimplePermissionRequest entries, each naming a device, a
 * user and a permission value.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

public class StationPermissionRequest extends BaseRequest {
    public List<SimplePermissionRequest> permissions;

    public StationPermissionRequest(String action, List<SimplePermissionRequest> permissions) {
        super(action);
        this.permissions = permissions;
    }

}
