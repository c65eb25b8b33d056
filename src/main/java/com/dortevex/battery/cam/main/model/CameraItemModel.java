/*
 * Holds one camera's device data together with flags and counts filled in by callers; the
 * no-argument constructor leaves mQueryDeviceData null.
 */
package com.dortevex.battery.cam.main.model;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;

public class CameraItemModel {
    public QueryDeviceData mQueryDeviceData;
    public boolean isStationConnect;
    public boolean isOnLine;
    public boolean isPIROpen;
    public boolean isDataError ;
    public int mBatNum;
    public int mHisNum;

    public CameraItemModel(){

    }
    public CameraItemModel(QueryDeviceData queryDeviceData){
        this.mQueryDeviceData = queryDeviceData;
    }
}
