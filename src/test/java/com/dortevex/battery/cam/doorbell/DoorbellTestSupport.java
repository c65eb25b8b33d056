package com.dortevex.battery.cam.doorbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dortevex.battery.cam.account.event.LoginEvent;
import com.dortevex.battery.cam.account.event.RegisterEvent;
import com.dortevex.battery.cam.account.manager.AccountNetManager;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.battery.cam.account.vo.LoginVo;
import com.dortevex.battery.cam.account.vo.RegisterVo;
import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.battery.cam.binder.model.QueryDeviceData;
import com.dortevex.battery.cam.common.manager.DeviceDataManager;
import com.dortevex.battery.cam.doorbell.ble.VDBBleManager;
import com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager;
import com.dortevex.cambase.network.NetWorkManager;
import com.dortevex.cambase.vo.ErrorVo;
import com.google.gson.JsonObject;
import com.nortetia.roav.utils.ui.UIKit;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Properties;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.CloudServer;

/**
 * Starts doorbell screens the way the program does: a screen's own start method on the screen
 * before it, then the intent that it sent, brought up by Robolectric.
 */
public final class DoorbellTestSupport {
    private DoorbellTestSupport() {
    }

    private static FileLock sBrokerPort;

    /**
     * The MQTT broker the app reaches on its server's host at port 1883. Test JVMs running side by
     * side take turns at the port: the lock is held until stopBroker.
     */
    public static Server startBroker() throws Exception {
        sBrokerPort = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "mqtt-1883.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1883");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        return broker;
    }

    public static void stopBroker(Server broker) throws IOException {
        broker.stopServer();
        sBrokerPort.channel().close();
    }

    public static Activity host() {
        try {
            // ButterKnife lets one tap through at a time and re-enables taps from the main looper;
            // a tap at the end of an earlier test in this JVM leaves that re-enable undone.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The app's own double-tap guard keeps the time of the last tap, which may be from an
            // earlier test with its own clock.
            Field last = UIKit.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The Bluetooth manager would keep the adapter of an earlier test's application.
        VDBBleManager.getInstance().initBle();
        VDBBleManager.getInstance().destroy();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that from started last, brought up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user's tap: later than the app's double-tap guard allows for the tap before. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The cloud stand-in, reached through the app's own domain setting. */
    public static CloudServer startServer() throws Exception {
        CloudServer server = CloudServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        NetWorkManager.setCurrentDomain(context, server.baseUrl());
        RetrofitUrlManager.getInstance().startAdvancedModel(server.baseUrl());
        RetrofitUrlManager.getInstance().setGlobalDomain(server.baseUrl());
        DomainUtil.setTestMode(context, true);
        // The MQTT client follows the domain as the app's server screens leave it; the doorbell
        // installers made it at the application's start, for the domain of that time.
        MQTTManager.getInstance().init(context);
        return server;
    }

    /** A user signed up and signed in with the app's own account calls; returns the user id. */
    public static String signIn() throws InterruptedException {
        final Object[] reply = new Object[1];
        Replies listener = new Replies(reply);
        EventBus.getDefault().register(listener);
        try {
            RegisterEvent register = new RegisterEvent();
            register.transaction = "register";
            register.email = "owner@home.test";
            register.password = "Secret123";
            register.nick_name = "Owner";
            AccountNetManager.getInstance().onEvent(register);
            waitFor(() -> reply[0] != null);
            reply[0] = null;
            LoginEvent login = new LoginEvent();
            login.transaction = "login";
            login.email = register.email;
            login.password = register.password;
            AccountNetManager.getInstance().onEvent(login);
            waitFor(() -> reply[0] instanceof LoginVo);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        LoginVo vo = (LoginVo) reply[0];
        AnkerAccountManager.getInstance().setPassportData(vo.getResponse().data);
        return vo.getResponse().data.user_id;
    }

    /** A doorbell bound to the signed-in user on the cloud, fetched into the app's device list. */
    public static QueryDeviceData addDoorbell(CloudServer server, String userId, String sn)
            throws InterruptedException {
        JsonObject station = new JsonObject();
        station.addProperty("station_sn", sn);
        station.addProperty("station_name", "Front door");
        station.addProperty("admin_user_id", userId);
        station.addProperty("device_type", 5);
        server.add("stations", station);
        JsonObject device = new JsonObject();
        device.addProperty("device_sn", sn);
        device.addProperty("station_sn", sn);
        device.addProperty("device_name", "Front door");
        device.addProperty("device_type", 5);
        device.addProperty("wifi_ssid", "Home");
        device.addProperty("bt_mac", "AABBCCDDAB12");
        server.add("devices", device);
        DeviceDataManager devices = DeviceDataManager.getInstance();
        devices.queryDevices();
        waitFor(() -> devices.getDeviceData(sn) != null);
        return devices.getDeviceData(sn);
    }

    /** The settings the app holds for a device, as its screens leave them. */
    public static CameraParams params(String sn) {
        QueryDeviceData data = DeviceDataManager.getInstance().getDeviceData(sn);
        return new CameraParams(data.params, data);
    }

    /** Receives the account replies; EventBus calls only public classes' methods. */
    public static class Replies {
        private final Object[] reply;

        Replies(Object[] reply) {
            this.reply = reply;
        }

        @Subscribe
        public void onVo(LoginVo vo) {
            reply[0] = vo;
        }

        @Subscribe
        public void onVo(RegisterVo vo) {
            reply[0] = vo;
        }

        @Subscribe
        public void onError(ErrorVo vo) {
            if ("register".equals(vo.transaction) || "login".equals(vo.transaction)) {
                reply[0] = vo;
            }
        }
    }

    /** Runs the main looper until check holds, while the server answers on its own threads. */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The doorbell's one characteristic, as the app's Bluetooth library looks for it. */
    public static BluetoothGattCharacteristic characteristic() {
        return new BluetoothGattCharacteristic(
                UUID.fromString(VDBBleManager.UUID_CHARACTERISTICS),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
    }

    /** A doorbell advertising over Bluetooth under the given name, found by the next scan. */
    public static BluetoothDevice advertise(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice doorbell = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(doorbell).setName(name);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(doorbell, null, -40, 0));
        return doorbell;
    }

    /** Completes the link the app opened to the doorbell, offering its service with characteristic. */
    public static BluetoothGatt linkUp(BluetoothDevice doorbell, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = shadowOf(doorbell).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(VDBBleManager.UUID_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(doorbell).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
                BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }
}
