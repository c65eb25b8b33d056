package com.dortevex.battery.cam.guard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.binder.ScreenSteps;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.ZMediaJNI;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import device.ShadowZMediaJNI;
import maps.ShadowGeocoder;
import maps.ShadowSupportMapFragment;

/**
 * The guard screen of a station with custom modes: switching the mode, adding a custom one with its
 * devices' actions, and, with the station's geofencing mode, setting up geofencing through the map step with its address search, the name,
 * away and home modes, the phones and the summary; a home base's per-device home actions; on the
 * main screen, the mode guide and the notice that geofencing lacks location access.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardFlowsTest {

    /** Each test its own station: the device stand-in keeps a station's settings for the run. */
    private static int tests;
    private final String station = "T8420N000000004" + tests++;
    private CloudSession cloud;
    private SimplePassportData account;

    @Before
    public void setUp() throws Exception {
        ScreenSteps.freshState();
        cloud = CloudSession.start();
        account = cloud.signIn("owner@home.test", "Secret123");
        report("[{\"mode\":0},{\"mode\":1}]");
        // The phone: Play services installed, location on and allowed, a geocoder that knows one street.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(cloud.app.getPackageManager()).installPackage(gms);
        shadowOf(cloud.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) cloud.app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ShadowGeocoder.add("1 Lake Road", 47.5, 8.5);
        // The station asks the back-end whether a user holds it.
        ShadowZMediaJNI.reaches(cloud.server);
    }

    /** The station with these modes, reported to the cloud the way the station reports them, and loaded. */
    private void report(String modes) {
        report(modes, "[{device_sn:'" + station + "',device_type:3}]");
    }

    private void report(String modes, String devices) {
        String encoded = Base64.getEncoder().encodeToString(("{\"modes\":" + modes + "}").getBytes());
        JsonObject record = JsonParser.parseString("{station_sn:'" + station + "',station_name:'Garden',app_conn:'C',p2p_did:'D',"
                + "main_sw_version:'2.1.0.0',params:[{param_type:1256,param_value:'" + encoded + "'},"
                + "{param_type:1151,param_value:'0'},{param_type:1140,param_value:'1'}]}").getAsJsonObject();
        record.addProperty("admin_user_id", account.user_id);
        cloud.server.add("stations", record);
        for (JsonElement device : JsonParser.parseString(devices).getAsJsonArray()) {
            device.getAsJsonObject().addProperty("station_sn", station);
            cloud.server.add("devices", device.getAsJsonObject());
        }
        StationDataManager.release();
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(station) != null
                && DataManager.getStationManager().getStationData(station).params.stream().anyMatch(param -> encoded.equals(param.param_value)));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private GuardActivity guard;

    /** The guard screen of the station, its modes: away, home, (geofencing,) disarmed, schedule, add. */
    private RecyclerView guardModes() {
        GuardActivity.start(cloud.host(), station);
        guard = cloud.open(GuardActivity.class);
        RecyclerView modes = guard.findViewById(R.id.modeRecyclerView);
        assertTrue(modes.isShown());
        return modes;
    }

    /**
     * Taps the mode row at this index (from the end if negative), or its view with this id, as the
     * list is laid out at the tap: a station refresh that the screen takes in late binds the rows anew.
     */
    private static void tapMode(RecyclerView modes, int index, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 3000);
        View row = modes.getChildAt(index < 0 ? modes.getChildCount() + index : index);
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int guardState() {
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        return new StationParams(data.params, data).getGuardState();
    }

    @Test
    public void tappingHomeArmsTheStationAtHome() {
        tapMode(guardModes(), 1, 0);
        CloudSession.waitFor(() -> guardState() == 1);
    }

    /** Devices of the station, as the back-end lists them, loaded by the app. */
    private void devices(String... records) {
        for (String record : records) {
            cloud.server.add("devices", JsonParser.parseString(record).getAsJsonObject());
        }
        DeviceDataManager.release();
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceDataByStationSn(station) != null
                && DataManager.getDeviceManager().getDeviceDataByStationSn(station).size() == records.length);
    }

    @Test
    public void aCustomModeIsAddedFromTheModeListWithItsDevicesActions() {
        devices("{device_sn:'" + station + "',station_sn:'" + station + "',device_type:3,device_channel:0,device_name:'Garden'}");
        tapMode(guardModes(), -1, R.id.modeAdd);
        EditModeActivity edit = cloud.open(EditModeActivity.class);
        ((EditText) edit.findViewById(R.id.mode_name)).setText("Night");
        CloudSession.tap(edit.findViewById(R.id.save_btn));
        // Once the station keeps the new mode, its devices' actions in it are set next.
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        GuardDeviceActivity actions = cloud.open(GuardDeviceActivity.class);
        assertTrue(CloudSession.texts(actions.findViewById(R.id.layout_mode_name)).contains("Night"));
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        assertTrue(new StationParams(data.params, data).getModes().stream().anyMatch(mode -> "Night".equals(mode.title)));
        // The floodlight also sounds its alarm in the new mode; the user confirms the warning.
        RecyclerView devices = actions.findViewById(R.id.recyclerView);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        CloudSession.tap(devices.getChildAt(0).findViewById(R.id.homebase_alarm));
        assertTrue(actions.findViewById(R.id.save_btn).isEnabled());
        // A save within a second of the last one is taken for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CloudSession.tap(actions.findViewById(R.id.save_btn));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        AddModeSuccessActivity done = cloud.open(AddModeSuccessActivity.class);
        CloudSession.tap(done.findViewById(R.id.doneBtn));
        assertTrue(done.isFinishing());
    }

    /** The geofencing entry screen that the setup reports back to. */
    private ActivityController<GeofencingLaunchActivity> launch;
    private int launchRequest;

    /** From the guard screen's geofencing row through the map, the name, the modes and the phones to the summary. */
    private GeoFencingSetupSummaryActivity geofenceSummary() {
        report("[{\"mode\":0},{\"mode\":1},{\"mode\":47}]");
        cloud.server.add("geofences", JsonParser.parseString("{station_sn:'" + station + "',geo_id:'',user_geo_infos:[{user_id:'"
                + account.user_id + "',user_dev_id:'phone-1',is_enable:true,phone_model:'Phone'}]}").getAsJsonObject());
        tapMode(guardModes(), 2, 0);
        // The request code the guard screen started it under, for its fragment (kept here: the host
        // files a later start of the same screen, without a result, under the same intent).
        launchRequest = shadowOf(guard).peekNextStartedActivityForResult().requestCode;
        launch = Robolectric.buildActivity(GeofencingLaunchActivity.class, shadowOf(cloud.app).getNextStartedActivity()).setup();
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        GeofencingActivity map = cloud.open(GeofencingActivity.class);
        // No location fix comes: the user waits ten seconds, is told, and searches the address.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeofencingGetLocationDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(CloudSession.dialogTexts().contains(map.getString(R.string.mode_geofencing_locate_failed)));
        ShadowDialog.getLatestDialog().dismiss();
        CloudSession.tap(map.findViewById(R.id.mode_geofencing_address_layout));
        Intent search = shadowOf(cloud.app).peekNextStartedActivity();
        GeofencingLocationAddressActivity address = cloud.open(GeofencingLocationAddressActivity.class);
        ((EditText) address.findViewById(R.id.mode_geofencing_location_address_input)).setText("lake road");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView found = address.findViewById(R.id.mode_geofencing_location_address_results);
        CloudSession.waitFor(() -> found.getAdapter().getItemCount() == 1);
        found.measure(0, 0);
        found.layout(0, 0, 1000, 1000);
        CloudSession.tap(found.getChildAt(0));
        shadowOf(map).receiveResult(search, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals(47.5, ShadowSupportMapFragment.cameraTarget().latitude, 0.01);

        CloudSession.tap(map.findViewById(R.id.next_btn));
        GeofencingNameLocationActivity name = cloud.open(GeofencingNameLocationActivity.class);
        ((EditText) name.findViewById(R.id.mode_geofencing_name_location_input)).setText("Lake house");
        CloudSession.tap(name.findViewById(R.id.next_btn));
        GeofencingAwayActivity away = cloud.open(GeofencingAwayActivity.class);
        CloudSession.tap(away.findViewById(R.id.next_btn));
        GeofencingHomeActivity home = cloud.open(GeofencingHomeActivity.class);
        CloudSession.tap(home.findViewById(R.id.next_btn));
        GeofencingEnabledDevicesActivity phones = cloud.open(GeofencingEnabledDevicesActivity.class);
        CloudSession.tap(phones.findViewById(R.id.next_btn));
        return cloud.open(GeoFencingSetupSummaryActivity.class);
    }

    @Test
    public void geofenceIsSetUpFromTheMapThroughTheSummary() {
        CloudSession.tap(geofenceSummary().findViewById(R.id.save_btn));
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        GeofencingCreatedActivity created = cloud.open(GeofencingCreatedActivity.class);
        GeofencingConfig saved = created.getIntent().getParcelableExtra("GeofencingConfig");
        assertEquals("Lake house", saved.nameLocation);
        assertEquals("1 Lake Road", saved.mapConfig.address);
        assertEquals(0, saved.awayMode.mode);
        // Finish goes back to the geofencing entry screen.
        CloudSession.tap(created.findViewById(R.id.mode_geofencing_finish));
        Intent back = shadowOf(cloud.app).getNextStartedActivity();
        assertEquals(GeofencingLaunchActivity.class.getName(), back.getComponent().getClassName());
        // Asked to switch to geofencing, the user confirms: it registers the fence on the phone and
        // reports the setup done, for the modes tab to arm the geofencing mode.
        launch.newIntent(back);
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
        CloudSession.waitFor(() -> launch.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(launch.get()).getResultCode());
        shadowOf(guard).callOnActivityResult(launchRequest, shadowOf(launch.get()).getResultCode(), shadowOf(launch.get()).getResultIntent());
        CloudSession.waitFor(() -> guardState() == 47);
    }

    /** The station as the back-end now holds it: bound to this owner. */
    private void boundTo(String owner) {
        cloud.server.add("stations", JsonParser.parseString("{station_sn:'" + station + "',admin_user_id:'" + owner + "'}").getAsJsonObject());
    }

    @Test
    public void aRefusedGeofenceIsOfferedAgainAndTryAgainSavesIt() {
        GeoFencingSetupSummaryActivity summary = geofenceSummary();
        // Meanwhile the station went to another account: it refuses the geofence.
        boundTo("someone-else");
        CloudSession.tap(summary.findViewById(R.id.save_btn));
        CloudSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeofencingCreateFailDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(CloudSession.dialogTexts().contains(summary.getString(R.string.mode_geofencing_create_failed)));
        assertNull(shadowOf(cloud.app).peekNextStartedActivity());
        boundTo(account.user_id);
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        cloud.open(GeofencingCreatedActivity.class);
    }

    /** The main screen, as the sign-in screen starts it. */
    private CamMainActivity main() {
        return Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
    }

    /** The guide's page dots, 1 for a lit one: "1000" on the first of four pages. */
    private static String litDots(Dialog guide) {
        ViewGroup dots = guide.findViewById(R.id.ll_check_box_con);
        StringBuilder lit = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            lit.append(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.carousel_s_icon ? 1 : 0);
        }
        return lit.toString();
    }

    @Test
    public void theModeGuideShowsOnceWhenTheModeTabIsShownAgainAndFromItsHelpButton() {
        CamMainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.main_home_tabLayout);
        tabs.getTabAt(2).select();
        View help = main.findViewById(R.id.mode_guide_btn);
        CloudSession.waitFor(() -> help.getVisibility() == View.VISIBLE);
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        // Learn, switch, customize (a floodlight always has custom modes) and schedule.
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(CloudSession.dialogTexts().contains(main.getString(R.string.learn_mode_title)));
        CloudSession.tap(guide.findViewById(R.id.img_close));
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        assertFalse(guide.isShowing());
        // In a right-to-left language it opens on its first page with the first dot lit, and the dots follow the pages.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            CloudSession.tap(help);
            assertTrue(guide.isShowing());
            ViewPager pager = guide.findViewById(R.id.view_pager);
            assertEquals(0, pager.getCurrentItem());
            assertEquals("1000", litDots(guide));
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("0100", litDots(guide));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void anInviteeWithoutLocationAccessIsToldGeofencingIsUnavailableAndGoSetAsksForIt() {
        cloud.server.add("geofence_invitations", JsonParser.parseString("{invite_id:'i-1',invite_state:3,invite_email:'owner@home.test'}").getAsJsonObject());
        shadowOf(cloud.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CamMainActivity main = main();
        CloudSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeofencingUnavailableDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(CloudSession.dialogTexts().contains(main.getString(R.string.mode_geofencing_unavailable_title)));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_sure));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void aHomeBaseCamerasHomeActionIsSetFromTheModeListAndKeptByTheStation() {
        // A home base (its firmware has no custom modes) with a camera and a door sensor.
        String camera = "T8111N0000000" + station.substring(13), sensor = "T8900N0000000" + station.substring(13);
        // Not the floodlight the set-up reported: the station reports that device gone.
        cloud.server.removeDevice(station, 0);
        report("[{\"mode\":0},{\"mode\":1}]", "[{device_sn:'" + camera + "',device_type:1},{device_sn:'" + sensor + "',device_type:2}]");
        devices("{device_sn:'" + camera + "',station_sn:'" + station + "',device_type:1,device_channel:0,device_name:'Porch'}",
                "{device_sn:'" + sensor + "',station_sn:'" + station + "',device_type:2,device_channel:1,device_name:'Door'}");
        // Without custom modes, home comes first.
        tapMode(guardModes(), 0, R.id.edit);
        GuardOldDeviceActivity home = cloud.open(GuardOldDeviceActivity.class);
        RecyclerView devices = home.findViewById(R.id.recyclerview);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        assertEquals(2, devices.getChildCount());
        CloudSession.tap(devices.getChildAt(1));
        GuardSensorSettingActivity sensorSettings = cloud.open(GuardSensorSettingActivity.class);
        assertEquals(home.getString(R.string.mode_home_settings), ((TextView) sensorSettings.findViewById(R.id.title)).getText().toString());
        assertFalse(sensorSettings.findViewById(R.id.save_btn).isEnabled());
        CloudSession.tap(devices.getChildAt(0));
        GuardCameraSettingActivity settings = cloud.open(GuardCameraSettingActivity.class);
        CloudSession.tap(settings.findViewById(R.id.cam_alarm));
        CloudSession.tap(settings.findViewById(R.id.save_btn));
        CloudSession.waitFor(settings::isFinishing);
        int kept = ZMediaJNI.getCommandWithInt(station, 0, 1233);
        assertTrue(DeviceParam.isOpenDeviceAlarm(String.valueOf(kept)));
    }

    @Test
    public void aScheduleSavedOnTheAddTimeScreenIsKeptByTheStation() {
        report("[{\"mode\":0},{\"mode\":1},{\"mode\":47}]"); // a home base that offers geofencing, which no schedule uses
        tapMode(guardModes(), 4, R.id.edit);
        NewScheduleActivity schedule = cloud.open(NewScheduleActivity.class);
        // The first visit shows the guide; the user closes it and adds from the schedule screen.
        CloudSession.tap(cloud.open(ScheduleGuideActivity.class).findViewById(R.id.back_btn));
        CloudSession.tap(schedule.findViewById(R.id.activity_schedule_add));
        Intent addTime = shadowOf(cloud.app).peekNextStartedActivity();
        ScheduleAddTimeActivity add = cloud.open(ScheduleAddTimeActivity.class);
        CloudSession.tap(add.findViewById(R.id.activity_add_time_save));
        CloudSession.waitFor(add::isFinishing);
        shadowOf(schedule).receiveResult(addTime, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(schedule.getString(R.string.mode_schedule_add_success), ShadowToast.getTextOfLatestToast());
        // Monday to Friday, 9:00 to 18:00 in mode 0: on the station and in the app's copy of it.
        String kept = new String(ZMediaJNI.getCommandWithString(station, 0, 1254));
        assertEquals(5, JsonParser.parseString(kept).getAsJsonObject().getAsJsonArray("schedules").size());
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        List<com.dortevex.battery.cam.guard.model.Schedule> saved = new StationParams(data.params, data).getSchedules();
        assertEquals(5, saved.size());
        assertTrue(saved.stream().allMatch(s -> s.mode_id == 0 && s.start_h == 9 && s.end_h == 18));
    }

    @Test
    public void anActionToggledOnTheDevicesActionsScreenIsKeptWhenTheScreenComesBack() {
        devices("{device_sn:'" + station + "',station_sn:'" + station + "',device_type:3,device_channel:0,device_name:'Garden'}");
        tapMode(guardModes(), 0, R.id.edit);
        ActivityController<GuardDeviceActivity> screen =
                Robolectric.buildActivity(GuardDeviceActivity.class, shadowOf(cloud.app).getNextStartedActivity()).setup();
        RecyclerView devices = screen.get().findViewById(R.id.recyclerView);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        boolean recorded = devices.getChildAt(0).findViewById(R.id.record_video).isSelected();
        CloudSession.tap(devices.getChildAt(0).findViewById(R.id.record_video));
        // The user opens the mode name editor and comes back without saving the actions.
        screen.pause().stop().restart().start().resume();
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        assertEquals(!recorded, devices.getChildAt(0).findViewById(R.id.record_video).isSelected());
        assertTrue(screen.get().findViewById(R.id.save_btn).isEnabled());
    }
}
