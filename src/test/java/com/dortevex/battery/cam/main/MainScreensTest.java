package com.dortevex.battery.cam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineBatteryActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineManualActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineTurnOffActivity;
import com.dortevex.battery.cam.main.ui.HelpHomebaseOfflineActivity;
import com.dortevex.battery.cam.main.ui.MotionTriggeredRemindActivity;
import com.dortevex.battery.cam.main.utils.CameraBatteryRemindHelperKt;
import com.dortevex.battery.cam.push.ZFirebaseMessagingService;
import com.dortevex.battery.cam.upgrade.model.SecurityRomVersion;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * The main part's screens and its push service, with the signed-in account's camera kept by the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private static final String CAMERA = "T8113N0000000001";
    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", "T8010P0000000001");
        station.addProperty("admin_user_id", account.user_id);
        cloud.server.add("stations", station);
        JsonObject camera = new JsonObject();
        camera.addProperty("device_sn", CAMERA);
        camera.addProperty("station_sn", "T8010P0000000001");
        camera.addProperty("device_name", "Front door");
        camera.addProperty("device_type", 1);
        camera.addProperty("pir_total", 150);
        camera.addProperty("pir_none", 120);
        cloud.server.add("devices", camera);
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(CAMERA) != null);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void helpPagesCloseWithTheirBackButton() throws Exception {
        for (Class<? extends Activity> page : new Class[]{HelpCameraOfflineActivity.class, HelpCameraOfflineBatteryActivity.class,
                HelpCameraOfflineManualActivity.class, HelpCameraOfflineTurnOffActivity.class, HelpHomebaseOfflineActivity.class}) {
            page.getMethod("start", Context.class).invoke(null, cloud.host());
            Activity help = cloud.open(page);
            CloudSession.tap(help.findViewById(R.id.backBtn));
            assertTrue(page.getSimpleName(), help.isFinishing());
        }
    }

    @Test
    public void busyCameraIsRemindedUntilTheReminderIsDismissed() {
        QueryDeviceData device = DataManager.getDeviceManager().getDeviceData(CAMERA);
        assertEquals(CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING, CameraBatteryRemindHelperKt.getRemindType(device));
        device.pir_none = 10;
        assertEquals(CameraBatteryRemindInfo.TYPE_MORE_PEOPLE, CameraBatteryRemindHelperKt.getRemindType(device));

        MotionTriggeredRemindActivity.start(cloud.host(), CAMERA);
        MotionTriggeredRemindActivity remind = cloud.open(MotionTriggeredRemindActivity.class);
        CloudSession.tap(remind.findViewById(R.id.activity_motion_triggered_ok));

        assertTrue(remind.isFinishing());
        assertEquals(CameraBatteryRemindInfo.TYPE_INVALID, CameraBatteryRemindHelperKt.getRemindType(device));
    }

    @Test
    public void newerAppVersionOffersTheUpgradeScreen() {
        JsonObject version = new JsonObject();
        version.addProperty("version_code", 99999);
        version.addProperty("version_name", "9.9.9");
        version.addProperty("upgrade_scheme", 1);
        version.addProperty("download_path", cloud.server.baseUrl() + "files/app.apk");
        cloud.server.add("app_versions", version);
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();

        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains("9.9.9"));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));

        Intent upgrade = shadowOf(cloud.app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("9.9.9", ((SecurityRomVersion) upgrade.getParcelableExtra("upgrade_service_data")).version_name);
    }

    @Test
    public void pushOfAnOfflineCameraIsShownAsANotification() {
        String payload = Base64.encodeToString(("{\"a\":4,\"s\":\"" + CAMERA + "\",\"m\":\"0\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").addData("payload", payload).build();

        Robolectric.buildService(ZFirebaseMessagingService.class).create().get().onMessageReceived(message);

        NotificationManager notifications = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        String text = shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString();
        assertEquals("Front door " + cloud.app.getString(R.string.dev_camera_is_offline), text);
    }
}
