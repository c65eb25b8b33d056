/*
 * Walks the doorbell add screens one at a time with the shared support helpers. Each test starts
 * from a bare host activity, calls a screen's own start method, brings up the started intent and
 * checks where taps lead. Later tests fill the Wi-Fi list through EventBus. They also play the
 * doorbell over Robolectric's Bluetooth shadows, answering the app by setting the characteristic
 * value and firing its changed callback. Operation mode, the default time zone and the server are
 * process-wide, so tearDown restores them after every test.
 */
package com.dortevex.battery.cam.doorbell.binding;

import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.host;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.next;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.nextName;
import static com.dortevex.battery.cam.doorbell.DoorbellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.ui.PasswordEditText;
import com.dortevex.battery.cam.doorbell.Doorbell;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceFactoryModeActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitConnectActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitSetupActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitStatusActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInitWifiListActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceInstallVideoActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceOpenBluetoothActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBDeviceResetActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBInputSnActivity;
import com.dortevex.battery.cam.doorbell.binding.ui.activity.VDBQRAddDoorbellActivity;
import com.dortevex.battery.cam.doorbell.binding.vo.VDBConnectWifiVo;
import com.dortevex.battery.cam.doorbell.ble.BleConstant;
import com.dortevex.battery.cam.doorbell.ble.model.WifiMessage;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiVo;
import com.dortevex.battery.cam.doorbell.config.DoorbellConfig;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBHelpActivity;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBWifiChangeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;

import server.CloudServer;

/**
 * The steps of adding a doorbell: code entry, the light status choice, the reset step, the
 * setup guide and the Wi-Fi list the doorbell reports over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellBindingTest {
    /**
     * Only the typed-code test starts a server. The others leave this null, which tearDown checks.
     */
    private CloudServer server;

    @After
    public void tearDown() {
        // Restores the bind mode that the reset test switches to Wi-Fi change, so later tests in
        // this JVM follow the default flow.
        DoorbellConfig.setCurrentOperation(DoorbellConfig.DEFAULT_BIND_DEVICE);
        // Null makes the JVM fall back to its own default zone after the Oslo test.
        TimeZone.setDefault(null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void qrScreenOpensWithScannerAndCodeEntry() {
        Activity host = host();
        VDBQRAddDoorbellActivity.start(host);
        // Brings up the intent that the start method recorded on host.
        VDBQRAddDoorbellActivity qr = next(host);
        assertEquals(qr.getString(R.string.vdb_title_scan_qr_code),
                ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());
        // The help link leads to manual code entry.
        tap(qr.findViewById(R.id.tv_help));
        assertEquals(VDBInputSnActivity.class.getName(), nextName(qr));
    }

    @Test
    public void typedCodeIsCheckedAndSplitIntoSerialAndBluetoothName() throws Exception {
        server = DoorbellTestSupport.startServer();
        Activity host = host();
        VDBInputSnActivity.start(host);
        VDBInputSnActivity input = next(host);
        EditText code = input.findViewById(R.id.et_sn);

        // Cleared first so the null check below shows that the short code stored nothing.
        Doorbell.setDeviceSn(null);
        // Eight characters, too short to be accepted, so the screen starts nothing.
        code.setText("T8200N00");
        tap(input.findViewById(R.id.btn_continue));
        // An extra second of looper time lets any posted work run before the test checks that
        // nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(input).getNextStartedActivity());
        assertEquals(null, Doorbell.getDeviceSn());

        // The code is split at the space: T8200N0012345678 becomes the serial and AB12 the
        // Bluetooth name.
        code.setText("T8200N0012345678 AB12");
        tap(input.findViewById(R.id.btn_continue));
        // Moving on waits for the server, so the looper runs until a start is recorded. Peek
        // leaves the intent in place for nextName.
        DoorbellTestSupport.waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        assertEquals(VDBDeviceInstallVideoActivity.class.getName(), nextName(input));
        assertEquals("T8200N0012345678", Doorbell.getDeviceSn());
        assertEquals("AB12", Doorbell.getDeviceBle());
    }

    @Test
    public void lightStatusChoicesLeadToResetOrHelp() {
        Activity host = host();
        VDBDeviceInitStatusActivity status;
        VDBDeviceInitStatusActivity.start(host);
        status = next(host);
        // tap first advances two seconds, so the app's double-tap guard lets the next tap through.
        tap(status.findViewById(R.id.ll_cyan));
        assertEquals(VDBDeviceResetActivity.class.getName(), nextName(status));
        tap(status.findViewById(R.id.ll_red));
        // Peeks to check the target, then takes the intent to read its id extra.
        assertEquals(VDBHelpActivity.class.getName(), shadowOf(status).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(VDBHelpActivity.ID_LIGHT_STEADY_RED, shadowOf(status).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void resetGoesOnToBluetoothOrToWifiChange() {
        // With Bluetooth off, yes leads to the screen that asks the user to turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity host = host();
        VDBDeviceResetActivity.start(host);
        VDBDeviceResetActivity reset = next(host);
        tap(reset.findViewById(R.id.btn_yes));
        assertEquals(VDBDeviceOpenBluetoothActivity.class.getName(), nextName(reset));

        // In Wi-Fi change mode the same button opens the Wi-Fi change screen and passes the
        // Bluetooth name as its device mac extra.
        DoorbellConfig.setCurrentOperation(DoorbellConfig.MODIFY_WIFI);
        Doorbell.setDeviceBle("AB12");
        VDBDeviceResetActivity.start(host);
        reset = next(host);
        tap(reset.findViewById(R.id.btn_yes));
        assertEquals(VDBWifiChangeActivity.class.getName(), shadowOf(reset).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("AB12", shadowOf(reset).getNextStartedActivity().getStringExtra(VDBWifiChangeActivity.EXTRA_DEVICE_MAC));
    }

    @Test
    public void setupGuidePagesBySwipes() {
        Activity host = host();
        VDBDeviceInitSetupActivity.start(host);
        VDBDeviceInitSetupActivity setup = next(host);
        ViewFlipper flipper = setup.findViewById(R.id.view_flipper);
        LinearLayout dots = setup.findViewById(R.id.ll_pot);
        // Ten guide pages with one dot each, and the first dot starts selected.
        assertEquals(10, flipper.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // An 80 px left swipe, from x 300 to 220, turns to page 1.
        setup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        setup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 220, 100, 0));
        assertEquals(1, flipper.getDisplayedChild());
        assertTrue(dots.getChildAt(1).isSelected());

        // A 50 px swipe, from 300 to 250, leaves the page at 1, so the turn threshold lies between
        // 50 and 80 px.
        setup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        setup.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 100, 0));
        assertEquals(1, flipper.getDisplayedChild());
        // The complete button stays hidden on a page that is not the last.
        assertEquals(View.GONE, setup.findViewById(R.id.tv_complete).getVisibility());
    }

    /** Receives the network the user chose; EventBus calls only public classes' methods. */
    public static class Chosen {
        /**
         * Stays null until the dialog posts a choice.
         */
        public VDBConnectWifiVo vo;

        @Subscribe
        public void onVo(VDBConnectWifiVo vo) {
            this.vo = vo;
        }
    }

    @Test
    public void wifiListShowsNetworksAndAsksForThePassword() {
        Activity host = host();
        VDBDeviceInitWifiListActivity.start(host);
        VDBDeviceInitWifiListActivity list = next(host);
        WifiMessage wifi = new WifiMessage();
        wifi.ssid = "Home";
        wifi.rssi = "-60";
        wifi.key_mgmt = 2;
        // The list fills from this event, posted as the Bluetooth layer would post it.
        EventBus.getDefault().post(new BleWifiVo(wifi));
        RecyclerView rows = list.findViewById(R.id.rv_wifi);
        // The list is not laid out on its own here. Without this, findViewByPosition would return
        // null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        assertEquals("Home", ((TextView) row.findViewById(R.id.tv_wifi_name)).getText().toString());
        // With key_mgmt 2, the row shows its lock icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_wifi_lock).getVisibility());

        // A locked network asks for its password, and nothing goes on without one.
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The password dialog is the only fragment on the screen, hence index 0.
        View dialog = ((DialogFragment) list.getSupportFragmentManager().getFragments().get(0)).getView();
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Continue starts disabled while the password is empty, so the click below posts nothing.
        assertFalse(dialog.findViewById(R.id.tv_continue).isEnabled());
        dialog.findViewById(R.id.tv_continue).performClick();
        assertEquals(null, chosen.vo);
        ((PasswordEditText) dialog.findViewById(R.id.et_pwd)).setText("secret12");
        dialog.findViewById(R.id.tv_continue).performClick();
        // Unregistered before the assertions, so a failing check does not leave the listener on
        // the bus.
        EventBus.getDefault().unregister(chosen);
        assertEquals("secret12", chosen.vo.pwd);
        assertTrue(list.isFinishing());
    }

    @Test
    public void bluetoothStepFindsTheDoorbellAndSendsItsSerial() throws Exception {
        // Advertised first so the connect screen's scan finds a name ending in the Bluetooth name
        // AB12.
        BluetoothDevice doorbell = DoorbellTestSupport.advertise("DB0001AB12");
        Doorbell.setDeviceSn("T8200N0012345678");
        Doorbell.setDeviceBle("AB12");
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and GPS are both on, so the connect screen can scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A phone zone the app's list does not name: the doorbell gets the listed zone of its offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Oslo"));
        Activity host = host();
        VDBDeviceResetActivity.start(host);
        VDBDeviceResetActivity reset = next(host);
        tap(reset.findViewById(R.id.btn_yes));
        // advertise has turned Bluetooth on, so yes goes straight to connecting.
        assertEquals(VDBDeviceInitConnectActivity.class, next(reset).getClass());

        BluetoothGattCharacteristic characteristic = DoorbellTestSupport.characteristic();
        BluetoothGatt gatt = DoorbellTestSupport.linkUp(doorbell, characteristic);
        // The doorbell asks for the serial, and the app writes it back on the same characteristic.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.REQUEST_SN + ",\"voltage\":0}");
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
        String written = new String(shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(written, written.contains("T8200N0012345678"));
        characteristic.setValue("{\"opId\":" + BleConstant.Command.REQUEST_AREA + "}");
        // The zone reply may lag, so the request is repeated on each poll until the written bytes
        // carry the offset, GMT+01:00 for Oslo.
        DoorbellTestSupport.waitFor(() -> {
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
            shadowOf(Looper.getMainLooper()).idle();
            return new String(shadowOf(gatt).getLatestWrittenBytes()).contains("GMT+01:00");
        });

        // The doorbell does not know the serial: the bind fails with a one-button notice.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.RESPONSE_SN_VERIFY + "}");
        // The doorbell reports that its serial check failed.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
        // The title is compared with the string resource, so the check holds in any locale.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.vdb_device_bind_failed_sn_not_found),
                ((TextView) notice.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void factoryModeConnectsToTheDoorbell() {
        BluetoothDevice doorbell = DoorbellTestSupport.advertise("DB0001AB12");
        Doorbell.setDeviceBle("AB12");
        Activity host = host();
        // The QR screen opens it so when the app is in factory mode.
        host.startActivity(new Intent(host, VDBDeviceFactoryModeActivity.class));
        // Opened by a plain intent rather than a start method, as the comment above notes.
        Activity factory = next(host);
        tap(factory.findViewById(R.id.btn_connect));
        DoorbellTestSupport.linkUp(doorbell, DoorbellTestSupport.characteristic());
        // The result text the screen sets once the link is up.
        assertEquals("蓝牙连接成功", ((TextView) factory.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aFailedBluetoothConnectionEndsOnTheRetryScreen() {
        BluetoothDevice doorbell = DoorbellTestSupport.advertise("DB0001AB12");
        Doorbell.setDeviceBle("AB12");
        Application app = RuntimeEnvironment.getApplication();
        // Only the permission is granted here, with no GPS setting, unlike the Bluetooth test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity host = host();
        VDBDeviceResetActivity.start(host);
        VDBDeviceResetActivity reset = next(host);
        tap(reset.findViewById(R.id.btn_yes));
        Activity connect = next(reset);
        assertEquals(VDBDeviceInitConnectActivity.class, connect.getClass());

        // The doorbell was found, but the link to it fails.
        shadowOf(doorbell).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        // Advances looper time 31 seconds, so any pending connect timeout runs before the test
        // checks for the failed view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, connect.findViewById(R.id.ll_connect_failed).getVisibility());
    }
}
