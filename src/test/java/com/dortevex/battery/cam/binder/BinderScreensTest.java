/*
 * Walks the add-device screens under Robolectric. A screen is opened with open() and driven with
 * click() or CloudSession.tap(). The screen it starts is then taken with follow() or only named
 * with nextName(), so each test follows the chain a user would. Each test first runs
 * ScreenSteps.freshState() and starts a CloudSession, which is stopped afterwards. A home base
 * comes either straight from DataManager's station manager (ownStation) or from signing in
 * (signedInMain), and ShadowZMediaJNI is told which devices are on stand-by and what signal they
 * report.
 */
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
import android.content.pm.PackageManager;
import android.graphics.drawable.LevelListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.model.QueryFamilyMember;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.binder.ui.AddCameraActivity;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.ui.AddSensorHelpActivity;
import com.dortevex.battery.cam.binder.ui.AddSensorSuccessActivity;
import com.dortevex.battery.cam.binder.ui.AddStationSuccessActivity;
import com.dortevex.battery.cam.binder.ui.CameraBatteryChargingActivity;
import com.dortevex.battery.cam.binder.ui.ChooseLocationActivity;
import com.dortevex.battery.cam.binder.ui.CustomCameraNameActivity;
import com.dortevex.battery.cam.binder.ui.CustomSensorNameActivity;
import com.dortevex.battery.cam.binder.ui.DeviceGuideActivity;
import com.dortevex.battery.cam.binder.ui.HowMountingSpotActivity;
import com.dortevex.battery.cam.binder.ui.MountSensorActivity;
import com.dortevex.battery.cam.binder.ui.MountingExampleActivity;
import com.dortevex.battery.cam.binder.ui.MountingSpotActivity;
import com.dortevex.battery.cam.binder.ui.QRAddStationActivity;
import com.dortevex.battery.cam.binder.ui.StationConnectFailedHelpActivity;
import com.dortevex.battery.cam.binder.ui.StationInitActivity;
import com.dortevex.battery.cam.binder.ui.ZbarScanSnActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.zmedia.model.MediaAccountInfo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import device.ShadowZMediaJNI;

/**
 * Each screen of the add-device flows, reached from the main screen's add entry or opened with the
 * intent its caller in the app builds, and what it does next.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderScreensTest {

    /**
     * This home base serial is shared by ownStation, account() and signedInMain, so the screens
     * and the server agree on one station.
     */
    private static final String STATION_SN = "T8010P1234567890";

    /** The app's calls go to the cloud stand-in. */
    private CloudSession cloud;

    @Before
    public void freshState() throws Exception {
        // The shared steps are reset first, and only then does the cloud session start.
        ScreenSteps.freshState();
        cloud = CloudSession.start();
    }

    @After
    public void stopCloud() {
        // JUnit runs @After even when a test fails, so the session never outlives its test.
        cloud.stop();
    }

    /**
     * Puts a home base straight into DataManager's station manager with no server round trip:
     * member_type 2, online, and with empty rather than null device and param lists.
     */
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

    /**
     * conn and did match the app_conn and p2p_did that ownStation sets.
     */
    private static MediaAccountInfo account() {
        return new MediaAccountInfo("conn", "did", STATION_SN, "T8111000000001", "Front door");
    }

    private static Activity addDevice() {
        return open(AddDeviceActivity.class, new Intent().setClassName("com.dortevex.battery.cam", AddDeviceActivity.class.getName()));
    }

    /** The name screen's custom name: typed on the custom-name screen and handed back. */
    private void customName(Activity nameSet, Class<? extends Activity> customType, String name) {
        // The name field must start empty. The result code and intent the custom screen set are
        // then delivered to the name screen by hand with receiveResult, since Robolectric does not
        // route results between activities by itself.
        click(nameSet, R.id.custom_name_btn);
        Activity custom = follow(nameSet);
        assertEquals("", ((EditText) custom.findViewById(R.id.sector_name)).getText().toString());
        ((EditText) custom.findViewById(R.id.sector_name)).setText(name);
        click(custom, R.id.save_btn);
        shadowOf(nameSet).receiveResult(new Intent(nameSet, customType), shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
    }

    @Test
    public void addDeviceWithoutStationRefusesCameras() {
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_camera_one);
        assertNull(nextName(addDevice));
    }

    @Test
    public void scannerRejectsAStationAlreadyAddedWithoutAResult() {
        // The station is known before the scanner opens. Its serial is typed in lower case, and
        // the scanner neither finishes nor sets RESULT_OK.
        ownStation(STATION_SN);
        ZbarScanSnActivity scanner = open(ZbarScanSnActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZbarScanSnActivity.class));
        click(scanner, R.id.tv_enter_sn);
        ((EditText) scanner.findViewById(R.id.et_input_sn)).setText(STATION_SN.toLowerCase());
        click(scanner, R.id.tv_input_sn_next);
        assertFalse(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void aSearchNoHomeBaseAnswersTimesOutAndRetryOffersTheSyncHelpThenCancelsToMain() {
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_station_add_layout);
        Activity addStation = follow(addDevice);
        ViewFlipper flipper = addStation.findViewById(R.id.station_add_view_flipper);
        // Three presses step the flipper forward, and the clock then runs six seconds before the
        // fourth press.
        for (int step = 0; step < 3; step++) {
            click(addStation, R.id.station_add_txt_bottom);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(addStation, R.id.station_add_txt_bottom);
        // Each wait round advances the main looper by one second until the flipper reaches page 5,
        // whose failure tips must be visible.
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return flipper.getDisplayedChild() == 5;
        });
        assertEquals(View.VISIBLE, addStation.findViewById(R.id.ll_failed_tips1).getVisibility());
        // From page 5 the bottom button goes back to page 3, the page whose help link opens
        // StationConnectFailedHelpActivity.
        click(addStation, R.id.station_add_txt_bottom);
        assertEquals(3, flipper.getDisplayedChild());
        click(addStation, R.id.flipper_step4_help);
        Activity help = follow(addStation);
        assertTrue(help instanceof StationConnectFailedHelpActivity);
        assertNotNull(help.findViewById(R.id.textView4));
        // Cancel sends the user to CamMainActivity and closes the add-station screen.
        click(addStation, R.id.activity_station_add_cancel);
        assertEquals(CamMainActivity.class.getName(), nextName(addStation));
        assertTrue(addStation.isFinishing());
    }

    @Test
    public void theQrScannerOpensOnceTheUserGrantsTheCamera() {
        Activity addDevice = addDevice();
        click(addDevice, R.id.add_select_station_add_layout);
        Activity addStation = follow(addDevice);
        click(addStation, R.id.tv_add_camera_by_qr_code);
        // The QR link asks for a permission first. The intent Robolectric records for the system
        // prompt is taken off the started list, so that nextName later sees the scanner.
        ShadowActivity.PermissionsRequest asked = shadowOf(addStation).getLastRequestedPermission();
        shadowOf(addStation).getNextStartedActivity(); // the system's permission prompt
        // The grant is made on the shadow application and then reported to the activity by calling
        // onRequestPermissionsResult by hand, as a real prompt would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        addStation.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(QRAddStationActivity.class.getName(), nextName(addStation));
    }

    @Test
    public void stationWithoutAForcedUpdateGoesOnToAddingCameras() {
        // StationInitActivity only hosts the start of the success screen, which is built from
        // account().
        Activity init = open(StationInitActivity.class, new Intent(RuntimeEnvironment.getApplication(), StationInitActivity.class));
        AddStationSuccessActivity.start(init, account());
        Activity success = follow(init);
        // After two seconds of clock the test waits until no dialog text is showing. Nothing is
        // started until adding_camera is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudSession.waitFor(() -> CloudSession.dialogTexts().isEmpty());
        assertNull(nextName(success));
        click(success, R.id.adding_camera);
        assertEquals(AddDeviceActivity.class.getName(), nextName(success));
    }

    /** The signed-in main screen, as sign-in leads to it, once it lists the owner's home base. */
    private CamMainActivity signedInMain(String... others) {
        // Firmware from before cameras had working modes.
        JsonObject home = cloud.signInWithStation(STATION_SN);
        home.addProperty("main_sw_version", "1.0.4.9");
        // Each extra station copies the home base's admin_user_id, so the server lists it among
        // the signed-in user's own stations.
        for (String other : others) {
            JsonObject station = new JsonObject();
            station.addProperty("station_sn", other);
            station.add("admin_user_id", home.get("admin_user_id"));
            cloud.server.add("stations", station);
        }
        // Lets the device shadow reach the same server, so what the home base reports lands there.
        ShadowZMediaJNI.reaches(cloud.server);
        CamMainActivity main = open(CamMainActivity.class);
        // The main screen has loaded once the own-station list holds the home base plus each extra
        // station.
        CloudSession.waitFor(() -> DataManager.getStationManager().getOwnStationDataList().size() == 1 + others.length);
        return main;
    }

    /** Add device from the main screen, a camera, and the home base syncing with what is on stand-by. */
    private AddCameraActivity syncACamera() {
        CamMainActivity main = signedInMain();
        // tap() is used for views of the signed-in screens, and click() for the rest.
        CloudSession.tap(main.findViewById(R.id.add_device_btn));
        Activity addDevice = follow(main);
        click(addDevice, R.id.add_select_camera_one);
        // With one own home base, station selection goes straight on to adding the camera.
        AddCameraActivity addCamera = (AddCameraActivity) follow(follow(addDevice));
        // Four seconds of clock pass before the tap on tv_next that leads into the sync.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        CloudSession.tap(addCamera.findViewById(R.id.tv_next));
        return addCamera;
    }

    @Test
    public void aCameraPairedThroughTheHomeBaseIsNamedThenLedToChargingAndMounting() {
        // The camera is put on stand-by before the flow starts and hears its Wi-Fi at -50, which
        // the spot screen later shows as great.
        ShadowZMediaJNI.standBy("T8111000000001", "");
        ShadowZMediaJNI.signal("T8111000000001", -50);
        AddCameraActivity addCamera = syncACamera();
        // The add-camera screen closes once pairing has succeeded and hands over to the name
        // screen.
        CloudSession.waitFor(addCamera::isFinishing);
        Activity nameSet = follow(addCamera);
        // Nothing picked yet: OK waits for a name.
        assertFalse(nameSet.findViewById(R.id.ok_btn).isEnabled());

        // A custom name comes back to the name screen; a tag picked after it names the camera.
        customName(nameSet, CustomCameraNameActivity.class, "Garage");
        // The name the custom screen handed back is shown on the name screen.
        assertEquals("Garage", ((TextView) nameSet.findViewById(R.id.custom_name)).getText().toString());
        ((ViewGroup) nameSet.findViewById(R.id.outdoor_flowtag_layout)).getChildAt(0).performClick();
        // The tag picked last wins: the camera is saved under the tag's dev_backyard text, not
        // "Garage", as the wait below checks.
        CloudSession.tap(nameSet.findViewById(R.id.ok_btn));
        CloudSession.waitFor(nameSet::isFinishing);
        Activity success = follow(nameSet);
        // The success screen shows the serial of the camera just paired.
        assertEquals("T8111000000001", ((TextView) success.findViewById(R.id.device_sn)).getText().toString());
        // The home base reported the camera and then its name: the back-end lists both.
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData("T8111000000001") != null
                && success.getString(R.string.dev_backyard).equals(DataManager.getDeviceManager().getDeviceData("T8111000000001").device_name));
        // Synced, the camera has an address on the home base's network, listed for its info screens.
        assertTrue(String.valueOf(DataManager.getDeviceManager().getDeviceData("T8111000000001").ip_addr).matches("\\d+(\\.\\d+){3}"));

        // Next leads from the success screen through the charging guide to the mounting guide.
        click(success, R.id.next);
        Activity charging = follow(success);
        assertTrue(charging instanceof CameraBatteryChargingActivity);
        click(charging, R.id.got_it);
        Activity how = follow(charging);
        assertTrue(how instanceof HowMountingSpotActivity);
        // The mounting spot shows the camera's video and its Wi-Fi strength by level; in live view
        // there the camera reports the signal it hears its Wi-Fi at.
        click(how, R.id.next_btn);
        Activity spot = follow(how);
        // The Wi-Fi icon is a LevelListDrawable, so the picture it shows follows the level set on
        // it.
        assertTrue(((ImageView) spot.findViewById(R.id.wifi_mounting)).getDrawable() instanceof LevelListDrawable);
        // A signal of -50 shows as dev_great. After the signal drops to -65, the same open screen
        // changes to dev_poor.
        CloudSession.waitFor(() -> spot.getString(R.string.dev_great).equals(((TextView) spot.findViewById(R.id.wifi_value)).getText().toString()));
        // Moved further from the router while the screen stays open: the camera reports its new signal.
        ShadowZMediaJNI.signal("T8111000000001", -65);
        CloudSession.waitFor(() -> spot.getString(R.string.dev_poor).equals(((TextView) spot.findViewById(R.id.wifi_value)).getText().toString()));
    }

    @Test
    public void aCameraThatNeverAnswersFailsTheSearchAndRetryStartsAgain() {
        // No device was put on stand-by, so nothing answers the home base's bind.
        AddCameraActivity addCamera = syncACamera();
        ViewFlipper flipper = addCamera.findViewById(R.id.view_flipper);
        // After the sync tap the flipper is on page 1. Each wait round idles one second until the
        // flipper reaches page 2.
        assertEquals(1, flipper.getDisplayedChild());
        // The home base takes the bind; no camera answers it within its time.
        CloudSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return flipper.getDisplayedChild() == 2;
        });
        // Retry takes the flipper back to page 0.
        click(addCamera, R.id.retry_btn);
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void mountingGuideAndSpotNeedAKnownCamera() {
        // The mounting guide shows its video view for the serial it is given, while the spot
        // screen finishes at once for "unknown-sn".
        Activity charging = open(CameraBatteryChargingActivity.class, new Intent(RuntimeEnvironment.getApplication(), CameraBatteryChargingActivity.class));
        HowMountingSpotActivity.start(charging, "T8111000000001", 0);
        Activity how = follow(charging);
        assertNotNull(how.findViewById(R.id.activity_mounting_super_video_view));
        MountingSpotActivity.start(how, "unknown-sn", 0);
        Activity spot = follow(how);
        assertTrue(spot.isFinishing());
    }

    @Test
    public void aSensorSyncedThroughTheChosenHomeBaseIsNamedThenLedToMountingIt() {
        // Only the sensor is on stand-by. A second own home base makes station selection show a
        // list of two instead of moving straight on.
        ShadowZMediaJNI.standBy("T8900000000001", "");
        CamMainActivity main = signedInMain("T8010P0000000002");
        CloudSession.tap(main.findViewById(R.id.add_device_btn));
        Activity addDevice = follow(main);
        click(addDevice, R.id.add_select_entry_sensor);
        Activity select = follow(addDevice);
        ListView stations = select.findViewById(R.id.activity_station_select_list_view);
        assertEquals(2, stations.getAdapter().getCount());
        // Item 0 is STATION_SN, as the sensor's station_sn check below confirms.
        shadowOf(stations).performItemClick(0);
        Activity install = follow(select);
        click(install, R.id.next);
        Activity addSensor = follow(install);
        // The help link opens AddSensorHelpActivity, and its back arrow finishes it, leaving the
        // add-sensor screen open.
        click(addSensor, R.id.flipper_sensor_add_why_different);
        Activity help = follow(addSensor);
        assertTrue(help instanceof AddSensorHelpActivity);
        click(help, R.id.iv_back);
        assertTrue(help.isFinishing());

        // Synced: the first home base pairs the sensor and reports it to the back-end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After four seconds of clock the next tap leads into the sync, and the screen finishes
        // once the sensor has been paired.
        CloudSession.tap(addSensor.findViewById(R.id.sensor_add_txt_next));
        CloudSession.waitFor(addSensor::isFinishing);
        Activity nameSet = follow(addSensor);
        // OK stays disabled until a name is chosen. Here the custom name alone enables saving and
        // becomes the stored device_name.
        assertFalse(nameSet.findViewById(R.id.ok_btn).isEnabled());
        customName(nameSet, CustomSensorNameActivity.class, "Back door");
        CloudSession.tap(nameSet.findViewById(R.id.ok_btn));
        CloudSession.waitFor(nameSet::isFinishing);
        Activity success = follow(nameSet);
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData("T8900000000001") != null
                && "Back door".equals(DataManager.getDeviceManager().getDeviceData("T8900000000001").device_name));
        assertEquals(STATION_SN, DataManager.getDeviceManager().getDeviceData("T8900000000001").station_sn);

        // The admin's only sensor: the guide goes straight on to the mounting example.
        click(success, R.id.next);
        // The guide finishes at once and starts the mounting example, which leads on to the
        // location choice and then to mounting.
        Activity guide = follow(success);
        assertTrue(guide.isFinishing());
        Activity example = follow(guide);
        assertTrue(example instanceof MountingExampleActivity);
        click(example, R.id.tv_next);
        Activity location = follow(example);
        assertTrue(location instanceof ChooseLocationActivity);
        click(location, R.id.tv_next);
        Activity mount = follow(location);
        assertTrue(mount instanceof MountSensorActivity);
        click(mount, R.id.tvFinish);
        // Finishing the mount screen returns the user to CamMainActivity.
        assertEquals(CamMainActivity.class.getName(), nextName(mount));
    }

    @Test
    public void deviceGuideContinuesToAddingDevices() {
        // The success screen only hosts the guide started with TYPE_CAMERA; continuing opens
        // AddDeviceActivity and closes the guide.
        Activity success = open(AddSensorSuccessActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddSensorSuccessActivity.class));
        DeviceGuideActivity.start(success, DeviceGuideActivity.TYPE_CAMERA);
        Activity guide = follow(success);
        click(guide, R.id.tv_continue_add_device);
        assertEquals(AddDeviceActivity.class.getName(), nextName(guide));
        assertTrue(guide.isFinishing());
    }
}
