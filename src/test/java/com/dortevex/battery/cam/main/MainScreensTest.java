/*
 * Drives the main screen, its help and reminder pages, the app update and policy screens, and the
 * push service under Robolectric. setUp signs an account in, registers one station and one camera
 * with the session's server, and releases both data managers so each test's queries fetch fresh
 * lists. Most tests go through cameraRows, which starts CamMainActivity, waits until the camera
 * list holds the expected number of items, and lays the list out so each camera has a child view.
 * Taps go through CloudSession, and the screens or dialogs they lead to are then checked. The push
 * tests call ZFirebaseMessagingService.onMessageReceived directly with base64 JSON payloads and
 * count the posted notifications.
 */
package com.dortevex.battery.cam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.account.model.SimplePassportData;
import com.dortevex.battery.cam.account.ui.LoginActivity;
import com.dortevex.battery.cam.binder.model.DeviceInfo;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.binder.model.QueryStationData;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.common.manager.FaceDataManager;
import com.dortevex.battery.cam.common.manager.StationDataManager;
import com.dortevex.battery.cam.main.logic.SdcardFormatLogicOld;
import com.dortevex.battery.cam.main.model.CameraBatteryRemindInfo;
import com.dortevex.battery.cam.main.ui.CharingBatteryOperationDialog;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineBatteryActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineManualActivity;
import com.dortevex.battery.cam.main.ui.HelpCameraOfflineTurnOffActivity;
import com.dortevex.battery.cam.main.ui.HelpHomebaseOfflineActivity;
import com.dortevex.battery.cam.main.ui.HowNotificationDialog;
import com.dortevex.battery.cam.main.ui.ItemCameraView;
import com.dortevex.battery.cam.main.ui.MotionTriggeredRemindActivity;
import com.dortevex.battery.cam.main.utils.CameraBatteryRemindHelperKt;
import com.dortevex.battery.cam.push.HowSetNotificationActivity;
import com.dortevex.battery.cam.push.ZFirebaseMessagingService;
import com.dortevex.battery.cam.settings.model.SdCard;
import com.dortevex.cambase.common.SharedPreferenceHelper;
import com.dortevex.cambase.util.MD5Util;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main part's screens and its push service, each reached as the program reaches it, with the
 * signed-in account's cameras kept by the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Serial of the one camera setUp registers; tests use it to find that camera in the device
     * manager after a query.
     */
    private static final String CAMERA = "T8113N0000000001";
    /**
     * Started in every setUp and stopped in tearDown, so no test sees another test's server state
     * or sign-in.
     */
    private CloudSession cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudSession.start();
        // The returned account's user_id becomes the station's admin_user_id, which ties the
        // station to this signed-in user.
        SimplePassportData account = cloud.signIn("owner@home.test", "Secret123");
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", "T8010P0000000001");
        station.addProperty("admin_user_id", account.user_id);
        station.add("params", params(1140, "1"));
        cloud.server.add("stations", station);
        // The camera named "Front door" here is the one the push test expects to lead its
        // notification text.
        JsonObject camera = camera(CAMERA, "Front door", params(1131, "1"));
        // With pir_total 150 and pir_none 120, busyCameraIsRemindedUntilTheReminderIsDismissed
        // expects TYPE_FALSE_TRIGGERING; lowering pir_none to 10 gives TYPE_MORE_PEOPLE.
        camera.addProperty("pir_total", 150);
        camera.addProperty("pir_none", 120);
        cloud.server.add("devices", camera);
        // As signing in as another user does: the device and station lists are that user's.
        DeviceDataManager.release();
        StationDataManager.release();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Package-private so MainDialogsTest can build the same params; params(1131, "1") hands
     * CloudSession.params the array {{"1131", "1"}}.
     */
    static JsonArray params(int type, String value) {
        return CloudSession.params(new String[][]{{String.valueOf(type), value}});
    }

    /**
     * Every camera built here belongs to station T8010P0000000001 and has device_type 1, so the
     * tests vary only the serial, the name and the params.
     */
    private static JsonObject camera(String sn, String name, JsonArray params) {
        JsonObject camera = new JsonObject();
        camera.addProperty("device_sn", sn);
        camera.addProperty("station_sn", "T8010P0000000001");
        camera.addProperty("device_name", name);
        camera.addProperty("device_type", 1);
        camera.add("params", params);
        return camera;
    }

    /** The main screen as sign-in starts it, and the camera tab's rows once the cloud answered. */
    private List<View> cameraRows(int devices) {
        CamMainActivity main = Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup().get();
        RecyclerView list = main.findViewById(R.id.cameraRecyclerView);
        // The adapter holds one item more than there are cameras, so cameraRows(4) waits for a
        // count of 5.
        CloudSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == devices + 1);
        // A RecyclerView creates no child views until it is measured and laid out; 8000 pixels of
        // height leaves room for every camera row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        List<View> rows = new ArrayList<>();
        // Takes the first children, one per camera; row() then picks by name, so the order of the
        // cameras does not matter.
        for (int i = 0; i < devices; i++) rows.add(list.getChildAt(i));
        while (shadowOf(cloud.app).getNextStartedActivity() != null) ;
        // Before returning, the loop above empties the queue of started activities, so a later
        // open sees only what a tap started.
        return rows;
    }

    /**
     * Matches any row whose texts contain the name and fails the test, naming it, when none does.
     */
    private static View row(List<View> rows, String name) {
        for (View row : rows) if (CloudSession.texts(row).contains(name)) return row;
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void helpButtonsOfOfflineCamerasOpenTheirHelpPages() throws Exception {
        cloud.server.add("devices", camera("T8113N0000000002", "Private", params(99904, "1")));
        cloud.server.add("devices", camera("T8113N0000000003", "Battery off", params(1131, "3")));
        cloud.server.add("devices", camera("T8113N0000000004", "Turned off", params(1131, "2")));
        // Four rows: the camera from setUp and the three added above.
        List<View> rows = cameraRows(4);
        String[] names = {"Private", "Battery off", "Turned off"};
        // pages[i] belongs to names[i]: the help button on the row named names[i] must open
        // pages[i], and its back button must then finish it.
        Class<?>[] pages = {HelpCameraOfflineManualActivity.class, HelpCameraOfflineBatteryActivity.class, HelpCameraOfflineTurnOffActivity.class};
        for (int i = 0; i < names.length; i++) {
            CloudSession.tap(row(rows, names[i]).findViewById(R.id.item_single_camera_help));
            Activity help = cloud.open(pages[i].asSubclass(Activity.class));
            CloudSession.tap(help.findViewById(R.id.backBtn));
            assertTrue(names[i], help.isFinishing());
        }
        // Nothing in the program starts these two; they open through their own start().
        for (Class<? extends Activity> page : new Class[]{HelpCameraOfflineActivity.class, HelpHomebaseOfflineActivity.class}) {
            // The static start(Context) is called by reflection on the session's host; if a page
            // had no such method, getMethod would throw NoSuchMethodException and the test would
            // fail.
            page.getMethod("start", Context.class).invoke(null, cloud.host());
            Activity help = cloud.open(page);
            CloudSession.tap(help.findViewById(R.id.backBtn));
            assertTrue(page.getSimpleName(), help.isFinishing());
        }
    }

    @Test
    public void samsungPhoneIsAskedAboutMissingNotificationsAndShownHowToSetThem() {
        ShadowBuild.setManufacturer("samsung");
        // Called for its side effect of starting the main screen and waiting for the list; the
        // question dialog is looked for afterwards.
        cameraRows(1);
        Dialog ask = null;
        // Keeps the last HowNotificationDialog shown; if none was shown, ask stays null and the
        // tap below throws NullPointerException.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof HowNotificationDialog) ask = shown;
        CloudSession.tap(ask.findViewById(R.id.dialog_ok));

        HowSetNotificationActivity page = cloud.open(HowSetNotificationActivity.class);
        // The page must have loaded a path on the server's base URL, so the help text comes from
        // the same server the session runs.
        assertEquals(cloud.server.baseUrl() + "overall/termsof?type=samsungpush",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        CloudSession.tap(page.findViewById(R.id.back_btn));
        assertTrue(page.isFinishing());
    }

    @Test
    public void busyCameraIsRemindedUntilTheReminderIsDismissed() {
        View row = row(cameraRows(1), "Front door");
        QueryDeviceData device = DataManager.getDeviceManager().getDeviceData(CAMERA);
        // The same cached QueryDeviceData object is read and then changed, so no reload is needed
        // between the checks.
        assertEquals(CameraBatteryRemindInfo.TYPE_FALSE_TRIGGERING, CameraBatteryRemindHelperKt.getRemindType(device));
        device.pir_none = 10;
        // pir_none drops from 120 to 10 while pir_total stays 150, and the helper now returns
        // TYPE_MORE_PEOPLE.
        assertEquals(CameraBatteryRemindInfo.TYPE_MORE_PEOPLE, CameraBatteryRemindHelperKt.getRemindType(device));

        CloudSession.tap(row.findViewById(R.id.iv_electricity_power));
        MotionTriggeredRemindActivity remind = cloud.open(MotionTriggeredRemindActivity.class);
        CloudSession.tap(remind.findViewById(R.id.activity_motion_triggered_ok));

        assertTrue(remind.isFinishing());
        // The counts are unchanged since the line above, yet the type is now TYPE_INVALID, so
        // confirming the reminder changes state the helper reads.
        assertEquals(CameraBatteryRemindInfo.TYPE_INVALID, CameraBatteryRemindHelperKt.getRemindType(device));
    }

    @Test
    public void cameraBoundLastMonthShowsTheChargingTipOnce() {
        JsonObject busy = camera("T8113N0000000002", "Garden", params(1131, "1"));
        // bind_time is in seconds: the current time in milliseconds divided by 1000, less 45 × 24
        // × 3600 = 3,888,000 seconds, or 45 days back.
        busy.addProperty("bind_time", System.currentTimeMillis() / 1000 - 45 * 24 * 3600);
        // 42 must appear in the dialog through devices_charging_op_tips2 formatted with "42".
        busy.addProperty("month_pir_total", 42);
        cloud.server.add("devices", busy);
        View row = row(cameraRows(2), "Garden");
        assertEquals(View.GONE, row.findViewById(R.id.iv_electricity_power).getVisibility());

        CloudSession.tap(row.findViewById(R.id.iv_camera_battery_operation));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CharingBatteryOperationDialog);
        assertTrue(CloudSession.dialogTexts().contains(cloud.app.getString(R.string.devices_charging_op_tips2, "42")));
        // Once the dialog has been shown, the row hides its operation icon, and the preference
        // flag below records that it was shown.
        assertEquals(View.GONE, row.findViewById(R.id.iv_camera_battery_operation).getVisibility());
        assertTrue(SharedPreferenceHelper.getBoolean(cloud.app, "device_battery_opration_table", "device_battery_opration_key", false));
    }

    /** As the list does when it scrolls: the row of an overheated camera shows a cold camera next. */
    @Test
    public void rowReusedForAColdCameraOffersItsLiveView() {
        cloud.server.add("devices", camera("T8113N0000000002", "Attic", CloudSession.params(new String[][]{{"1131", "1"}, {"1138", "70"}})));
        cloud.server.add("devices", camera("T8113N0000000003", "Garage", CloudSession.params(new String[][]{{"1131", "1"}, {"1138", "-25"}})));
        // The cast requires the row view to be an ItemCameraView, whose bind is then called
        // directly.
        ItemCameraView row = (ItemCameraView) row(cameraRows(3), "Attic");
        assertEquals(View.GONE, row.findViewById(R.id.item_single_camera_img_live).getVisibility());

        // Rebinds the Attic row to Garage's cached data, as the list does when it reuses a row
        // while scrolling.
        row.bind(DataManager.getDeviceManager().getDeviceData("T8113N0000000003"), 0, null);
        // Both visibilities must follow the new data, so bind has to set them again rather than
        // keep what Attic's binding left.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_single_camera_img_live).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_camera_refrensh).getVisibility());
    }

    @Test
    public void newerAppVersionIsOfferedAndItsApkDownloaded() throws Exception {
        byte[] apk = new byte[20 * 1024]; // more than the downloader reads at once, so it reports progress
        // The uploaded file's URL becomes download_path, which also names the saved file below.
        String download = cloud.upload("app/9.9.9.apk", apk);
        JsonObject version = new JsonObject();
        version.addProperty("version_code", 99999);
        version.addProperty("version_name", "9.9.9");
        version.addProperty("upgrade_scheme", 1);
        version.addProperty("download_path", download);
        cloud.server.add("app_versions", version);
        Robolectric.buildActivity(CamMainActivity.class, new Intent(cloud.app, CamMainActivity.class)).setup();

        // The screen is started without cameraRows; the test waits until some shown dialog's text
        // contains the version name.
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains("9.9.9"));
        CloudSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));

        UpgradeActivity upgrade = cloud.open(UpgradeActivity.class);
        assertEquals("9.9.9", ((TextView) upgrade.findViewById(R.id.activity_upgrade_app_version)).getText().toString());
        // The downloader hands its reports to the screen in batches, 10 ms apart on the main looper's clock.
        CloudSession.waitFor(() -> {
            // Each waitFor pass advances the main looper's clock by 10 ms, until the install
            // button becomes visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return upgrade.findViewById(R.id.install).getVisibility() == View.VISIBLE;
        });
        // The downloader learnt the file's length from the range it asked for first.
        assertEquals("20k", ((TextView) upgrade.findViewById(R.id.activity_upgrade_app_size)).getText().toString());
        // Accepts any one- to three-digit percentage rather than one fixed value.
        assertTrue(((TextView) upgrade.findViewById(R.id.activity_upgrade_app_progress)).getText().toString().matches("\\d{1,3}%"));
        // The file sits in eufyupgrade under external storage, named by the MD5 of the download
        // URL plus ".apk".
        File file = new File(Environment.getExternalStorageDirectory(), "eufyupgrade/" + MD5Util.getMD5(version.get("download_path").getAsString()) + ".apk");
        // The same length as the uploaded array means all 20480 bytes were written to the file.
        assertEquals(apk.length, file.length());
    }

    @Test
    public void policyComesFirstAndAcceptingItLeadsToTheMainScreen() {
        // With the stored flag false, the login screen must open the policy screen before anything
        // else.
        SharedPreferenceHelper.putBoolean(cloud.app, "eufy_policy_accept_table", "eufy_policy_accept_key", false);
        Robolectric.buildActivity(LoginActivity.class).setup();
        EufyPolicyActivity policy = cloud.open(EufyPolicyActivity.class);

        CloudSession.tap(policy.findViewById(R.id.btn_policy_accept));
        assertTrue(policy.isFinishing());
        // Accepting changes what isEufyPolicyAccept reads, so later starts of the login screen no
        // longer open the policy screen first.
        assertTrue(EufyPolicyActivity.isEufyPolicyAccept(cloud.app));
        // The login screen, then the main screen, must be started in this order after accepting.
        cloud.open(LoginActivity.class);
        cloud.open(CamMainActivity.class);
    }

    @Test
    public void pushOfAnOfflineCameraIsShownAsANotification() {
        // The station and device lists are both queried, and the test waits for the camera, so the
        // push handler can find the camera's name.
        DataManager.getStationManager().queryStations();
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(CAMERA) != null);
        // NO_WRAP keeps the base64 payload free of line breaks; "s" carries the camera serial that
        // the notification text is built from.
        String payload = Base64.encodeToString(("{\"a\":4,\"s\":\"" + CAMERA + "\",\"m\":\"0\"}")
                .getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").addData("payload", payload).build();

        // The message is delivered synchronously, and the check follows at once, so the
        // notification must be posted before onMessageReceived returns.
        Robolectric.buildService(ZFirebaseMessagingService.class).create().get().onMessageReceived(message);

        NotificationManager notifications = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the push is not posted twice.
        assertEquals(1, shadowOf(notifications).size());
        String text = shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString();
        assertEquals("Front door " + cloud.app.getString(R.string.dev_camera_is_offline), text);
    }

    /** Two faces seen at once: each push waits for its own face lookup and shows its own notification. */
    @Test
    public void twoFacePushesInOneSecondShowTwoNotifications() {
        FaceDataManager.release(); // an earlier test's, on that test's event bus
        DataManager.getDeviceManager().queryDevices();
        CloudSession.waitFor(() -> DataManager.getDeviceManager().getDeviceData(CAMERA) != null);
        ZFirebaseMessagingService service = Robolectric.buildService(ZFirebaseMessagingService.class).create().get();
        // Two pushes for the same camera with faces "1a" and "1b", whose "j" values become "21a"
        // and "21b".
        for (String face : new String[]{"1a", "1b"}) {
            String push = "{\"a\":1,\"s\":\"" + CAMERA + "\",\"i\":\"" + face + "\",\"j\":\"2" + face + "\"}";
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("payload",
                    Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).build());
        }
        NotificationManager notifications = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test waits rather than checking at once, since each push posts only after its face
        // lookup answers.
        CloudSession.waitFor(() -> shadowOf(notifications).size() == 2);
    }

    /** The old SD card check skips a doorbell, and then takes no other home base's card for its own. */
    @Test
    public void oldSdCardCheckOfADoorbellAsksNothing() {
        DeviceInfo bell = new DeviceInfo();
        // The station's only device is a doorbell, which the old check skips.
        bell.device_type = QueryDeviceData.TYPE_DEVICE_DOORBELL;
        QueryStationData station = new QueryStationData();
        // A serial different from setUp's station.
        station.station_sn = "T8200N0000000001";
        station.devices = Arrays.asList(bell);
        new SdcardFormatLogicOld(cloud.host()).getStorageFromStation(station);
        // Another home base's storage screen asks for its card, which reads as unformatted.
        EventBus.getDefault().post(new SdCard(0, 0));
        // Runs the main looper's pending work so that any dialog the event would open is shown
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty text over all dialogs means the check showed nothing for the other home base's
        // card.
        assertEquals("", CloudSession.dialogTexts());
    }
}
