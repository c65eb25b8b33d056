/*
 * Contract for handling the four device network events, one onEvent overload per event type;
 * DeviceNetManager implements each by enqueuing the matching request.
 */
package com.dortevex.battery.cam.camera.manager;

import com.dortevex.battery.cam.camera.event.AppUpdateHubInfoEvent;
import com.dortevex.battery.cam.camera.event.HubUpdateDevsInfoEvent;
import com.dortevex.battery.cam.camera.event.QuerySensorHistoryEvent;
import com.dortevex.battery.cam.camera.event.StationDeviceSnEvent;

public interface IDeviceNetManager {
    void onEvent(StationDeviceSnEvent event);
    void onEvent(HubUpdateDevsInfoEvent event);
    void onEvent(AppUpdateHubInfoEvent event);
    void onEvent(QuerySensorHistoryEvent event);
}
