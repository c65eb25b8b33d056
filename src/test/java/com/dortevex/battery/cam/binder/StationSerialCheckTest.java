package com.dortevex.battery.cam.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.ui.AddStationActivity;
import com.dortevex.battery.cam.binder.ui.AddStationSuccessActivity;
import com.dortevex.battery.cam.binder.ui.QRAddStationActivity;
import com.dortevex.battery.cam.binder.ui.StationInitActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.battery.cam.binder.ui.ZbarScanSnActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.bertsir.zbar.CameraPreview;
import device.ShadowZMediaJNI;

/**
 * The QR code of a home base, scanned while adding a station: the serial is looked up on the
 * server that the app's domain setting names, and only one no account has bound yet goes on to
 * being bound, named and checked for a forced firmware update.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSerialCheckTest {

    private CloudSession cloud;
    private QRAddStationActivity qr;
    private AddStationActivity station;

    @Before
    public void setUp() throws Exception {
        ScreenSteps.freshState();
        cloud = CloudSession.start();
        cloud.signIn("owner@home.test", "Secret123");
        JsonObject neighbours = new JsonObject();
        neighbours.addProperty("station_sn", "T8010P0000000011");
        neighbours.addProperty("admin_user_id", "neighbour");
        cloud.server.add("stations", neighbours);
        // A home base the back-end knows from its factory record, not yet bound to any account.
        JsonObject unbound = new JsonObject();
        unbound.addProperty("station_sn", "T8010P0000000022");
        unbound.addProperty("p2p_did", "SDID-000022-ABCDE");
        unbound.addProperty("app_conn", "INIT-STRING-22");
        unbound.addProperty("main_sw_version", "2.1.7.6");
        cloud.server.add("stations", unbound);
        // A home base binds itself on the back-end to the account the app sends it.
        ShadowZMediaJNI.reaches(cloud.server);
        shadowOf(cloud.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** Add device, a home base by QR code, and its code in front of the scanner. */
    private ZbarScanSnActivity scan(String code) {
        AddDeviceActivity.start(cloud.host());
        AddDeviceActivity add = cloud.open(AddDeviceActivity.class);
        CloudSession.tap(add.findViewById(R.id.add_select_station_add_layout));
        station = cloud.open(AddStationActivity.class);
        CloudSession.tap(station.findViewById(R.id.tv_add_camera_by_qr_code));
        qr = cloud.open(QRAddStationActivity.class);
        CloudSession.tap(qr.findViewById(R.id.station_add_txt_bottom));
        ZbarScanSnActivity scanner = cloud.open(ZbarScanSnActivity.class);
        ((CameraPreview) scanner.findViewById(R.id.cp)).showCode(code);
        return scanner;
    }

    @Test
    public void aSerialNoAccountHoldsIsBoundNamedAndCheckedForAForcedUpdate() {
        ZbarScanSnActivity scanner = scan("T8010P0000000022");
        CloudSession.waitFor(scanner::isFinishing);
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("T8010P0000000022", result.getStringExtra("EXTRA_SN"));
        shadowOf(qr).receiveResult(new Intent(qr, ZbarScanSnActivity.class), shadowOf(scanner).getResultCode(), result);
        assertEquals(1, ((ViewFlipper) qr.findViewById(R.id.station_add_view_flipper)).getDisplayedChild());

        // Sync pressed: Next opens after its countdown and starts the bind with the home base.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        CloudSession.tap(qr.findViewById(R.id.station_add_txt_bottom));
        CloudSession.waitFor(qr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        // Bound: the station is now the account's, and setting it up goes on to naming it.
        shadowOf(station).receiveResult(shadowOf(station).getNextStartedActivityForResult().intent,
                shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData("T8010P0000000022") != null);
        StationInitActivity init = cloud.open(StationInitActivity.class);
        EditText name = init.findViewById(R.id.activity_name_set_et_text);
        name.setText("  ");
        assertFalse(init.findViewById(R.id.ok_btn).isEnabled());

        // Named and saved: the home base keeps its name, and the station is added.
        name.setText("Hallway");
        assertTrue(init.findViewById(R.id.ok_btn).isEnabled());
        CloudSession.tap(init.findViewById(R.id.ok_btn));
        CloudSession.waitFor(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        AddStationSuccessActivity success = cloud.open(AddStationSuccessActivity.class);
        CloudSession.waitFor(() -> "Hallway".equals(DataManager.getStationManager().getStationData("T8010P0000000022").station_name));
        // On line since it bound itself: the modes tab shows it so.
        assertTrue(DataManager.getStationManager().getStationData("T8010P0000000022").isOnline);

        // The vendor forces a newer firmware on it: the user is sent to the main screen to update.
        JsonObject forced = new JsonObject();
        forced.addProperty("device_type", "ota_pakage");
        forced.addProperty("rom_version", 218);
        forced.addProperty("up_forced", true);
        cloud.server.add("rom_versions", forced);
        assertFalse(CloudSession.dialogTexts().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CloudSession.waitFor(() -> CloudSession.dialogTexts().isEmpty());
        assertEquals(CamMainActivity.class.getName(), ScreenSteps.nextName(success));
    }

    @Test
    public void aSerialBoundToAnotherAccountIsRefused() {
        ZbarScanSnActivity scanner = scan("T8010P0000000011");
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(scanner.getString(R.string.dev_add_home_base_added)));
        assertFalse(scanner.isFinishing());
    }
}
