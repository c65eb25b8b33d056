/*
 * Decides whether any device on a station has an alarm enabled for a given guard mode, then
 * reports the answer to the view. It loads the station's devices from the device manager and wraps
 * each one in CameraParams set to that mode. It stops at the first device that qualifies.
 */
package com.dortevex.battery.cam.guard.presenter;

import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;

import java.util.List;

public class GuardFragmentPresenterImpl implements GuardFragmentPresenter.Presenter {

    protected GuardFragmentPresenter.View view;

    public GuardFragmentPresenterImpl(GuardFragmentPresenter.View view) {
        this.view = view;
    }

    @Override
    public void isAlarm(String stationSn, int mode, boolean isAnim, String source) {
        List<QueryDeviceData> dataList = DataManager.getDeviceManager().getDeviceDataByStationSn(stationSn);
        // Stays false when the station has no devices (null or empty list) or when no device
        // qualifies.
        boolean isAlarm = false;
        if (dataList != null && !dataList.isEmpty()) {
            for (QueryDeviceData qdd : dataList) {
                CameraParams params = new CameraParams(qdd.params, qdd);
                // The mode passed in is applied to each params object before either alarm check is
                // read.
                params.setCurrentGuardType(mode);
                // Cameras count when either their own alarm or the station alarm is on, while
                // sensors count only for the station alarm; other device types never set the flag.
                // For example, with [sensor with station alarm off, camera with device alarm on],
                // the sensor is passed over and the loop breaks at the camera with true.
                if (qdd.device_type == QueryDeviceData.TYPE_DEVICE_CAMERA) {
                    if (params.isOpenDeviceAlarm() || params.isOpenStationAlarm()) {
                        isAlarm = true;
                        break;
                    }
                } else if (qdd.device_type == QueryDeviceData.TYPE_DEVICE_SENSOR) {
                    if (params.isOpenStationAlarm()) {
                        isAlarm = true;
                        break;
                    }

                }

            }
        }
        // Called once per isAlarm call, on the calling thread, with mode, isAnim and source passed
        // through unchanged.
        this.view.onAlarmListener(isAlarm, mode, isAnim, source);
    }
}
