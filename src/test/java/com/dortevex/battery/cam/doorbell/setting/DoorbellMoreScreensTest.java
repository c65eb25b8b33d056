package com.dortevex.battery.cam.doorbell.setting;

import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.host;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceFactoryModeActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitConnectActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInstallVideoActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddQuickResponseActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBAddResponseVoiceActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeAddDoneActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBChimeInstallActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectExposureSetActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDetectZoneSetActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBDeviceStorageActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBMotionDetectGuideActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBMotionDetectScenariosActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRecordQualityActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceConnectActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartDeviceOpenBluetoothActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBRestartFlashActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWifiChangeActivity;
import com.dortevex.battery.cam.doorbell.video.ui.VDBLiveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CloudServer;

/**
 * The doorbell screens below the first level, each started with the start method its callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellMoreScreensTest {
    private Activity host;
    private QueryDeviceData doorbell;

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = DoorbellTestSupport.startServer();
        doorbell = DoorbellTestSupport.addDoorbell(server, DoorbellTestSupport.signIn(), DoorbellSettingScreensTest.SN);
        host = host();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity opened(int titleRes) {
        Activity screen = next(host);
        assertFalse(screen.isFinishing());
        if (titleRes != 0) {
            assertEquals(screen.getString(titleRes), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        }
        return screen;
    }

    @Test
    public void liveVideo() {
        VDBLiveVideoActivity.start(host, null, doorbell);
        opened(0);
    }

    @Test
    public void installVideo() {
        VDBDeviceInstallVideoActivity.start(host);
        opened(R.string.vdb_title_add_device_setup_doorbell);
    }

    @Test
    public void bluetoothConnect() {
        VDBDeviceInitConnectActivity.start(host);
        opened(0);
    }

    @Test
    public void factoryMode() {
        host.startActivity(new Intent(host, VDBDeviceFactoryModeActivity.class));
        opened(0);
    }

    @Test
    public void addQuickResponse() {
        VDBAddQuickResponseActivity.startForAdd(host, DoorbellSettingScreensTest.SN);
        opened(R.string.vdb_title_add_new_response);
    }

    @Test
    public void addResponseVoice() {
        VDBAddResponseVoiceActivity.start(host, "voice/key", DoorbellSettingScreensTest.SN);
        opened(R.string.vdb_title_add_new_response);
    }

    @Test
    public void chimeInstallAndDone() {
        VDBChimeInstallActivity.start(host, DoorbellSettingScreensTest.SN, true);
        opened(R.string.vdb_title_add_chime);
        VDBChimeAddDoneActivity.start(host, true);
        opened(R.string.vdb_title_add_chime);
    }

    @Test
    public void activityZoneAndExposure() {
        VDBDetectZoneSetActivity.start(host, DoorbellSettingScreensTest.SN);
        opened(0);
        VDBDetectExposureSetActivity.start(host, DoorbellSettingScreensTest.SN);
        opened(0);
    }

    @Test
    public void deviceStorage() {
        VDBDeviceStorageActivity.start(host, doorbell);
        opened(R.string.vdb_title_device_storage);
    }

    @Test
    public void help() {
        VDBHelpActivity.start(host, VDBHelpActivity.ID_SCAN_CODE);
        opened(0);
    }

    @Test
    public void motionScenariosAndGuide() {
        VDBMotionDetectScenariosActivity.start(host, doorbell);
        opened(R.string.vdb_title_doorbell_view_list);
        VDBMotionDetectGuideActivity.start(host, 1, DoorbellSettingScreensTest.SN);
        opened(0);
    }

    @Test
    public void recordQuality() {
        VDBRecordQualityActivity.start(host, doorbell);
        opened(R.string.vdb_title_video_record_quality);
    }

    @Test
    public void restartSteps() {
        VDBRestartFlashActivity.start(host);
        opened(R.string.vdb_title_restart_doorbell);
        VDBRestartActivity.start(host);
        opened(R.string.vdb_title_restart_doorbell);
        VDBRestartDeviceOpenBluetoothActivity.start(host);
        opened(R.string.vdb_title_add_device_bluetooth_setting);
        VDBRestartDeviceConnectActivity.start(host);
        opened(0);
    }

    @Test
    public void wifiChange() {
        VDBWifiChangeActivity.start(host, "AB12");
        opened(0);
    }
}
