/*
 * Checks, with no network, the rules CameraParams, DeviceParam, QueryStationData and DeviceInfo
 * apply. Action strings are built by DeviceParam's static setters and read back by its getters or
 * through CameraParams. Battery levels are read from a param, a station is written to a Parcel and
 * read back, and DeviceInfo lists are sorted by their natural order. Each test builds its own
 * objects through params() and device().
 */
package com.dortevex.battery.cam.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the binder models carry for the rest of the app: a mode's action flags, the battery
 * level, the parcel form of a station and the order of its devices.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderModelRulesTest {

    /**
     * Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; with no arguments
     * CameraParams gets an empty list and an empty QueryDeviceData.
     */
    private static CameraParams params(DeviceParam... list) {
        return new CameraParams(new ArrayList<>(Arrays.asList(list)), new QueryDeviceData());
    }

    @Test
    public void modeActionTogglesAreIndependentAndKeepTheGuardType() {
        CameraParams params = params();
        // The guard type is set before the toggles, and openNotification returns the resulting
        // action string, which is reused below.
        params.setCurrentGuardType(3);
        params.openRecord(true);
        String value = params.openNotification(false);
        assertTrue(params.isOpenRecord());
        assertFalse(params.isOpenNotification());

        // What GuardCameraSettingActivity saves: guard type first, then each toggle.
        value = DeviceParam.setGuardType(value, 4);
        // Each static toggle takes an action string and returns a new one with only its own flag
        // changed, so record and notification survive the alarm toggles.
        value = DeviceParam.openDeviceAlarm(value, true);
        value = DeviceParam.openStationAlarm(value, false);
        assertTrue(DeviceParam.isOpenRecord(value));
        assertFalse(DeviceParam.isOpenNotification(value));
        assertTrue(DeviceParam.isOpenDeviceAlarm(value));
        assertFalse(DeviceParam.isOpenHomebaseAlarm(value));
        // The guard type sits in the low byte of the decimal action value: parsing it and masking
        // with 0xFF gives 4 back.
        assertEquals(4, Integer.parseInt(value) & 0xFF);
        // Setting 63 and then 4 gives the same string, so setGuardType replaces the old type
        // instead of merging bits with it.
        assertEquals(value, DeviceParam.setGuardType(DeviceParam.setGuardType(value, 63), 4));
    }

    @Test
    public void sensorFlagsReadWhatTheSensorSaveWrites() {
        // GuardDeviceActivity saves a sensor through openNotification and openStationAlarm.
        String action = DeviceParam.openStationAlarm(DeviceParam.openNotification("0", true), true);
        // The sensor's param carries the action built above, and CameraParams reads it under guard
        // type 0.
        DeviceParam away = new DeviceParam("sn", 1239, action);
        CameraParams params = params(away);
        params.setCurrentGuardType(0);
        assertTrue(params.isOpenSensorPushNotification());
        assertTrue(params.isOpenSensorHomebaseAlarm());
        // Changing param_value on the same DeviceParam changes what params reports, so
        // CameraParams reads the entries of the list it was given.
        away.param_value = DeviceParam.openNotification(action, false);
        assertFalse(params.isOpenSensorPushNotification());
    }

    @Test
    public void batteryLevelIndexesTheSixIconsAndMarksUnreadableValues() {
        // The results are icon indices 0..5: "100" gives 5, "55" gives 2 and "5" gives 0, while
        // getBatteryValue keeps the raw 5. Text that is no number, or no battery param at all,
        // gives -1.
        assertEquals(5, params(new DeviceParam("sn", 1101, "100")).getBatteryLev());
        assertEquals(0, params(new DeviceParam("sn", 1101, "5")).getBatteryLev());
        assertEquals(5, params(new DeviceParam("sn", 1101, "5")).getBatteryValue());
        assertEquals(2, params(new DeviceParam("sn", 1101, "55")).getBatteryLev());
        assertEquals(-1, params(new DeviceParam("sn", 1101, "n/a")).getBatteryLev());
        assertEquals(-1, params().getBatteryLev());
    }

    @Test
    public void stationSurvivesAParcelWithItsDevicesAndMember() {
        QueryStationData station = new QueryStationData();
        station.station_sn = "T8001000000000001";
        station.devices = new ArrayList<>(Arrays.asList(device("T8111", 1, 1, 20), device("T8900", 2, 2, 30)));
        station.member = new QueryFamilyMember();
        station.member.member_type = 2;
        station.member.action_user_name = "owner";
        station.isOnline = true;

        // The rewind with setDataPosition(0) is needed because reading starts at the parcel's
        // current position, which is at the end after the write.
        Parcel parcel = Parcel.obtain();
        station.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        QueryStationData copy = QueryStationData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, copy.devices.size());
        // The second device has both type and channel 2, so getDeviceInfo(2) finds it either way.
        assertEquals("T8900", copy.getDeviceInfo(2).device_sn);
        assertEquals(QueryDeviceData.TYPE_DEVICE_SENSOR, copy.getDeviceInfo(2).device_type);
        assertEquals("owner", copy.member.action_user_name);
        assertTrue(copy.isOnline);
    }

    @Test
    public void devicesSortByTypeThenNewestBinding() {
        // A lower device_type sorts first and, within a type, the larger bind_time. The cameras
        // (type 1) come before the sensor (type 2) even though its bind_time 50 is the largest,
        // and bind 40 comes before bind 10.
        List<DeviceInfo> devices = new ArrayList<>(Arrays.asList(
                device("sensor", 2, 3, 50), device("old camera", 1, 1, 10), device("new camera", 1, 2, 40)));
        Collections.sort(devices);
        assertEquals("new camera", devices.get(0).device_sn);
        assertEquals("old camera", devices.get(1).device_sn);
        assertEquals("sensor", devices.get(2).device_sn);
    }

    private static DeviceInfo device(String sn, int type, int channel, int bindTime) {
        DeviceInfo info = new DeviceInfo();
        info.device_sn = sn;
        info.device_type = type;
        info.device_channel = channel;
        info.bind_time = bindTime;
        return info;
    }
}
