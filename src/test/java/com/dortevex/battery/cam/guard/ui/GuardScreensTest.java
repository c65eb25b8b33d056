/*
 * Opens guard screens and geofencing receivers directly, with the intent or extras their callers
 * in the app pass, and checks the branch taken when input is missing or unknown. Each test starts
 * from ScreenSteps.freshState and a new CloudSession, which the @After method stops again. Tests
 * that need a station call station(), which puts one straight into the station manager instead of
 * loading it through the cloud. ScreenSteps.open starts an activity, follow returns the screen a
 * given activity started, and click taps a view by id.
 */
package com.dortevex.battery.cam.guard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dortevex.battery.cam.binder.ScreenSteps.click;
import static com.dortevex.battery.cam.binder.ScreenSteps.follow;
import static com.dortevex.battery.cam.binder.ScreenSteps.nextName;
import static com.dortevex.battery.cam.binder.ScreenSteps.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.ScreenSteps;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.guard.geofence.BootCompleteReceiver;
import com.dortevex.battery.cam.guard.geofence.GeofenceMonitor;
import com.dortevex.battery.cam.guard.geofence.GeofenceTransitionListener;
import com.dortevex.battery.cam.guard.geofence.GeofenceTransitionsReceiver;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.guard.model.GeofencingMapConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Branches of the guard screens that GuardFlowsTest does not take (no stations, a mode without a
 * name, an unknown device, no Play services, renaming from the summary), the old schedule screen,
 * and the geofencing receivers, each opened the way its caller in the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardScreensTest {

    /**
     * Shared by station(), config() and the fence's request id, so screens, config and fence all
     * name the same station.
     */
    private static final String STATION_SN = "T8010P1234567890";

    /** The app's calls go to the cloud stand-in. */
    private CloudSession cloud;

    /**
     * The screen state is reset before the cloud session starts, so each test begins with a new
     * session.
     */
    @Before
    public void freshState() throws Exception {
        ScreenSteps.freshState();
        cloud = CloudSession.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * One online station with a single camera on channel 0 and an empty params list, registered
     * with the station manager so screens that look the serial up find it.
     */
    private static QueryStationData station() {
        QueryStationData station = new QueryStationData();
        station.station_sn = STATION_SN;
        station.station_name = "Home base";
        station.app_conn = "conn";
        station.p2p_did = "did";
        station.member = new QueryFamilyMember();
        station.member.member_type = 2;
        DeviceInfo camera = new DeviceInfo();
        camera.device_sn = "T8111000000001";
        camera.device_type = 1;
        camera.device_channel = 0;
        station.devices = new ArrayList<>();
        station.devices.add(camera);
        station.params = new ArrayList<>();
        station.isOnline = true;
        DataManager.getStationManager().putStationData(station);
        return station;
    }

    /**
     * A geofencing config for the same station with a map point and address and no devices, passed
     * to screens as the "GeofencingConfig" parcelable extra.
     */
    private static GeofencingConfig config() {
        GeofencingConfig config = new GeofencingConfig();
        config.stationSN = STATION_SN;
        config.nameLocation = "Cottage";
        config.mapConfig = new GeofencingMapConfig(51.5, -0.12, 1, "Main street 1");
        config.devices = new ArrayList<>();
        return config;
    }

    @Test
    public void guardTabWithoutStationsOffersAddingADevice() {
        Activity host = open(AddDeviceActivity.class);
        // A null serial leaves the guard screen without a station.
        GuardActivity.start(host, null);
        Activity guard = follow(host);
        ViewFlipper pages = guard.findViewById(R.id.view_flipper);
        // Child 0 of the flipper is the page that offers adding a device.
        assertEquals(0, pages.getDisplayedChild());
        click(guard, R.id.add_device_btn);
        assertEquals(AddDeviceActivity.class.getName(), nextName(guard));
    }

    @Test
    public void newModeNeedsANameBeforeNext() {
        station();
        // ADD_MODE true opens the editor for a new mode, titled with mode_create_mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditModeActivity.class)
                .putExtra(EditModeActivity.ADD_MODE, true).putExtra(EditModeActivity.STATION_SN, STATION_SN);
        Activity edit = open(EditModeActivity.class, intent);
        TextView save = edit.findViewById(R.id.save_btn);
        // No error shows before a name is typed, and save stays disabled while the name field is
        // empty.
        assertEquals(View.GONE, edit.findViewById(R.id.name_error).getVisibility());
        assertEquals(edit.getString(R.string.mode_create_mode), ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertFalse(save.isEnabled());
        ((EditText) edit.findViewById(R.id.mode_name)).setText("Night");
        // Typing any name is enough to enable save.
        assertTrue(save.isEnabled());
    }

    @Test
    public void deviceModeSettingsNeedAKnownDevice() {
        Activity host = open(AddDeviceActivity.class);
        // A serial the app does not know makes the camera settings screen finish as soon as it
        // opens.
        GuardCameraSettingActivity.start(host, 0, "unknown", false);
        assertTrue(follow(host).isFinishing());
        // The sensor settings screen sets its home-settings title before it finishes for the same
        // unknown serial, so the title is read from a finishing screen.
        GuardSensorSettingActivity.start(host, 1, "unknown", false);
        Activity sensor = follow(host);
        assertEquals(sensor.getString(R.string.mode_home_settings), ((TextView) sensor.findViewById(R.id.title)).getText().toString());
        assertTrue(sensor.isFinishing());
    }

    @Test
    public void oldScheduleScreenShowsTheGuideOnFirstVisit() {
        station();
        Activity host = open(AddDeviceActivity.class);
        ScheduleActivity.start(host, STATION_SN);
        Activity schedule = follow(host);
        // On the first visit the old schedule screen starts the guide itself, and the guide stays
        // open.
        Activity guide = follow(schedule);
        assertTrue(guide instanceof ScheduleGuideActivity);
        assertFalse(guide.isFinishing());
    }

    @Test
    public void geofencingLaunchWithoutPlayServicesFinishes() {
        station();
        // This test installs no Play services package, unlike GuardFlowsTest's setUp, so the
        // launch screen finishes at once.
        Activity launch = open(GeofencingLaunchActivity.class, new Intent(RuntimeEnvironment.getApplication(), GeofencingLaunchActivity.class)
                .putExtra("station_sn", STATION_SN));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void renamingFromTheSummaryReturnsTheConfig() {
        // canNext false marks a rename started from the summary: next then returns RESULT_OK with
        // the edited config instead of going on to the away step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeofencingNameLocationActivity.class)
                .putExtra("canNext", false).putExtra("GeofencingConfig", config());
        Activity name = open(GeofencingNameLocationActivity.class, intent);
        ((EditText) name.findViewById(R.id.mode_geofencing_name_location_input)).setText("Office");
        click(name, R.id.next_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        GeofencingConfig result = shadowOf(name).getResultIntent().getParcelableExtra("GeofencingConfig");
        // The returned config holds the new name in place of "Cottage".
        assertEquals("Office", result.nameLocation);
    }

    @Test
    public void geofenceBroadcastsAreDispatchedPerTriggeringFenceAndBootIsIgnored() {
        // The boot broadcast is delivered first and must return without throwing; the listener is
        // registered only after it.
        new BootCompleteReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        StringBuilder calls = new StringBuilder();
        GeofenceTransitionListener listener = new GeofenceTransitionListener() {
            @Override public void onEnter(String requestId, Location location) { calls.append("enter ").append(requestId); }
            @Override public void onExit(String requestId, Location location) { calls.append("exit"); }
            @Override public void onDwell(String requestId, Location location) { calls.append("dwell"); }
        };
        // GeofenceMonitor.get() returns a shared monitor, so the listener is unregistered again
        // before the assertion.
        GeofenceMonitor.get().registerGeofenceTransitionListener(listener);
        // What Play services broadcasts: the transition, the fences it concerns and where the phone is.
        Intent event = new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER);
        // This first broadcast has a transition but no fence list or location, and the final
        // string shows it calls no listener method.
        new GeofenceTransitionsReceiver().onReceive(RuntimeEnvironment.getApplication(), event);
        // The request id is the station serial, which is what onEnter receives.
        Geofence fence = new Geofence.Builder().setRequestId(STATION_SN).setCircularRegion(47.5, 8.5, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build();
        ArrayList<byte[]> fences = new ArrayList<>();
        // The fence goes into the extra as the bytes of its SafeParcelable form, as a list of byte
        // arrays.
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
        event.putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("fused"));
        // With the fence list and triggering location added, the same ENTER broadcast calls
        // onEnter for the one fence.
        new GeofenceTransitionsReceiver().onReceive(RuntimeEnvironment.getApplication(), event);
        GeofenceMonitor.get().unregisterGeofenceTransitionListener(listener);
        // Exactly one enter with the serial: no exit or dwell call, and the earlier broadcasts
        // added nothing.
        assertEquals("enter " + STATION_SN, calls.toString());
    }
}
