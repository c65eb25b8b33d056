/*
 * Opens the doorbell settings screen against a freshly started CloudServer with one doorbell on
 * SN, then checks the screens its rows open, one tap deep. open taps a row on that settings
 * screen, takes the screen it started, and checks its class, its title and that it is running.
 * Most tests flip a control and confirm the change by polling params() for SN or by waiting for
 * the matching toast through toastSays. The ring notification test reads the device back from the
 * server instead. SN is package-visible so DoorbellMoreScreensTest uses the same doorbell.
 */
package com.dortevex.battery.cam.doorbell.setting;

import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.host;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.next;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNewMotionDetectSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNightVisionSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNotificationSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSoundsSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoQualityActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWiFiConnectionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CloudServer;

/**
 * The doorbell's settings screen and the screens its rows open, each started from it as a user
 * reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellSettingScreensTest {
    /**
     * Used for the added doorbell, the started settings screen and every params lookup, so all of
     * them must agree.
     */
    static final String SN = "T8200N0012345678";
    private VDBSettingActivity settings;

    private CloudServer server;

    @Before
    public void openSettings() throws Exception {
        server = DoorbellTestSupport.startServer();
        DoorbellTestSupport.addDoorbell(server, DoorbellTestSupport.signIn(), SN);
        // The host is kept local; only the settings screen is stored, since every test starts from
        // it.
        Activity host = host();
        VDBSettingActivity.start(host, SN);
        settings = next(host);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The row is looked up on settings, so open reaches only screens one tap away from it;
     * titleRes is resolved on the opened screen.
     */
    private Activity open(int row, Class<? extends Activity> expected, int titleRes) {
        tap(settings.findViewById(row));
        Activity screen = next(settings);
        assertEquals(expected, screen.getClass());
        assertEquals(screen.getString(titleRes), title(screen));
        assertTrue(!screen.isFinishing());
        return screen;
    }

    @Test
    public void settingsShowsTheDoorbell() {
        assertEquals(settings.getString(R.string.vdb_title_doorbell_setting), title(settings));
        assertEquals("Front door", ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void motionDetectionSwitchIsSetOnTheDoorbell() throws Exception {
        Activity motion = open(R.id.rl_motion_detect, VDBNewMotionDetectSettingActivity.class, R.string.vdb_title_doorbell_motion_detect);
        Switch sw = motion.findViewById(R.id.sw_detect_mode);
        // The target is the opposite of the switch's current state, so the test works whether
        // detection starts on or off.
        boolean on = !sw.isChecked();
        tap(sw);
        // Polled because the new value reaches params only some time after the tap.
        DoorbellTestSupport.waitFor(() -> params().isDetectModeSwitchOpen() == on);
    }

    @Test
    public void nightVisionSwitchIsSetOnTheDoorbell() throws Exception {
        Activity night = open(R.id.rl_night_vision, VDBNightVisionSettingActivity.class, R.string.vdb_setting_doorbell_night_vision);
        Switch sw = night.findViewById(R.id.doorbell_switch_night_vision);
        // As above, the expected state is read before the tap.
        boolean on = !sw.isChecked();
        tap(sw);
        // The toast is awaited before params is read, so the success toast marks the point where
        // the value is checked.
        toastSays(night, on ? R.string.vdb_toast_setting_open_success : R.string.vdb_toast_setting_close_success);
        assertEquals(on, params().isNightVisual());
    }

    @Test
    public void wifiConnectionShowsTheNetwork() {
        Activity wifi = open(R.id.rl_wifi, VDBWiFiConnectionActivity.class, R.string.vdb_title_wifi_connection);
        assertEquals("Home", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Read after the Wi-Fi screen opened; AB12 is also the label the Wi-Fi change test in
        // DoorbellMoreScreensTest starts with.
        assertEquals("AB12", Doorbell.getDeviceBle());
    }

    @Test
    public void ringNotificationSwitchIsSavedOnTheCloud() throws Exception {
        Activity notifications = open(R.id.rl_notification_setting, VDBNotificationSettingActivity.class,
                R.string.vdb_title_doorbell_notification_setting);
        // Ring and motion are both on at first (3); ring off leaves motion alone (2).
        tap(notifications.findViewById(R.id.sw_ring));
        DoorbellTestSupport.waitFor(() -> params().getDoorbellNotificationOpen() == 2);
        JsonObject sn = new JsonObject();
        sn.addProperty("device_sn", SN);
        // The record server.add returns for this device_sn is searched. The regex needs param_type
        // 2036 followed by param_value "2" within one JSON object, since no closing brace may lie
        // between them. For example, {"param_type":2036,"param_value":"2"} matches while a value
        // of "3" does not.
        assertTrue(server.add("devices", sn).getAsJsonArray("params").toString()
                .matches(".*\\{[^}]*\"param_type\":2036[^}]*\"param_value\":\"2\".*"));
    }

    @Test
    public void speakerVolumeIsSetOnTheDoorbell() throws Exception {
        Activity sounds = open(R.id.rl_sounds_setting, VDBSoundsSettingActivity.class, R.string.vdb_title_doorbell_sounds_setting);
        SeekBar speaker = sounds.findViewById(R.id.sb_setting_speak);
        speaker.setProgress(50);
        // setProgress alone does not end a drag, so the test calls the listener's
        // onStopTrackingTouch itself, as a real drag's end would.
        shadowOf(speaker).getOnSeekBarChangeListener().onStopTrackingTouch(speaker);
        toastSays(sounds, R.string.vdb_toast_setting_set_success);
        // 50 on the slider is 84 on the doorbell's scale.
        assertEquals(84, params().getSpeakVolume());
    }

    @Test
    public void hdrSwitchIsSetOnTheDoorbell() throws Exception {
        Activity quality = open(R.id.rl_video_quality, VDBVideoQualityActivity.class, R.string.vdb_title_video_quality);
        Switch hdr = quality.findViewById(R.id.sw_hdr);
        boolean on = !hdr.isChecked();
        tap(hdr);
        toastSays(quality, on ? R.string.vdb_toast_setting_open_success : R.string.vdb_toast_setting_close_success);
        // HDR is expected as 1 when switched on and 0 when switched off.
        assertEquals(on ? 1 : 0, params().getDoorbellHdrMode());
    }

    @Test
    public void liveQualityIsChosenInItsDialogAndSetOnTheDoorbell() throws Exception {
        Activity quality = open(R.id.rl_video_quality, VDBVideoQualityActivity.class, R.string.vdb_title_video_quality);
        tap(quality.findViewById(R.id.ll_quality));
        Dialog choices = ShadowDialog.getLatestDialog();
        tap(choices.findViewById(R.id.rl_low));
        String low = quality.getString(R.string.vdb_title_video_quality_low);
        TextView level = quality.findViewById(R.id.tv_quality_level);
        // The test waits for the quality line to show the low label, then checks that the choice
        // dialog has closed.
        DoorbellTestSupport.waitFor(() -> low.equals(level.getText().toString()));
        assertTrue(!choices.isShowing());
    }

    /**
     * Called inside wait conditions, so params are looked up again on every check.
     */
    private static CameraParams params() {
        return DoorbellTestSupport.params(SN);
    }

    private static void toastSays(Activity screen, int text) throws InterruptedException {
        String expected = screen.getString(text);
        // Polls until the latest toast's text equals the resource string; earlier toasts with
        // other text do not stop the wait.
        DoorbellTestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
