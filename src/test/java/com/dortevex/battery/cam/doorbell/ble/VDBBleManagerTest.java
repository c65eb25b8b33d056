/*
 * Runs the doorbell's Bluetooth link end to end under Robolectric. setUp advertises one device and
 * starts the manager. connectDoorbell scans, checks the found name and connects. Each test then
 * pushes notifications through the GATT callback, or writes through the manager and reads the last
 * bytes written. Every event posted on the default EventBus is collected in one list, and last()
 * drains the main looper before reading it. The manager is a singleton, so tearDown destroys it
 * after each test.
 */
package com.dortevex.battery.cam.doorbell.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.ble.vo.BleConnectVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleFindDeviceVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleRequestSnVo;
import com.dortevex.battery.cam.doorbell.ble.vo.BleWifiVo;
import com.dortevex.cambase.vo.BaseVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's Bluetooth set-up link, through VDBBleManager and the app's own BLE library on
 * Robolectric's Bluetooth: a scan finds the doorbell, a connection is reported, the doorbell's
 * notifications become events, and the app's answers are written to the characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class VDBBleManagerTest {
    /**
     * Filled only by onVo. It is never cleared, but JUnit builds a new test instance for each test
     * method, so no events carry over between tests.
     */
    private final List<BaseVo> events = new ArrayList<>();
    private BluetoothDevice doorbell;

    /**
     * Subscribes to the base type, so EventBus hands every BaseVo subclass posted during the test
     * to this method.
     */
    @Subscribe
    public void onVo(BaseVo vo) {
        events.add(vo);
    }

    @Before
    public void setUp() {
        // Advertised before the manager starts, so the scan in connectDoorbell has a device to
        // find.
        doorbell = DoorbellTestSupport.advertise("DB0001ABCD");
        // Registered before initBle, so onVo receives the events posted from start-up on.
        EventBus.getDefault().register(this);
        VDBBleManager.getInstance().initBle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroying the singleton keeps one test's connection and listeners from reaching the
        // next test.
        VDBBleManager.getInstance().destroy();
    }

    /**
     * Returns the newest event of the given type, or null when none arrived. Searching from the
     * end lets a later disconnect event win over the earlier connect event, which the lost-link
     * test relies on.
     */
    private <T> T last(Class<T> type) {
        // Runs everything still queued on the main looper first, so events posted there are in the
        // list before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) {
                return type.cast(events.get(i));
            }
        }
        return null;
    }

    /**
     * Returns the gatt from linkUp, which tests use to fire notifications and to read what the
     * manager wrote. If the scan found nothing, found is null and the name check throws.
     */
    private BluetoothGatt connectDoorbell(BluetoothGattCharacteristic characteristic) {
        VDBBleManager manager = VDBBleManager.getInstance();
        manager.startScan();
        BleFindDeviceVo found = last(BleFindDeviceVo.class);
        assertEquals("DB0001ABCD", found.device.getBleName());
        manager.connect(found.device);
        return DoorbellTestSupport.linkUp(doorbell, characteristic);
    }

    @Test
    public void doorbellAsksForItsSerialAndGetsIt() {
        BluetoothGattCharacteristic characteristic = DoorbellTestSupport.characteristic();
        BluetoothGatt gatt = connectDoorbell(characteristic);
        assertTrue(last(BleConnectVo.class).isConnect);
        assertTrue(VDBBleManager.getInstance().isConnected("AA:BB:CC:DD:EE:01"));

        // Trace: a notification with opId REQUEST_SN and voltage 4100 must come out as a
        // BleRequestSnVo whose mVoltage is 4100.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.REQUEST_SN + ",\"voltage\":4100}");
        // Calling the GATT callback directly is how a notification from the doorbell reaches the
        // manager in this test.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        assertEquals(4100, last(BleRequestSnVo.class).mVoltage);

        VDBBleManager.getInstance().sendSn("T8200N0012345678");
        // The latest write is the manager's reply to the serial request. It must contain both the
        // response opId and the serial.
        String written = new String(shadowOf(gatt).getLatestWrittenBytes());
        assertTrue(written, written.contains("\"opId\":" + BleConstant.Command.RESPONSE_SN));
        assertTrue(written, written.contains("T8200N0012345678"));
    }

    @Test
    public void wifiScanResultArrivesAsWifiEvent() {
        BluetoothGattCharacteristic characteristic = DoorbellTestSupport.characteristic();
        BluetoothGatt gatt = connectDoorbell(characteristic);
        // The rssi arrives as a string and key_mgmt as 0. The test expects this entry to come out
        // with isFree() true.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.RESPONSE_WIFI_SCANRESULT
                + ",\"ssid\":\"Home\",\"rssi\":\"-82\",\"key_mgmt\":0}");
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        BleWifiVo wifi = last(BleWifiVo.class);
        assertEquals("Home", wifi.wifiMessage.ssid);
        assertTrue(wifi.wifiMessage.isFree());
    }

    @Test
    public void lostLinkIsReportedAndNothingIsSentAfterwards() {
        BluetoothGatt gatt = connectDoorbell(DoorbellTestSupport.characteristic());
        shadowOf(doorbell).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertFalse(last(BleConnectVo.class).isConnect);
        assertTrue(VDBBleManager.getInstance().getConnectedDevice() == null);
        VDBBleManager.getInstance().sendSn("T8200N0012345678");
        // Null means nothing was written on the old gatt after the link dropped.
        assertTrue(shadowOf(gatt).getLatestWrittenBytes() == null);
    }

    @Test
    public void aNotificationCutShortIsDroppedAndTheNextOneStillArrives() {
        BluetoothGattCharacteristic characteristic = DoorbellTestSupport.characteristic();
        BluetoothGatt gatt = connectDoorbell(characteristic);
        // Before the MTU is raised the doorbell's notifications carry at most 20 bytes.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.RESPONSE_WIFI_SCANRESULT + ",\"ssid\":\"Ho");
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        // The cut notification is not whole JSON, so no wifi event may come of it.
        assertTrue(last(BleWifiVo.class) == null);

        // A complete notification right after the cut one must still parse. This shows the broken
        // one left nothing behind that spoils the next parse.
        characteristic.setValue("{\"opId\":" + BleConstant.Command.REQUEST_SN + ",\"voltage\":4100}");
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        assertEquals(4100, last(BleRequestSnVo.class).mVoltage);
    }
}
