package com.dortevex.battery.cam.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.cambase.storage.Storage;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What a returning user's phone holds: the station and device lists the app cached in its last
 * session, which the data managers load when they start. Also opens a screen from the intent its
 * start() sent.
 */
public final class CachedDevices {

    public static final String STATION_SN = "T8010P0000000001";

    private CachedDevices() {
    }

    /**
     * A station with one device on channel 0; params are pairs of type and value.
     */
    public static QueryDeviceData cache(String deviceSn, int deviceType, String... params) {
        Gson gson = new Gson();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            list.append(i == 0 ? "" : ",").append("{\"param_type\":").append(params[i])
                    .append(",\"param_value\":\"").append(params[i + 1]).append("\"}");
        }
        String conn = "{\"app_conn\":\"init\",\"p2p_did\":\"did\",\"station_sn\":\"" + STATION_SN + "\"}";
        QueryDeviceData device = gson.fromJson("{\"device_sn\":\"" + deviceSn + "\",\"station_sn\":\"" + STATION_SN
                + "\",\"device_type\":" + deviceType + ",\"device_name\":\"Porch\",\"main_sw_version\":\"2.1.0.0\",\"status\":1,\"params\":[" + list
                + "],\"member\":{\"member_type\":2},\"station_conn\":" + conn + "}", QueryDeviceData.class);
        QueryStationData station = gson.fromJson("{\"station_sn\":\"" + STATION_SN + "\",\"station_name\":\"Home\",\"main_sw_version\":\"2.1.0.0\","
                + "\"app_conn\":\"init\",\"p2p_did\":\"did\",\"status\":1,\"member\":{\"member_type\":2},\"params\":[],\"devices\":[]}", QueryStationData.class);
        String user = AnkerAccountManager.getInstance().getUserId();
        DeviceDataManager.release();
        StationDataManager.release();
        Storage.put("EufySecurity.Station", user, new ArrayList<>(Collections.singletonList(station)));
        Storage.put("EufySecurity.Device", user, new ArrayList<>(Arrays.asList(device)));
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && StationDataManager.getInstance().getStationData(STATION_SN) == null; ) {
            idle();
        }
        return device;
    }

    /**
     * The screen the user starts from.
     */
    public static Activity launcher() {
        try {
            // ButterKnife's click debouncer re-enables itself through a main-thread post; a test
            // that ended before that post ran leaves it blocked for the tests after it.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A tap, and the main-thread work it posts.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static <T extends Activity> T openFrom(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
