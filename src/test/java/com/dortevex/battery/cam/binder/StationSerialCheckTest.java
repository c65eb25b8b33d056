package com.dortevex.battery.cam.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.CloudSession;
import com.dortevex.battery.cam.binder.ui.AddDeviceActivity;
import com.dortevex.battery.cam.binder.ui.AddStationActivity;
import com.dortevex.battery.cam.binder.ui.QRAddStationActivity;
import com.dortevex.battery.cam.binder.ui.StationInitActivity;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.binder.ui.ZbarScanSnActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bertsir.zbar.CameraPreview;
import device.ShadowZMediaJNI;

/**
 * The QR code of a home base, scanned while adding a station: the serial is looked up on the
 * server that the app's domain setting names, and only one no account has bound yet goes on.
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
        ShadowZMediaJNI.reaches((sn, account) -> {
            JsonObject bound = new JsonObject();
            bound.addProperty("station_sn", sn);
            bound.addProperty("admin_user_id", account);
            cloud.server.add("stations", bound);
        });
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
    public void aSerialNoAccountHoldsGoesOnToTheSyncStep() {
        ZbarScanSnActivity scanner = scan("T8010P0000000022");
        CloudSession.waitFor(scanner::isFinishing);
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("T8010P0000000022", result.getStringExtra("EXTRA_SN"));
        shadowOf(qr).receiveResult(new Intent(qr, ZbarScanSnActivity.class), shadowOf(scanner).getResultCode(), result);
        assertEquals(1, ((ViewFlipper) qr.findViewById(R.id.station_add_view_flipper)).getDisplayedChild());

        // Sync pressed: Next opens after its countdown and starts the bind with the home base.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        CloudSession.tap(qr.findViewById(R.id.station_add_txt_bottom));
        CloudSession.waitFor(qr::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(qr).getResultCode());

        // Bound: the station is now the account's, and setting it up goes on to naming it.
        shadowOf(station).receiveResult(shadowOf(station).getNextStartedActivityForResult().intent,
                shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        assertEquals(StationInitActivity.class.getName(), ScreenSteps.nextName(station));
        CloudSession.waitFor(() -> DataManager.getStationManager().getStationData("T8010P0000000022") != null);
    }

    @Test
    public void aSerialBoundToAnotherAccountIsRefused() {
        ZbarScanSnActivity scanner = scan("T8010P0000000011");
        CloudSession.waitFor(() -> CloudSession.dialogTexts().contains(scanner.getString(R.string.dev_add_home_base_added)));
        assertFalse(scanner.isFinishing());
    }
}
