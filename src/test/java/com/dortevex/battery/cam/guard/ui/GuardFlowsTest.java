package com.dortevex.battery.cam.guard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.binder.ScreenSteps;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.model.StationParams;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.guard.model.GeofencingConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import maps.ShadowGeocoder;
import maps.ShadowSupportMapFragment;

/**
 * The guard screen of a station with custom modes: switching the mode, adding a custom one, and,
 * with the station's geofencing mode, setting up geofencing through the map step with its address search, the name,
 * away and home modes, the phones and the summary.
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
    }

    /** The station with these modes, reported to the cloud the way the station reports them, and loaded. */
    private void report(String modes) {
        String encoded = java.util.Base64.getEncoder().encodeToString(("{\"modes\":" + modes + "}").getBytes());
        JsonObject record = JsonParser.parseString("{station_sn:'" + station + "',station_name:'Garden',app_conn:'C',p2p_did:'D',"
                + "main_sw_version:'2.1.0.0',params:[{param_type:1256,param_value:'" + encoded + "'},"
                + "{param_type:1151,param_value:'0'},{param_type:1140,param_value:'1'}],devices:[{device_sn:'" + station + "',device_type:3}]}").getAsJsonObject();
        record.addProperty("admin_user_id", account.user_id);
        cloud.server.add("stations", record);
        StationDataManager.release();
        DataManager.getStationManager().queryStations();
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData(station) != null
                && DataManager.getStationManager().getStationData(station).params.stream().anyMatch(param -> encoded.equals(param.param_value)));
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The guard screen of the station, its modes laid out: away, home, (geofencing,) disarmed, schedule, add. */
    private RecyclerView guardModes() {
        GuardActivity.start(cloud.host(), station);
        RecyclerView modes = cloud.open(GuardActivity.class).findViewById(R.id.modeRecyclerView);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 3000);
        return modes;
    }

    private int guardState() {
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        return new StationParams(data.params, data).getGuardState();
    }

    @Test
    public void tappingHomeArmsTheStationAtHome() {
        CloudSession.tap(guardModes().getChildAt(1));
        CloudSession.waitFor(() -> guardState() == 1);
    }

    @Test
    public void aCustomModeIsAddedFromTheModeList() {
        RecyclerView modes = guardModes();
        CloudSession.tap(modes.getChildAt(modes.getChildCount() - 1).findViewById(R.id.modeAdd));
        EditModeActivity edit = cloud.open(EditModeActivity.class);
        ((EditText) edit.findViewById(R.id.mode_name)).setText("Night");
        CloudSession.tap(edit.findViewById(R.id.save_btn));
        // Once the station keeps the new mode, its devices' actions in it are set next.
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        cloud.open(GuardDeviceActivity.class);
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        assertTrue(new StationParams(data.params, data).getModes().stream().anyMatch(mode -> "Night".equals(mode.title)));
    }

    @Test
    public void geofenceIsSetUpFromTheMapThroughTheSummary() {
        report("[{\"mode\":0},{\"mode\":1},{\"mode\":47}]");
        cloud.server.add("geofences", JsonParser.parseString("{station_sn:'" + station + "',geo_id:'',user_geo_infos:[{user_id:'"
                + account.user_id + "',user_dev_id:'phone-1',is_enable:true,phone_model:'Phone'}]}").getAsJsonObject());
        RecyclerView rows = guardModes();
        CloudSession.tap(rows.getChildAt(2));
        cloud.open(GeofencingLaunchActivity.class);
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
        GeoFencingSetupSummaryActivity summary = cloud.open(GeoFencingSetupSummaryActivity.class);
        CloudSession.tap(summary.findViewById(R.id.save_btn));
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        GeofencingCreatedActivity created = cloud.open(GeofencingCreatedActivity.class);
        GeofencingConfig saved = created.getIntent().getParcelableExtra("GeofencingConfig");
        assertEquals("Lake house", saved.nameLocation);
        assertEquals("1 Lake Road", saved.mapConfig.address);
        assertEquals(0, saved.awayMode.mode);
    }

    @Test
    public void aScheduleSavedOnTheAddTimeScreenIsKeptByTheStation() {
        CloudSession.tap(guardModes().getChildAt(3).findViewById(R.id.edit));
        NewScheduleActivity schedule = cloud.open(NewScheduleActivity.class);
        // The first visit shows the guide; the user closes it and adds from the schedule screen.
        CloudSession.tap(cloud.open(ScheduleGuideActivity.class).findViewById(R.id.back_btn));
        CloudSession.tap(schedule.findViewById(R.id.activity_schedule_add));
        Intent addTime = shadowOf(cloud.app).peekNextStartedActivity();
        ScheduleAddTimeActivity add = cloud.open(ScheduleAddTimeActivity.class);
        CloudSession.tap(add.findViewById(R.id.activity_add_time_save));
        CloudSession.waitFor(add::isFinishing);
        shadowOf(schedule).receiveResult(addTime, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(schedule.getString(R.string.mode_schedule_add_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Monday to Friday, 9:00 to 18:00 in mode 0: on the station and in the app's copy of it.
        String kept = new String(com.dortevex.battery.cam.zmedia.ZMediaJNI.getCommandWithString(station, 0, 1254));
        assertEquals(5, JsonParser.parseString(kept).getAsJsonObject().getAsJsonArray("schedules").size());
        QueryStationData data = DataManager.getStationManager().getStationData(station);
        java.util.List<com.dortevex.battery.cam.guard.model.Schedule> saved = new StationParams(data.params, data).getSchedules();
        assertEquals(5, saved.size());
        assertTrue(saved.stream().allMatch(s -> s.mode_id == 0 && s.start_h == 9 && s.end_h == 18));
    }
}
