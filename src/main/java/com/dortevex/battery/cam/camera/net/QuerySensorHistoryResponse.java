/*
 * Typed reply to IDeviceNet.getSensorHistory, adding a data list of DoorSensorStatus entries to
 * BaseResponse.
 */
package com.dortevex.battery.cam.camera.net;

import com.dortevex.battery.cam.camera.model.DoorSensorStatus;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QuerySensorHistoryResponse extends BaseResponse {
    public List<DoorSensorStatus> data;
}
