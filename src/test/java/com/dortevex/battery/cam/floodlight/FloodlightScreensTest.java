/*
 * Robolectric tests, with shadowed native media classes, for the floodlight's screens. Some tests
 * open a screen against the device that setUp caches through CachedDevices; others sign into a
 * CloudSession back end seeded with station and camera records and reach the screens from the main
 * list. ShadowZMediaJNI is primed per test with Wi-Fi networks in range, device addresses, a
 * standby device and the server to reach. Results are read from views, from DataManager's device
 * data, or from a LightStatusEvent caught by onLightStatus. setUp registers the instance on the
 * default EventBus and tearDown unregisters it, and each CloudSession test stops its session.
 */
package com.dortevex.battery.cam.floodlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.camera.CachedDevices;
import com.dortevex.battery.cam.floodlight.event.LightStatusEvent;
import com.dortevex.battery.cam.floodlight.model.WifiSendForFloodlight;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightActivity;
import com.dortevex.battery.cam.floodlight.ui.AddFloodlightSuccessActivity;
import com.dortevex.battery.cam.floodlight.ui.AudioSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.ChangeWifiActivity;
import com.dortevex.battery.cam.floodlight.ui.ChangeWifiDialog;
import com.dortevex.battery.cam.floodlight.ui.ConnectivityTestActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightDeviceInfoActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightNameSetActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.FloodlightStorageActivity;
import com.dortevex.battery.cam.floodlight.ui.InstallationActivity;
import com.dortevex.battery.cam.floodlight.ui.LightMotionDetectionSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.LightScheduleActivity;
import com.dortevex.battery.cam.floodlight.ui.LightScheduleAddActivity;
import com.dortevex.battery.cam.floodlight.ui.LightSettingsActivity;
import com.dortevex.battery.cam.floodlight.ui.TimeSettingActivity;
import com.dortevex.battery.cam.settings.model.TimeZoneModel;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;

import device.ShadowMagicJNI;
import device.ShadowMp4JNI;
import device.ShadowZMediaJNI;

/**
 * The floodlight's screens, each started the way the app starts it, against the cached device
 * list and the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZMediaJNI.class, ShadowMagicJNI.class, ShadowMp4JNI.class})
public class FloodlightScreensTest {

    // Serial of the floodlight under test. The device-info and change-Wi-Fi tests also use it as
    // the station serial, because a floodlight is its own station there.
    private static final String SN = "T8420P0000000001";
    // Launcher activity built in setUp; the cached-device tests use it as the parent that starts
    // each screen.
    private Activity app;
    // Last LightStatusEvent received. JUnit 4 makes a new instance for each test, so it starts as
    // null in every test.
    private LightStatusEvent lightStatus;

    // Receives events only between setUp's register and tearDown's unregister.
    @Subscribe
    public void onLightStatus(LightStatusEvent event) {
        lightStatus = event;
    }

    @Before
    public void setUp() {
        // Caches the device with type 3, the type the cloud tests give a floodlight record, plus
        // one parameter pair.
        CachedDevices.cache(SN, 3, "1403", "0");
        app = CachedDevices.launcher();
        // Paired with tearDown, so a finished test's instance does not stay subscribed to the
        // shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void settingsShowDeviceAndLeadToLightSettings() {
        FloodlightSettingsActivity.start(app, SN);
        FloodlightSettingsActivity settings = CachedDevices.openFrom(app, FloodlightSettingsActivity.class);
        // The cached device is expected to carry the name Porch.
        assertEquals("Porch", ((TextView) settings.findViewById(R.id.camera_name)).getText().toString());
        CachedDevices.click(settings.findViewById(R.id.ll_light_settings));
        assertFalse(CachedDevices.openFrom(settings, LightSettingsActivity.class).isFinishing());
        CachedDevices.click(settings.findViewById(R.id.tv_video_storage));
        assertFalse(CachedDevices.openFrom(settings, FloodlightStorageActivity.class).isFinishing());
    }

    @Test
    public void lightSwitchOnIsSetOnTheDevice() {
        LightSettingsActivity.start(app, SN);
        LightSettingsActivity screen = CachedDevices.openFrom(app, LightSettingsActivity.class);
        Switch lights = screen.findViewById(R.id.switch_lights);
        // The cached parameters leave the lights off, so the switch starts unchecked.
        assertFalse(lights.isChecked());
        // Checking the switch fires its listener, which sends the change to the device; the answer
        // comes back as a LightStatusEvent.
        lights.setChecked(true);
        // Polls by wall clock for up to 30 seconds, running CachedDevices.idle each pass, until
        // onLightStatus has stored an event.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && lightStatus == null; ) {
            CachedDevices.idle();
        }
        assertNotNull(lightStatus);
        assertTrue(lightStatus.isOpen);
    }

    /** The main screen, then the settings of its floodlight row (listed first of its two rows). */
    private static FloodlightSettingsActivity settingsFromTheRow(CloudSession cloud) {
        // setup() drives the main screen through create, start and resume, so its device list
        // begins loading.
        CamMainActivity main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
        RecyclerView devices = main.findViewById(R.id.cameraRecyclerView);
        // Waits for exactly two rows so that both are bound before the list is laid out and the
        // first row is tapped.
        CloudSession.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 2);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 4000);
        while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
        CloudSession.tap(devices.getChildAt(0).findViewById(R.id.item_single_camera_cam_setting_icon));
        return cloud.open(FloodlightSettingsActivity.class);
    }

    @Test
    public void audioSettingsFromTheFloodlightRowReachTheFloodlight() throws Exception {
        CloudSession cloud = CloudSession.start();
        try {
            cloud.signInWithStation(CachedDevices.STATION_SN);
            JsonObject floodlight = cloud.addCamera(CachedDevices.STATION_SN, SN, "Porch");
            // Type 3 and one parameter pair on the camera record. The main list reads both when it
            // loads the device.
            floodlight.addProperty("device_type", 3);
            floodlight.add("params", CloudSession.params(new String[][]{{"1240", "0"}}));
            FloodlightSettingsActivity settings = settingsFromTheRow(cloud);
            // The light settings first, whose brightness bar is the one the audio screen has.
            CloudSession.tap(settings.findViewById(R.id.ll_light_settings));
            CloudSession.tap(cloud.open(LightSettingsActivity.class).findViewById(R.id.back_btn));
            CloudSession.tap(settings.findViewById(R.id.tv_audio_settings));
            Switch mic = cloud.open(AudioSettingsActivity.class).findViewById(R.id.switch_microphone);
            // The floodlight's microphone is off; turning it on is set on the floodlight, which says so.
            assertFalse(mic.isChecked());
            mic.setChecked(true);
            // Fetched once. The lambda rebuilds CameraParams from this same object's params on
            // each poll, so it passes when that object is updated in place.
            QueryDeviceData device = DeviceDataManager.getInstance().getDeviceData(SN);
            CloudSession.waitFor(() -> !new CameraParams(device.params, device).isMicMute());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void deviceInfoFromTheFloodlightRowShowsItsAddress() throws Exception {
        CloudSession cloud = CloudSession.start();
        try {
            cloud.signInWithStation(SN);
            // Station and camera share the serial, matching a floodlight that is its own station.
            cloud.addCamera(SN, SN, "Porch").addProperty("device_type", 3);
            ShadowZMediaJNI.reaches(cloud.server);
            // The device-info screen should show the IP and MAC values given here for this serial.
            ShadowZMediaJNI.address(SN, "192.168.7.42", "A4:5E:60:11:22:33");
            CloudSession.tap(settingsFromTheRow(cloud).findViewById(R.id.ll_device_info));
            FloodlightDeviceInfoActivity info = cloud.open(FloodlightDeviceInfoActivity.class);
            // The address arrives asynchronously, so the test waits for the IP text. The MAC is
            // checked once the IP is shown.
            CloudSession.waitFor(() -> "192.168.7.42".equals(((TextView) info.findViewById(R.id.tv_ip_address)).getText().toString()));
            assertEquals("A4:5E:60:11:22:33", ((TextView) info.findViewById(R.id.device_info_txt_mac_address)).getText().toString());
        } finally {
            cloud.stop();
        }
    }

    /** The phone's Wi-Fi, as the system puts it on a network and says so. */
    private static void phoneOn(String ssid) {
        // Sets the SSID on the WifiManager shadow and an active connected Wi-Fi network, then
        // broadcasts NETWORK_STATE_CHANGED so that receivers registered by the app learn of the
        // switch.
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }

    @Test
    public void addingAFloodlightJoinsTheHomeWifiAndRecordsItNamedUnderTheAccount() throws Exception {
        // Clears networks and device state left in ShadowZMediaJNI by earlier tests.
        ShadowZMediaJNI.reset();
        // The phone's zone is fixed to Berlin so that the zone rule and label asserted at the end
        // are predictable. The finally block resets it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        CloudSession cloud = CloudSession.start();
        try {
            cloud.signIn("owner@home.test", "Secret123");
            // The floodlight's factory record, as the back end knows an unbound home base's.
            JsonObject factory = new JsonObject();
            factory.addProperty("station_sn", SN);
            factory.addProperty("p2p_did", "FDID-000001-ABCDE");
            factory.addProperty("app_conn", "INIT-STRING-FL");
            cloud.server.add("stations", factory);
            ShadowZMediaJNI.reaches(cloud.server);
            ShadowZMediaJNI.standBy(SN, "1.0.2.3");
            // The home network the floodlight will join, with its password and signal strength.
            ShadowZMediaJNI.wifiInRange("HomeNet", "home-pass", -50);
            // Android reports the connected SSID only to apps holding location permission with
            // location enabled, so both are set before the flow reads the phone's network.
            shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf(cloud.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            // The phone starts on the home network, which the flow later asks for and returns to.
            phoneOn("HomeNet");
            CamMainActivity main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
            while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
            CloudSession.tap(main.findViewById(R.id.add_device_btn));
            CloudSession.tap(cloud.open(AddDeviceActivity.class).findViewById(R.id.add_select_floodlight));
            AddFloodlightActivity add = cloud.open(AddFloodlightActivity.class);
            ViewFlipper steps = add.findViewById(R.id.viewFlipper);
            // Taps tvNext on flipper children 0 to 3. Before the fourth tap it waits out six
            // seconds and moves the phone onto the floodlight's hotspot.
            for (int step = 0; step < 4; step++) {
                if (step == 3) {
                    // Setup mode's countdown, then the phone joins the floodlight's hotspot.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
                    phoneOn("FloodlightCam_eufy_0001");
                }
                CloudSession.tap(steps.getChildAt(step).findViewById(R.id.tvNext));
            }
            // On the hotspot: a second later the home network is asked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Child 5 is the home-network form shown after the hotspot step.
            assertEquals(5, steps.getDisplayedChild());
            View wifiStep = steps.getChildAt(5);
            ((PasswordEditText) wifiStep.findViewById(R.id.etPassword)).setText("home-pass");
            CloudSession.tap(wifiStep.findViewById(R.id.tvNext));
            // The floodlight took the Wi-Fi: the app puts the phone back on the home network.
            WifiManager wifi = cloud.app.getSystemService(WifiManager.class);
            // Matches with contains because WifiConfiguration.SSID holds the name in quotes.
            CloudSession.waitFor(() -> wifi.getConfiguredNetworks().stream().anyMatch(c -> c.SSID.contains("HomeNet")));
            // The system is told the phone is back on the home network, which the connected step
            // waits for.
            phoneOn("HomeNet");
            // Child 6's button appears only once the floodlight is reached on the home network.
            View connected = steps.getChildAt(6).findViewById(R.id.tvNext);
            CloudSession.waitFor(() -> connected.getVisibility() == View.VISIBLE);
            CloudSession.tap(connected);
            FloodlightNameSetActivity naming = cloud.open(FloodlightNameSetActivity.class);
            ViewGroup names = naming.findViewById(R.id.outdoor_flowtag_layout);
            // Taps the last name tag; the name later expected on the back end is the dev_porch
            // string.
            CloudSession.tap(names.getChildAt(names.getChildCount() - 1));
            CloudSession.tap(naming.findViewById(R.id.ok_btn));
            // OK saves the name and finishes the screen.
            CloudSession.waitFor(() -> naming.isFinishing());
            CloudSession.tap(cloud.open(AddFloodlightSuccessActivity.class).findViewById(R.id.tv_next));
            assertFalse(cloud.open(InstallationActivity.class).isFinishing());
            // The back end lists the floodlight to the account, under the name chosen.
            CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(SN) != null
                    && naming.getString(R.string.dev_porch).equals(DataManager.getDeviceManager().getDeviceData(SN).device_name));
            // The floodlight keeps the phone's zone as the back end gave its rule, and its time settings show it.
            assertEquals("CET-1CEST,M3.5.0,M10.5.0/3|1018", DataManager.getDeviceManager().getDeviceData(SN).time_zone);
            // Opens the time settings from a host activity. The label in mSetting_time_setting_3
            // should name Berlin.
            TimeSettingActivity.start(cloud.host(), SN);
            assertEquals("(GMT+01:00)Berlin", cloud.open(TimeSettingActivity.class).mSetting_time_setting_3.getRightContent());
        } finally {
            // setDefault(null) restores the JVM's own default zone, so later tests do not run in
            // Berlin.
            TimeZone.setDefault(null);
            cloud.stop();
        }
    }

    @Test
    public void settingScreensOpenForTheDevice() {
        Activity launcher = app;
        // Two networks in range, so the scan list should end with two rows.
        ShadowZMediaJNI.wifiInRange("HomeNet", "home-pass", -50);
        ShadowZMediaJNI.wifiInRange("Guest", "guest-pass", -70);
        ChangeWifiActivity.start(app, SN);
        ChangeWifiActivity wifi = CachedDevices.openFrom(app, ChangeWifiActivity.class);
        // The floodlight's scan: each network is one row of the list.
        CachedDevices.click(wifi.findViewById(R.id.tv_change_wifi));
        RecyclerView networks = wifi.findViewById(R.id.rv_change_wifi);
        // The scan is asynchronous. Only after the adapter has two items do measure and layout
        // create two child rows.
        CloudSession.waitFor(() -> networks.getAdapter().getItemCount() == 2);
        networks.measure(0, 0);
        networks.layout(0, 0, 480, 800);
        assertEquals(2, networks.getChildCount());
        ConnectivityTestActivity.start(app, SN);
        assertFalse(CachedDevices.openFrom(app, ConnectivityTestActivity.class).isFinishing());
        // Each screen here only has to open for the device without finishing itself.
        FloodlightDeviceInfoActivity.start(app, SN, 100);
        assertFalse(CachedDevices.openFrom(app, FloodlightDeviceInfoActivity.class).isFinishing());
        // The time settings are opened with the station serial, not SN.
        TimeSettingActivity.start(app, CachedDevices.STATION_SN);
        assertFalse(CachedDevices.openFrom(app, TimeSettingActivity.class).isFinishing());
        LightMotionDetectionSettingsActivity.start(launcher, SN, 1);
        assertFalse(CachedDevices.openFrom(launcher, LightMotionDetectionSettingsActivity.class).isFinishing());
        // The naming screen is started with an account info built from literal values and the
        // station serial, and with mode 0.
        FloodlightNameSetActivity.start(launcher, new MediaAccountInfo("init", "did", CachedDevices.STATION_SN), 0);
        // Nothing is chosen yet, so OK takes no tap.
        assertFalse(CachedDevices.openFrom(launcher, FloodlightNameSetActivity.class).findViewById(R.id.ok_btn).isEnabled());
    }

    @Test
    public void scheduleListLeadsToScheduleEditor() {
        Activity launcher = app;
        LightScheduleActivity.start(launcher, CachedDevices.STATION_SN, 1);
        LightScheduleActivity schedules = CachedDevices.openFrom(launcher, LightScheduleActivity.class);
        assertFalse(schedules.isFinishing());
        // The empty list's add link opens the schedule editor.
        CachedDevices.click(schedules.findViewById(R.id.tv_empty_add));
        LightScheduleAddActivity editor = CachedDevices.openFrom(schedules, LightScheduleAddActivity.class);
        // A schedule saved on the device shows in the list with its switch on.
        CachedDevices.click(editor.findViewById(R.id.schedule_repeat_checkbox_mon));
        CachedDevices.click(editor.findViewById(R.id.activity_add_time_save));
        // Saving finishes the editor once the device has answered.
        CloudSession.waitFor(editor::isFinishing);
        // Robolectric does not deliver results by itself. receiveResult hands the editor's result
        // code and intent to the list screen as onActivityResult, using the editor's intent to
        // find the request.
        shadowOf(schedules).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        RecyclerView rows = schedules.findViewById(R.id.recyclerView);
        // The list should show exactly one row, the saved schedule.
        CloudSession.waitFor(() -> rows.getChildCount() == 1);
        assertTrue(((Switch) rows.getChildAt(0).findViewById(R.id.switchBtn)).isChecked());
    }

    @Test
    public void changingTheWifiJoinsTheChosenNetworkOnlyWithItsPassword() throws Exception {
        ShadowZMediaJNI.reset(); // no networks left in range by an earlier test
        CloudSession cloud = CloudSession.start();
        // Adds one parameter pair to the station record that signInWithStation returns.
        cloud.signInWithStation(SN).add("params", CloudSession.params(new String[][]{{"1140", "1"}}));
        JsonObject light = cloud.addCamera(SN, SN, "Porch");
        light.addProperty("device_type", 3);
        // Records the current network as Old-WiFi, so a later wifi_ssid of Garden-WiFi shows that
        // the change went through.
        light.addProperty("wifi_ssid", "Old-WiFi");
        ShadowZMediaJNI.reaches(cloud.server);
        // The only network in range, so each scan yields a single row.
        ShadowZMediaJNI.wifiInRange("Garden-WiFi", "garden-pass", -45);
        // Both managers are released and queried again, and the test waits until the device and
        // its station are both loaded before opening settings.
        DeviceDataManager.release();
        StationDataManager.release();
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(SN) != null && DataManager.getStationManager().getStationData(SN) != null);
        FloodlightSettingsActivity.start(cloud.host(), SN);
        CloudSession.tap(cloud.open(FloodlightSettingsActivity.class).findViewById(R.id.ll_wifi_connection));
        ChangeWifiActivity change = cloud.open(ChangeWifiActivity.class);
        CloudSession.tap(change.findViewById(R.id.tv_change_wifi));
        RecyclerView networks = change.findViewById(R.id.rv_change_wifi);
        // The first attempt uses a wrong password and must fail. The second uses the password
        // registered in wifiInRange.
        for (String password : new String[]{"wrong-pass", "garden-pass"}) {
            // Each pass waits for the scan's single row, then lays the list out so that the row
            // exists to tap.
            CloudSession.waitFor(() -> networks.getAdapter().getItemCount() == 1);
            networks.measure(0, 0);
            networks.layout(0, 0, 1000, 1000);
            CloudSession.tap(networks.getChildAt(0));
            ((PasswordEditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_edit_text)).setText(password);
            CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_connect));
            if (password.startsWith("wrong")) {
                CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(change.getString(R.string.floodlight_failed_change_wifi)));
                ShadowDialog.getLatestDialog().dismiss();
                // Back, then tv_change_wifi again, start a new scan before the second attempt.
                change.onBackPressed();
                CloudSession.tap(change.findViewById(R.id.tv_change_wifi));
            }
        }
        // The floodlight joined and told its back end, which the app reads back.
        CloudSession.waitFor(() -> "Garden-WiFi".equals(DataManager.getDeviceManager().getDeviceData(SN).wifi_ssid));
        // Stops the session only after the new SSID has been read back.
        cloud.stop();
    }

    @Test
    public void changeWifiDialogHandsOnNetworkAndPassword() {
        Activity launcher = app;
        // A one-element array lets the listener lambda record what it receives.
        final WifiSendForFloodlight[] sent = new WifiSendForFloodlight[1];
        ChangeWifiDialog dialog = new ChangeWifiDialog(launcher);
        dialog.setOnConnectListener(wifi -> sent[0] = wifi);
        dialog.show();
        // SSID and BSSID are set on the shown dialog; only the password is typed into its field.
        dialog.setSsid("HomeNet");
        dialog.setBssid("00:11:22:33:44:55");
        ((PasswordEditText) dialog.findViewById(R.id.password_edit_text)).setText("secret99");
        // Connect passes one WifiSendForFloodlight carrying all three values to the listener.
        CachedDevices.click(dialog.findViewById(R.id.tv_connect));
        assertEquals("HomeNet", sent[0].ssid);
        assertEquals("secret99", sent[0].password);
        assertEquals("00:11:22:33:44:55", sent[0].bssid);
    }

    @Test
    public void timeSettingsOfAFloodlightWithNoZoneYetShowTheDefaultZone() {
        // A floodlight is its own station; its cached device data has no time zone string yet.
        CachedDevices.cache(CachedDevices.STATION_SN, 3);
        // Replaces the station's device list with a single type-3 device whose serial is the
        // station's own.
        DeviceInfo light = new DeviceInfo();
        light.device_sn = CachedDevices.STATION_SN;
        light.device_type = 3;
        DataManager.getStationManager().getStationData(CachedDevices.STATION_SN).devices = Collections.singletonList(light);
        TimeSettingActivity.start(app, CachedDevices.STATION_SN);
        TimeSettingActivity time = CachedDevices.openFrom(app, TimeSettingActivity.class);
        // The expected label is built the way the screen builds it. For Berlin, "(" + "GMT+01:00"
        // + ")" + "Berlin" gives "(GMT+01:00)Berlin", the label checked in the add test.
        TimeZoneModel zone = TimeZoneModel.getDefaultTimeZone(time);
        assertEquals("(" + zone.timeZoneGMT + ")" + zone.timeZoneName, time.mSetting_time_setting_3.getRightContent());
    }
}
