/*
 * Exercises the shared data singletons the app reads device state from. The first test round-trips
 * a Wi-Fi level and a saved frame per serial through DataManager. The second stores two cipher
 * entries that share an id and looks each one up by owner. The third drives the station and device
 * managers against a cloud session and checks that a status event's value survives a device
 * reload. These singletons persist across tests in one JVM, so the third test clears them before
 * it starts.
 */
package com.dortevex.battery.cam.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.GetCiphersData;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.main.model.StationStatus;
import com.dortevex.battery.cam.main.model.StatusParam;
import com.dortevex.battery.cam.zmedia.P2PConnection.event.StationStatusEvent;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.FaceDataManager;
import com.dortevex.cambase.log.MLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The per-device caches that the device list and the live view read, and the cipher keys that
 * encrypted recordings are played with.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lastFrameAndWifiLevelAreKeptPerDevice() throws Exception {
        MLog.init("DataManagerTest", null, MLog.DEBUG);
        DataManager data = DataManager.getInstance();
        // -1 comes back when no level is cached for a serial. The check on T8010P2 below shows
        // that levels are kept per serial.
        assertEquals(-1, data.getCacheWifiLevel(app, "T8010P1"));
        data.setCacheWifiLevel(app, "T8010P1", 2);
        assertEquals(2, data.getCacheWifiLevel(app, "T8010P1"));
        assertEquals(-1, data.getCacheWifiLevel(app, "T8010P2"));

        assertNull(data.getCacheBitmapPath(app, "T8010P1"));
        // The frame is saved off the calling thread, so its path appears only some time later.
        data.cutBitmap(Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888), app, "T8010P1");
        String path = null;
        // Polls up to 50 times at 100 ms, about 5 seconds, before the null check fails.
        for (int i = 0; i < 50 && path == null; i++) {
            Thread.sleep(100);
            path = data.getCacheBitmapPath(app, "T8010P1");
        }
        assertNotNull(path);
        assertTrue(new File(path).length() > 0);

        // Removing the path also deletes the saved file, as the exists check below confirms.
        data.removeCacheBitmapPath(app, "T8010P1");
        data.removeCacheWifiLevel(app, "T8010P1");
        assertFalse(new File(path).exists());
        assertNull(data.getCacheBitmapPath(app, "T8010P1"));
        assertEquals(-1, data.getCacheWifiLevel(app, "T8010P1"));
    }

    @Test
    public void cipherKeysAreFoundByIdAndOwner() {
        MLog.init("DataManagerTest", null, MLog.DEBUG);
        GetCiphersData mine = new GetCiphersData();
        mine.cipher_id = 7;
        mine.user_id = "owner-1";
        mine.private_key = "key-7";
        GetCiphersData shared = new GetCiphersData();
        shared.cipher_id = 7;
        shared.user_id = "owner-2";
        shared.private_key = "key-7b";
        FaceDataManager faces = DataManager.getFaceDataManager();
        // Both entries share cipher id 7, so the lookup has to match the owner as well. The second
        // argument is passed as null here.
        faces.putCiphers(Arrays.asList(mine, shared), null);
        assertEquals("key-7", faces.getCipherPriKey(7, "owner-1"));
        assertEquals("key-7b", faces.getCipherPriKey(7, "owner-2"));
        // An id with no entry gives null rather than the key of another id.
        assertNull(faces.getCipherPriKey(8, "owner-1"));
    }

    @Test
    public void aLoneCameraKeepsItsBatteryLevelWhenTheListReloads() throws Exception {
        // Clears stations and devices that earlier tests in this JVM left behind, so the waits
        // below see only this test's data.
        DataManager.getInstance().removeAllData();
        CloudSession cloud = CloudSession.start();
        try {
            cloud.signInWithStation("T8010N0000000077");
            cloud.addCamera("T8010N0000000077", "T8113N0000000077", "Porch");
            DataManager.getStationManager().queryStations();
            // The station query answers asynchronously, so the test waits until this station is
            // cached before sending its status.
            CloudSession.waitFor(() -> DataManager.getStationManager().getStationData("T8010N0000000077") != null);
            // The home base reports the battery of its camera on channel 0.
            StatusParam battery = new StatusParam();
            battery.station_sn = "T8010N0000000077";
            battery.param_type = 1101;
            battery.param_value = "42";
            // Channel 0 is the one the comment above names for the base's camera.
            StationStatusEvent status = new StationStatusEvent("T8010N0000000077", 0);
            status.stationStatus = new StationStatus();
            status.stationStatus.params = new ArrayList<>(Arrays.asList(battery));
            // The status arrives before the device list is fetched, so the assertion shows that
            // the reload keeps the reported value.
            DataManager.getDeviceManager().onStationStatusEvent(status);
            DataManager.getDeviceManager().queryDevices();
            CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData("T8113N0000000077") != null);
            String level = null;
            List<DeviceParam> params = DataManager.getDeviceManager().getDeviceData("T8113N0000000077").params;
            // Scans all params and keeps the last match for 1101. A null list leaves level null,
            // and the assertion then fails.
            for (int i = 0; params != null && i < params.size(); i++) {
                if (params.get(i).param_type == 1101) level = params.get(i).param_value;
            }
            assertEquals("42", level);
        } finally {
            // Stops the session even when an assertion fails, so a later test can start its own.
            cloud.stop();
        }
    }
}
