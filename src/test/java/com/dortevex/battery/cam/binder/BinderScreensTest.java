package com.dortevex.battery.cam.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dortevex.battery.cam.binder.ScreenSteps.click;
import static com.dortevex.battery.cam.binder.ScreenSteps.follow;
import static com.dortevex.battery.cam.binder.ScreenSteps.nextName;
import static com.dortevex.battery.cam.binder.ScreenSteps.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.ui.AddCameraActivity;
import com.dortevex.battery.cam.binder.ui.AddCameraSuccessActivity;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.ui.AddSensorActivity;
import com.dortevex.battery.cam.binder.ui.AddSensorHelpActivity;
import com.dortevex.battery.cam.binder.ui.AddSensorSuccessActivity;
import com.dortevex.battery.cam.binder.ui.AddStationActivity;
import com.dortevex.battery.cam.binder.ui.AddStationSuccessActivity;
import com.dortevex.battery.cam.binder.ui.CameraBatteryChargingActivity;
import com.dortevex.battery.cam.binder.ui.CameraNameSetActivity;
import com.dortevex.battery.cam.binder.ui.ChooseLocationActivity;
import com.dortevex.battery.cam.binder.ui.CustomCameraNameActivity;
import com.dortevex.battery.cam.binder.ui.CustomSensorNameActivity;
import com.dortevex.battery.cam.binder.ui.DeviceGuideActivity;
import com.dortevex.battery.cam.binder.ui.HowMountingSpotActivity;
import com.dortevex.battery.cam.binder.ui.InstallBatteryActivity;
import com.dortevex.battery.cam.binder.ui.MountSensorActivity;
import com.dortevex.battery.cam.binder.ui.MountingExampleActivity;
import com.dortevex.battery.cam.binder.ui.MountingSpotActivity;
import com.dortevex.battery.cam.binder.ui.SensorNameSetActivity;
import com.dortevex.battery.cam.binder.ui.StationConnectFailedHelpActivity;
import com.dortevex.battery.cam.binder.ui.StationInitActivity;
import com.dortevex.battery.cam.binder.ui.StationSelectActivity;
import com.dortevex.battery.cam.binder.ui.ZbarScanSnActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Each screen of the add-device flows, opened with the intent its caller in the app builds, and
 * what it does next.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderScreensTest {

    private static final String STATION_SN = "T8010P1234567890";

    /** The app's calls go to the cloud stand-in. */
    private CloudSession cloud;

    @Before
    public void freshState() throws Exception {
        ScreenSteps.freshState();
        cloud = CloudSession.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static QueryStationData ownStation(String sn) {
        QueryStationData station = new QueryStationData();
        station.station_sn = sn;
        station.station_name = "Home base";
        station.app_conn = "conn";
        station.p2p_did = "did";
        station.member = new QueryFamilyMember();
        station.member.member_type = 2;
        station.devices = new ArrayList<>();
        station.params = new ArrayList<>();
        station.isOnline = true;
        DataManager.getStationManager().putStationData(station);
        return station;
    }

    private static MediaAccountInfo account() {
        return new MediaAccountInfo("conn", "did", STATION_SN, "T8111000000001", "Front door");
    }

    private static Activity addDevice() {
        return open(AddDeviceActivity.class, new Intent().setClassName("com.dortevex.battery.cam", AddDeviceActivity.class.getName()));
    }

    @Test
    public void addDeviceWithoutStationRefusesCameras() {
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_camera_one);
        assertNull(nextName(addDevice));
    }

    @Test
    public void addStationStepsThroughThePagesAndCancelsToMain() {
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_station_add_layout);
        Activity addStation = follow(addDevice);
        ViewFlipper flipper = addStation.findViewById(R.id.station_add_view_flipper);
        click(addStation, R.id.station_add_txt_bottom);
        assertEquals(1, flipper.getDisplayedChild());
        click(addStation, R.id.activity_station_add_cancel);
        assertEquals(CamMainActivity.class.getName(), nextName(addStation));
        assertTrue(addStation.isFinishing());
    }

    @Test
    public void scannerRejectsAStationAlreadyAddedWithoutAResult() {
        ownStation(STATION_SN);
        ZbarScanSnActivity scanner = open(ZbarScanSnActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ZbarScanSnActivity.class));
        click(scanner, R.id.tv_enter_sn);
        ((EditText) scanner.findViewById(R.id.et_input_sn)).setText(STATION_SN.toLowerCase());
        click(scanner, R.id.tv_input_sn_next);
        assertFalse(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void stationHelpShowsTheRequestedStep() {
        Activity addStation = open(AddStationActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddStationActivity.class));
        StationConnectFailedHelpActivity.start(addStation, 4);
        Activity help = follow(addStation);
        assertNotNull(help.findViewById(R.id.textView4));
    }

    @Test
    public void stationInitNeedsAValidName() {
        Activity addStation = open(AddStationActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddStationActivity.class));
        StationInitActivity.start(addStation, account());
        Activity init = follow(addStation);
        TextView confirm = init.findViewById(R.id.ok_btn);
        EditText name = init.findViewById(R.id.activity_name_set_et_text);
        name.setText("  ");
        assertFalse(confirm.isEnabled());
        name.setText("Home");
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void stationAddedGoesOnToAddingCameras() {
        Activity init = open(StationInitActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationInitActivity.class));
        AddStationSuccessActivity.start(init, account());
        Activity success = follow(init);
        click(success, R.id.adding_camera);
        assertEquals(AddDeviceActivity.class.getName(), nextName(success));
    }

    @Test
    public void oneOwnStationGoesStraightToAddingACamera() {
        ownStation(STATION_SN);
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_camera_one);
        Activity select = follow(addDevice);
        assertTrue(select instanceof StationSelectActivity);
        Activity addCamera = follow(select);
        assertTrue(addCamera instanceof AddCameraActivity);
        MediaAccountInfo info = addCamera.getIntent().getParcelableExtra(AddCameraActivity.CAMERA_ADD_DATA_KEY);
        assertEquals(STATION_SN, info.mHubSn);
        assertEquals(101, info.device_type);
        assertEquals(0, ((ViewFlipper) addCamera.findViewById(R.id.view_flipper)).getDisplayedChild());
        click(addCamera, R.id.activity_camera_add_back);
        assertTrue(addCamera.isFinishing());
    }

    @Test
    public void twoStationsAreOfferedForASensor() {
        ownStation(STATION_SN);
        ownStation("T8010P0000000002");
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_entry_sensor);
        Activity select = follow(addDevice);
        assertFalse(select.isFinishing());
        assertEquals(2, ((android.widget.ListView) select.findViewById(R.id.activity_station_select_list_view)).getAdapter().getCount());
    }

    @Test
    public void customCameraNameIsReturnedToTheNameScreen() {
        Activity nameSet = open(CameraNameSetActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraNameSetActivity.class)
                .putExtra("KEY_STATION_INFO", account()));
        CustomCameraNameActivity.start(nameSet, "Porch", 1);
        Activity custom = follow(nameSet);
        ((EditText) custom.findViewById(R.id.sector_name)).setText("Garage");
        click(custom, R.id.save_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        assertEquals("Garage", shadowOf(custom).getResultIntent().getStringExtra(CustomCameraNameActivity.KEY_CAMERA_NAME));
    }

    @Test
    public void customSensorNameIsReturned() {
        Activity nameSet = open(SensorNameSetActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SensorNameSetActivity.class)
                .putExtra("KEY_STATION_INFO", account()));
        CustomSensorNameActivity.start(nameSet, "Door", 1);
        Activity custom = follow(nameSet);
        ((EditText) custom.findViewById(R.id.sector_name)).setText("Back door");
        click(custom, R.id.save_btn);
        assertEquals("Back door", shadowOf(custom).getResultIntent().getStringExtra(CustomSensorNameActivity.KEY_CAMERA_NAME));
    }

    @Test
    public void cameraAddedLeadsToChargingThenMountingGuide() {
        Activity nameSet = open(CameraNameSetActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraNameSetActivity.class)
                .putExtra("KEY_STATION_INFO", account()));
        AddCameraSuccessActivity.start(nameSet, account());
        Activity success = follow(nameSet);
        click(success, R.id.next);
        Activity charging = follow(success);
        assertTrue(charging instanceof CameraBatteryChargingActivity);
        click(charging, R.id.got_it);
        assertEquals(HowMountingSpotActivity.class.getName(), nextName(charging));
    }

    @Test
    public void mountingGuideAndSpotNeedAKnownCamera() {
        Activity charging = open(CameraBatteryChargingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CameraBatteryChargingActivity.class));
        HowMountingSpotActivity.start(charging, "T8111000000001", 0);
        Activity how = follow(charging);
        assertNotNull(how.findViewById(R.id.activity_mounting_super_video_view));
        MountingSpotActivity.start(how, "unknown-sn", 0);
        Activity spot = follow(how);
        assertTrue(spot.isFinishing());
    }

    @Test
    public void sensorFlowInstallsBatteryThenSyncs() {
        Activity select = open(StationSelectActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationSelectActivity.class));
        InstallBatteryActivity.start(select, account());
        Activity install = follow(select);
        click(install, R.id.next);
        Activity addSensor = follow(install);
        assertTrue(addSensor instanceof AddSensorActivity);
        click(addSensor, R.id.flipper_sensor_add_why_different);
        Activity help = follow(addSensor);
        assertTrue(help instanceof AddSensorHelpActivity);
        click(help, R.id.iv_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void sensorAddedLeadsThroughGuideToMountingExampleAndLocation() {
        Activity nameSet = open(SensorNameSetActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SensorNameSetActivity.class)
                .putExtra("KEY_STATION_INFO", account()));
        AddSensorSuccessActivity.start(nameSet);
        Activity success = follow(nameSet);
        click(success, R.id.next);
        Activity guide = follow(success);
        assertTrue(guide instanceof DeviceGuideActivity || guide instanceof MountingExampleActivity);
        if (guide instanceof DeviceGuideActivity) {
            click(guide, R.id.tv_mounting_guide);
            guide = follow(guide);
        }
        assertTrue(guide instanceof MountingExampleActivity);
        click(guide, R.id.tv_next);
        Activity location = follow(guide);
        assertTrue(location instanceof ChooseLocationActivity);
        click(location, R.id.tv_next);
        Activity mount = follow(location);
        assertTrue(mount instanceof MountSensorActivity);
        click(mount, R.id.tvFinish);
        assertEquals(CamMainActivity.class.getName(), nextName(mount));
    }

    @Test
    public void deviceGuideContinuesToAddingDevices() {
        Activity success = open(AddSensorSuccessActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddSensorSuccessActivity.class));
        DeviceGuideActivity.start(success, DeviceGuideActivity.TYPE_CAMERA);
        Activity guide = follow(success);
        click(guide, R.id.tv_continue_add_device);
        assertEquals(AddDeviceActivity.class.getName(), nextName(guide));
        assertTrue(guide.isFinishing());
    }
}
