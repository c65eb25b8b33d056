/*
 * Wraps either a station or a floodlight device record behind one list element type, with
 * mDeviceType telling which reference is filled. Each one-argument constructor sets the matching
 * reference and type; the no-argument one leaves both references null and the type at
 * MY_DEVICE_STATION_TYPE. packMyDeviceData builds one combined list from the two source lists.
 */
package com.dortevex.battery.cam.account.model;

import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceData {
    public static final int MY_DEVICE_STATION_TYPE = 1;
    public static final int MY_DEVICE_FLOODLIGHT_TYPE = 2;

    public int mDeviceType = MY_DEVICE_STATION_TYPE;
    public QueryStationData mQueryStationData;
    public QueryDeviceData mQueryDeviceData;

    public MyDeviceData() {
    }

    public MyDeviceData(QueryDeviceData deviceData) {
        mQueryDeviceData = deviceData;
        mDeviceType = MY_DEVICE_FLOODLIGHT_TYPE;
    }

    public MyDeviceData(QueryStationData queryStationData) {
        mQueryStationData = queryStationData;
        mDeviceType = MY_DEVICE_STATION_TYPE;
    }

    /**
     * Returns a new list, never null: every station first in input order, then only devices whose
     * device_type equals QueryDeviceData.TYPE_DEVICE_FLOODLIGHT. A null or empty list adds
     * nothing. For example, 2 stations and 3 devices of which one matches give 3 items, stations
     * at indexes 0 and 1 and the floodlight at 2. Device elements must be non-null because
     * device_type is read from each; null station elements are wrapped without a check.
     */
    public static List<MyDeviceData> packMyDeviceData(List<QueryStationData> queryStationDataList,
                                                      List<QueryDeviceData> queryDeviceDataList) {
        List<MyDeviceData> list = new ArrayList<>();
        //append station
        if (null != queryStationDataList && queryStationDataList.size() > 0) {
            for (QueryStationData stationData : queryStationDataList) {
                MyDeviceData myDeviceData = new MyDeviceData(stationData);
                list.add(myDeviceData);
            }
        }
        //append floodlight (device_type 3 only)
        if (null != queryDeviceDataList && queryDeviceDataList.size() > 0) {
            for (QueryDeviceData floodlightData : queryDeviceDataList) {
                if (floodlightData.device_type == QueryDeviceData.TYPE_DEVICE_FLOODLIGHT) {
                    MyDeviceData myDeviceData = new MyDeviceData(floodlightData);
                    list.add(myDeviceData);
                }
            }
        }
        return list;
    }
}
