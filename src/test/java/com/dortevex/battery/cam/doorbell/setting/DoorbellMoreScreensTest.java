/*
 * Walks the doorbell's second-level screens in Robolectric against a CloudServer that setUp starts
 * with one doorbell for a signed-in user. setUp also opens a settings screen for it from a host
 * activity. Most tests descend with tapTo, which taps a view, brings up the screen that tap
 * started, and checks its class and that it is still running. Screens whose callers lie outside
 * doorbell settings are started with their own start methods on the host. Where a choice must
 * reach the doorbell, the test polls DoorbellTestSupport.params for the serial until the new value
 * shows; dialogs are read through ShadowDialog.
 */
package com.dortevex.battery.cam.doorbell.setting;

import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.host;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.next;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.DeviceParam;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitSetupActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitStatusActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitWifiListActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInstallVideoActivity;
import com.dortevex.battery.cam.doorbell.setting.model.QuickResponse;
import com.dortevex.battery.cam.doorbell.setting.ui.adapter.QuickResponseAdapter;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddQuickResponseActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddResponseVoiceActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeAddDoneActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeConnectActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeInstallActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectExposureSetActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectZoneSetActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDeviceStorageActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBMotionDetectGuideActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBMotionDetectScenariosActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNewMotionDetectSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNightVisionSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBQuickResponseActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRecordQualityActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceConnectActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceOpenBluetoothActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartFlashActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoQualityActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoStorageActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWifiChangeActivity;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;
import com.dortevex.battery.cam.main.CamMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import server.CloudServer;

/**
 * The doorbell screens below the first level, each reached by the taps that lead there from the
 * settings screen, or by the start its caller uses where that caller lies outside the doorbell.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellMoreScreensTest {
    private Activity host;
    /**
     * The doorbell record returned when it was added; the offline restart test edits its params
     * before starting a second settings screen.
     */
    private QueryDeviceData doorbell;
    /**
     * Settings screen opened for the shared serial, the starting point of every tapTo chain.
     */
    private VDBSettingActivity settings;

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = DoorbellTestSupport.startServer();
        // Reuses DoorbellSettingScreensTest.SN, so the params lookups below and the serial-based
        // starts all refer to this doorbell.
        doorbell = DoorbellTestSupport.addDoorbell(server, DoorbellTestSupport.signIn(), DoorbellSettingScreensTest.SN);
        host = host();
        VDBSettingActivity.start(host, DoorbellSettingScreensTest.SN);
        settings = next(host);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a view of from and brings up the screen that the tap started. */
    private static Activity tapTo(Activity from, int id, Class<? extends Activity> expected) {
        tap(from.findViewById(id));
        Activity screen = next(from);
        assertEquals(expected, screen.getClass());
        assertFalse(screen.isFinishing());
        return screen;
    }

    private static String title(Activity screen) {
        // The screen must have a tv_title view; with none, getText is called on null and throws.
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void liveVideoShowsTheDoorbell() {
        // The device list's doorbell row starts it so.
        VDBLiveVideoActivity.start(host, null, doorbell);
        Activity live = next(host);
        // The same name the settings screen shows in DoorbellSettingScreensTest, so both screens
        // read the same doorbell.
        assertEquals("Front door", ((TextView) live.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void installVideoGoesOnToSetupOrSkipsToStatus() {
        VDBDeviceInstallVideoActivity.start(host);
        Activity video = next(host);
        assertEquals(video.getString(R.string.vdb_title_add_device_setup_doorbell), title(video));
        tapTo(video, R.id.tv_next, VDBDeviceInitSetupActivity.class);
        // The cancel tap goes to the same install video screen, not to the setup screen, so both
        // buttons are checked from one starting point.
        tapTo(video, R.id.tv_cancel, VDBDeviceInitStatusActivity.class);
    }

    @Test
    public void quickResponseIsRecordedUploadedAndListed() throws Exception {
        // Granted up front so recording and file access do not stop at a permission request.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity list = tapTo(settings, R.id.rl_preset_response, VDBQuickResponseActivity.class);
        // Two responses are added so the test can check below that each keeps its own recording
        // file.
        for (String text : new String[]{"Leave it at the door", "Back in five minutes"}) {
            Activity add = tapTo(list, R.id.ll_add, VDBAddQuickResponseActivity.class);
            assertEquals(add.getString(R.string.vdb_title_add_new_response), title(add));
            ((EditText) add.findViewById(R.id.et_text)).setText(text);
            Activity voice = tapTo(add, R.id.btn_continue, VDBAddResponseVoiceActivity.class);

            // Four seconds held on the record button, then the menu's Save: the recording goes to the
            // cloud and its key to the doorbell, and the list shows it.
            View record = voice.findViewById(R.id.btn_record);
            // Event times are in ms: down at 0 and up at 4000, with the main looper advanced four
            // seconds in between, so the view's event times and the looper's clock both show a 4 s
            // hold.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            record.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 10, 10, 0));
            // Save lives inside the audio_menu container, so it is looked up there.
            tap(voice.findViewById(R.id.audio_menu).findViewById(R.id.tv_save));
            // The voice screen finishing marks the save as done; the next pass starts again from
            // the list screen.
            DoorbellTestSupport.waitFor(voice::isFinishing);
        }
        RecyclerView rows = list.findViewById(R.id.response);
        // Rows arrive asynchronously, so the adapter count is polled until both responses are
        // listed.
        DoorbellTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // Each response keeps its own recording; the first, played where its recording is no
        // longer kept, is downloaded from the cloud first.
        QuickResponse response = ((QuickResponseAdapter) rows.getAdapter()).getItem(0);
        assertFalse(response.getLocalPath().equals(((QuickResponseAdapter) rows.getAdapter()).getItem(1).getLocalPath()));
        File recorded = new File(response.getLocalPath());
        // The size is recorded before deleting so the download can be recognised as a complete
        // copy, not just a new path.
        long size = recorded.length();
        assertTrue(recorded.delete());
        // The RecyclerView is not laid out by a window here, so it is measured and laid out by
        // hand; without this getChildAt(0) would have no row to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        tap(rows.getChildAt(0).findViewById(R.id.iv_play));
        DoorbellTestSupport.waitFor(() -> {
            // The main looper is advanced inside the condition so callbacks posted there during
            // playback and download can run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Done only when the response points to a path other than the deleted file and that
            // file has the original length; a 12,000-byte recording passes once the new path holds
            // 12,000 bytes, not partway through.
            return !recorded.getPath().equals(response.getLocalPath()) && new File(response.getLocalPath()).length() == size;
        });
    }

    @Test
    public void chimeFromSettingsReturnsThereAndBindFlowEndsOnTheMainScreen() {
        Activity connect = tapTo(settings, R.id.rl_indoor_chime, VDBChimeConnectActivity.class);
        Activity done = tapTo(connect, R.id.btn_continue, VDBChimeAddDoneActivity.class);
        assertEquals(done.getString(R.string.vdb_title_add_chime), title(done));
        tap(done.findViewById(R.id.btn_continue));
        // Reached from settings, the done button starts VDBSettingActivity and the done screen
        // must finish itself.
        assertEquals(VDBSettingActivity.class.getName(), DoorbellTestSupport.nextName(done));
        assertTrue(done.isFinishing());

        // The binding's Bluetooth step starts the install step so.
        VDBChimeInstallActivity.start(host, DoorbellSettingScreensTest.SN, true);
        Activity install = next(host);
        // The install step shows the same chime title as the done screen above.
        assertEquals(host.getString(R.string.vdb_title_add_chime), title(install));
        Activity bindConnect = tapTo(install, R.id.btn_continue, VDBChimeConnectActivity.class);
        Activity bindDone = tapTo(bindConnect, R.id.btn_continue, VDBChimeAddDoneActivity.class);
        tap(bindDone.findViewById(R.id.btn_continue));
        // Reached from the install step, the same done button leads to CamMainActivity instead, so
        // its target depends on how the flow began.
        assertEquals(CamMainActivity.class.getName(), DoorbellTestSupport.nextName(bindDone));
    }

    @Test
    public void scenarioChoiceIsSavedAndLeadsToActivityZoneWhichIsSaved() throws Exception {
        Activity motion = tapTo(settings, R.id.rl_motion_detect, VDBNewMotionDetectSettingActivity.class);
        Activity scenarios = tapTo(motion, R.id.rl_motion_detect_guide, VDBMotionDetectScenariosActivity.class);
        tap(scenarios.findViewById(R.id.rb_scenario2));
        // The guide may be started after a delay, so the test waits for a started intent before
        // reading it; getIntExtra gives 0 if mScenario is missing, which fails the check for 2.
        DoorbellTestSupport.waitFor(() -> shadowOf(scenarios).peekNextStartedActivity() != null);
        assertEquals(2, shadowOf(scenarios).peekNextStartedActivity().getIntExtra("mScenario", 0));
        // Only peeked above, so next now brings up that started screen.
        Activity guide = next(scenarios);
        assertEquals(VDBMotionDetectGuideActivity.class, guide.getClass());
        Activity zone = tapTo(guide, R.id.iv_add, VDBDetectZoneSetActivity.class);
        // A new zone, saved, is kept on the doorbell and in the app's settings.
        tap(zone.findViewById(R.id.camera_hot_land_btn_add));
        tap(zone.findViewById(R.id.camera_hot_land_btn_save));
        // getDetectZone stays null until a saved zone shows up in the params for the serial.
        DoorbellTestSupport.waitFor(() -> DoorbellTestSupport.params(DoorbellSettingScreensTest.SN).getDetectZone() != null);
    }

    @Test
    public void exposureZoneFromNightVisionIsSaved() throws Exception {
        Activity night = tapTo(settings, R.id.rl_night_vision, VDBNightVisionSettingActivity.class);
        Activity exposure = tapTo(night, R.id.ll_exposure_zone, VDBDetectExposureSetActivity.class);
        // Add then save, as for the detect zone; here the exposure value is polled instead.
        tap(exposure.findViewById(R.id.camera_hot_land_btn_add));
        tap(exposure.findViewById(R.id.camera_hot_land_btn_save));
        DoorbellTestSupport.waitFor(() -> DoorbellTestSupport.params(DoorbellSettingScreensTest.SN).getDetectExposure() != null);
    }

    @Test
    public void storageOpensDeviceStorage() {
        Activity storage = tapTo(settings, R.id.rl_storage, VDBVideoStorageActivity.class);
        Activity device = tapTo(storage, R.id.rl_device, VDBDeviceStorageActivity.class);
        assertEquals(device.getString(R.string.vdb_title_device_storage), title(device));
    }

    @Test
    public void recordQualityChoiceIsSetOnTheDoorbell() throws Exception {
        Activity quality = tapTo(settings, R.id.rl_video_quality, VDBVideoQualityActivity.class);
        Activity record = tapTo(quality, R.id.ll_record_quality, VDBRecordQualityActivity.class);
        assertEquals(record.getString(R.string.vdb_title_video_record_quality), title(record));
        tap(record.findViewById(R.id.ll_high_quality));
        DoorbellTestSupport.waitFor(() -> DoorbellTestSupport.params(DoorbellSettingScreensTest.SN).getDoorbellRecordQuality() == 3);
    }

    @Test
    public void helpShowsTheAskedFaqEntry() {
        VDBHelpActivity.start(host, VDBHelpActivity.ID_SCAN_CODE);
        WebView page = next(host).findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL doubles as the assertion message so a failure shows what was loaded; only its
        // ending is checked.
        assertTrue(url, url.endsWith("faq-detail.html?id=" + VDBHelpActivity.ID_SCAN_CODE));
    }

    @Test
    public void onlineRestartIsConfirmedAndSentToTheDoorbell() throws Exception {
        tap(settings.findViewById(R.id.tv_restart_device));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.vdb_dialog_restart_your_doorbell),
                ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // The confirm dialog uses the two-button layout, so its single-button row must be hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.rl_single_button).getVisibility());
        tap(confirm.findViewById(R.id.btn_right));
        assertFalse(confirm.isShowing());
        // Waits for ShadowDialog's latest dialog to be a different object, because the restarting
        // dialog can appear after the confirm closes.
        DoorbellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        Dialog restarting = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.vdb_dialog_restarting),
                ((TextView) restarting.findViewById(R.id.tv_title)).getText().toString());
        // The restarting dialog is the reverse: its two-button row is hidden.
        assertEquals(View.GONE, restarting.findViewById(R.id.ll_double_button).getVisibility());
    }

    @Test
    public void offlineRestartAsksForBluetoothThenConnects() {
        // A param of type 1131 with value "0" is added to the record from setUp, and a new
        // settings screen is started after it, so that screen is built with it; the one from setUp
        // stays as it was.
        DeviceParam offline = new DeviceParam();
        offline.param_type = 1131;
        offline.param_value = "0";
        doorbell.params.add(offline);
        // With Bluetooth off, the Bluetooth screen below is expected to keep its continue button
        // disabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        VDBSettingActivity.start(host, DoorbellSettingScreensTest.SN);
        Activity offlineSettings = next(host);
        // Offline, the rows that need the doorbell online are hidden with their group.
        assertFalse(offlineSettings.findViewById(R.id.rl_wifi).isShown());
        Activity flash = tapTo(offlineSettings, R.id.tv_restart_device, VDBRestartFlashActivity.class);
        assertEquals(flash.getString(R.string.vdb_title_restart_doorbell), title(flash));
        Activity bluetooth = tapTo(flash, R.id.btn_yes, VDBRestartDeviceOpenBluetoothActivity.class);
        assertEquals(bluetooth.getString(R.string.vdb_title_add_device_bluetooth_setting), title(bluetooth));
        assertFalse(bluetooth.findViewById(R.id.btn_continue).isEnabled());
        // The connect and restart screens are started directly, as their callers do, and only
        // checked to open.
        VDBRestartDeviceConnectActivity.start(bluetooth);
        assertFalse(next(bluetooth).isFinishing());
        VDBRestartActivity.start(host);
        assertEquals(host.getString(R.string.vdb_title_restart_doorbell), title(next(host)));
    }

    @Test
    public void wifiChangeReachesTheDoorbellAndListsItsNetworks() {
        // The "AB12" passed below is the end of this advertised name.
        BluetoothDevice device = DoorbellTestSupport.advertise("DB0001AB12");
        // Granted so the screen's Bluetooth scan is not held back by a permission request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The reset step of a Wi-Fi change starts it so, with the doorbell's Bluetooth label.
        VDBWifiChangeActivity.start(host, "AB12");
        Activity change = next(host);
        BluetoothGatt gatt = DoorbellTestSupport.linkUp(device, DoorbellTestSupport.characteristic());
        // The test plays the MTU callback itself with 512 and success, then idles the main looper
        // so the screen's reaction runs before the started activity is read.
        shadowOf(gatt).getGattCallback().onMtuChanged(gatt, 512, BluetoothGatt.GATT_SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, unlike the peekNextStartedActivity used
        // earlier.
        assertEquals(VDBDeviceInitWifiListActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOffersLiveChatInChinese() {
        Locale before = Locale.getDefault();
        // The default locale is changed only for this start and restored in finally, so later
        // tests in the same JVM keep the original locale.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            VDBHelpActivity.start(host);
            assertEquals(View.VISIBLE, next(host).findViewById(R.id.customer_live_chat).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void exposureZoneOfADoorbellNoLongerListedCloses() {
        // A serial other than the one added in setUp; the screen is expected to finish at once
        // because no such doorbell is listed.
        VDBDetectExposureSetActivity.start(host, "T8200P0000000099");
        assertTrue(next(host).isFinishing());
    }
}
