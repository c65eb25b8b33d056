package com.dortevex.battery.cam.main.model;

import java.util.List;

/**
 * A station's status report as the home base sends it over P2P (APP_CMD_CAMERA_INFO): the list of
 * its status params.
 */
public class StationStatus {
    public List<StatusParam> params;
}
