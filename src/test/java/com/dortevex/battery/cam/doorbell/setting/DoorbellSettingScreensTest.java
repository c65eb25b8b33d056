package com.dortevex.battery.cam.doorbell.setting;

import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.host;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.next;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeConnectActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBFirmwareUpdateActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNewMotionDetectSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNightVisionSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBNotificationSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBQuickResponseActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSoundsSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoQualityActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBVideoStorageActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWiFiConnectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CloudServer;

/**
 * The doorbell's settings screen and the screens its rows open, each started from it as a user
 * reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellSettingScreensTest {
    static final String SN = "T8200N0012345678";
    private VDBSettingActivity settings;

    private CloudServer server;

    @Before
    public void openSettings() throws Exception {
        server = DoorbellTestSupport.startServer();
        DoorbellTestSupport.addDoorbell(server, DoorbellTestSupport.signIn(), SN);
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
        assertTrue(!settings.isFinishing());
    }

    @Test
    public void motionDetection() {
        open(R.id.rl_motion_detect, VDBNewMotionDetectSettingActivity.class, R.string.vdb_title_doorbell_motion_detect);
    }

    @Test
    public void nightVision() {
        open(R.id.rl_night_vision, VDBNightVisionSettingActivity.class, R.string.vdb_setting_doorbell_night_vision);
    }

    @Test
    public void chime() {
        open(R.id.rl_indoor_chime, VDBChimeConnectActivity.class, R.string.vdb_title_add_chime);
    }

    @Test
    public void firmwareUpdate() {
        open(R.id.rl_firmware, VDBFirmwareUpdateActivity.class, R.string.vdb_title_firmware_update);
    }

    @Test
    public void wifiConnectionShowsTheNetwork() {
        Activity wifi = open(R.id.rl_wifi, VDBWiFiConnectionActivity.class, R.string.vdb_title_wifi_connection);
        assertEquals("Home", ((TextView) wifi.findViewById(R.id.tv_wifi_name)).getText().toString());
        assertEquals("AB12", com.dortevex.battery.cam.doorbell.Doorbell.getDeviceBle());
    }

    @Test
    public void notifications() {
        open(R.id.rl_notification_setting, VDBNotificationSettingActivity.class, R.string.vdb_title_doorbell_notification_setting);
    }

    @Test
    public void sounds() {
        open(R.id.rl_sounds_setting, VDBSoundsSettingActivity.class, R.string.vdb_title_doorbell_sounds_setting);
    }

    @Test
    public void storage() {
        open(R.id.rl_storage, VDBVideoStorageActivity.class, R.string.vdb_setting_doorbell_storage);
    }

    @Test
    public void videoQuality() {
        open(R.id.rl_video_quality, VDBVideoQualityActivity.class, R.string.vdb_title_video_quality);
    }

    @Test
    public void quickResponses() {
        tap(settings.findViewById(R.id.rl_preset_response));
        assertEquals(VDBQuickResponseActivity.class, next(settings).getClass());
    }
}
