/*
 * One door sensor history entry, delivered in QuerySensorHistoryResponse's data list.
 */
package com.dortevex.battery.cam.camera.model;

public class DoorSensorStatus {

    public String status;
    public int create_time;
    public int trigger_time;

}
