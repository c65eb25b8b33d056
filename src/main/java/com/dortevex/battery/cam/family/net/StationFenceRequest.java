/*
 * Body for the station fences call, carrying only a fence_state value beside the action.
 */
package com.dortevex.battery.cam.family.net;

import com.dortevex.cambase.network.BaseRequest;

public class StationFenceRequest extends BaseRequest {
    public int fence_state;

    public StationFenceRequest(String action, int fence_state) {
        super(action);
        this.fence_state = fence_state;
    }
}
