package com.dortevex.battery.cam.doorbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dortevex.battery.cam.account.utils.DomainUtil;
import com.dortevex.cambase.network.NetWorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.CloudServer;

/**
 * Starts doorbell screens the way the program does: a screen's own start method on the screen
 * before it, then the intent that it sent, brought up by Robolectric.
 */
public final class DoorbellTestSupport {
    private DoorbellTestSupport() {
    }

    private static java.nio.channels.FileLock sBrokerPort;

    /**
     * The MQTT broker the app reaches on its server's host at port 1883. Test JVMs running side by
     * side take turns at the port: the lock is held until stopBroker.
     */
    public static io.moquette.broker.Server startBroker() throws Exception {
        sBrokerPort = java.nio.channels.FileChannel.open(java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "mqtt-1883.lock"),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.WRITE).lock();
        java.util.Properties properties = new java.util.Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1883");
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        io.moquette.broker.Server broker = new io.moquette.broker.Server();
        broker.startServer(new io.moquette.broker.config.MemoryConfig(properties));
        return broker;
    }

    public static void stopBroker(io.moquette.broker.Server broker) throws java.io.IOException {
        broker.stopServer();
        sBrokerPort.channel().close();
    }

    public static Activity host() {
        try {
            // ButterKnife lets one tap through at a time and re-enables taps from the main looper;
            // a tap at the end of an earlier test in this JVM leaves that re-enable undone.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The app's own double-tap guard keeps the time of the last tap, which may be from an
            // earlier test with its own clock.
            java.lang.reflect.Field last = com.nortetia.roav.utils.ui.UIKit.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The Bluetooth manager would keep the adapter of an earlier test's application.
        com.dortevex.battery.cam.doorbell.ble.VDBBleManager.getInstance().initBle();
        com.dortevex.battery.cam.doorbell.ble.VDBBleManager.getInstance().destroy();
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
    public static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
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
        com.dortevex.battery.cam.doorbell.mqtt.manager.MQTTManager.getInstance().init(context);
        return server;
    }

    /** A user signed up and signed in with the app's own account calls; returns the user id. */
    public static String signIn() throws InterruptedException {
        final Object[] reply = new Object[1];
        Replies listener = new Replies(reply);
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        try {
            com.dortevex.battery.cam.account.event.RegisterEvent register = new com.dortevex.battery.cam.account.event.RegisterEvent();
            register.transaction = "register";
            register.email = "owner@home.test";
            register.password = "Secret123";
            register.nick_name = "Owner";
            com.dortevex.battery.cam.account.manager.AccountNetManager.getInstance().onEvent(register);
            waitFor(() -> reply[0] != null);
            reply[0] = null;
            com.dortevex.battery.cam.account.event.LoginEvent login = new com.dortevex.battery.cam.account.event.LoginEvent();
            login.transaction = "login";
            login.email = register.email;
            login.password = register.password;
            com.dortevex.battery.cam.account.manager.AccountNetManager.getInstance().onEvent(login);
            waitFor(() -> reply[0] instanceof com.dortevex.battery.cam.account.vo.LoginVo);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        }
        com.dortevex.battery.cam.account.vo.LoginVo vo = (com.dortevex.battery.cam.account.vo.LoginVo) reply[0];
        com.dortevex.battery.cam.account.manager.AnkerAccountManager.getInstance().setPassportData(vo.getResponse().data);
        return vo.getResponse().data.user_id;
    }

    /** A doorbell bound to the signed-in user on the cloud, fetched into the app's device list. */
    public static com.dortevex.battery.cam.binder.model.QueryDeviceData addDoorbell(CloudServer server, String userId, String sn)
            throws InterruptedException {
        com.google.gson.JsonObject station = new com.google.gson.JsonObject();
        station.addProperty("station_sn", sn);
        station.addProperty("station_name", "Front door");
        station.addProperty("admin_user_id", userId);
        station.addProperty("device_type", 5);
        server.add("stations", station);
        com.google.gson.JsonObject device = new com.google.gson.JsonObject();
        device.addProperty("device_sn", sn);
        device.addProperty("station_sn", sn);
        device.addProperty("device_name", "Front door");
        device.addProperty("device_type", 5);
        device.addProperty("wifi_ssid", "Home");
        device.addProperty("bt_mac", "AABBCCDDAB12");
        server.add("devices", device);
        com.dortevex.battery.cam.common.manager.DeviceDataManager devices =
                com.dortevex.battery.cam.common.manager.DeviceDataManager.getInstance();
        devices.queryDevices();
        waitFor(() -> devices.getDeviceData(sn) != null);
        return devices.getDeviceData(sn);
    }

    /** The settings the app holds for a device, as its screens leave them. */
    public static com.dortevex.battery.cam.binder.model.CameraParams params(String sn) {
        com.dortevex.battery.cam.binder.model.QueryDeviceData data =
                com.dortevex.battery.cam.common.manager.DeviceDataManager.getInstance().getDeviceData(sn);
        return new com.dortevex.battery.cam.binder.model.CameraParams(data.params, data);
    }

    /** Receives the account replies; EventBus calls only public classes' methods. */
    public static class Replies {
        private final Object[] reply;

        Replies(Object[] reply) {
            this.reply = reply;
        }

        @org.greenrobot.eventbus.Subscribe
        public void onVo(com.dortevex.battery.cam.account.vo.LoginVo vo) {
            reply[0] = vo;
        }

        @org.greenrobot.eventbus.Subscribe
        public void onVo(com.dortevex.battery.cam.account.vo.RegisterVo vo) {
            reply[0] = vo;
        }

        @org.greenrobot.eventbus.Subscribe
        public void onError(com.dortevex.cambase.vo.ErrorVo vo) {
            if ("register".equals(vo.transaction) || "login".equals(vo.transaction)) {
                reply[0] = vo;
            }
        }
    }

    /** Runs the main looper until check holds, while the server answers on its own threads. */
    public static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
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
    public static android.bluetooth.BluetoothGattCharacteristic characteristic() {
        return new android.bluetooth.BluetoothGattCharacteristic(
                java.util.UUID.fromString(com.dortevex.battery.cam.doorbell.ble.VDBBleManager.UUID_CHARACTERISTICS),
                android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE | android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
                        | android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ,
                android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE | android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ);
    }

    /** A doorbell advertising over Bluetooth under the given name, found by the next scan. */
    public static android.bluetooth.BluetoothDevice advertise(String name) {
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice doorbell = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(doorbell).setName(name);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new android.bluetooth.le.ScanResult(doorbell, null, -40, 0));
        return doorbell;
    }

    /** Completes the link the app opened to the doorbell, offering its service with characteristic. */
    public static android.bluetooth.BluetoothGatt linkUp(android.bluetooth.BluetoothDevice doorbell,
            android.bluetooth.BluetoothGattCharacteristic characteristic) {
        android.bluetooth.BluetoothGatt gatt = shadowOf(doorbell).getBluetoothGatts().get(0);
        android.bluetooth.BluetoothGattService service = new android.bluetooth.BluetoothGattService(
                java.util.UUID.fromString(com.dortevex.battery.cam.doorbell.ble.VDBBleManager.UUID_SERVICE),
                android.bluetooth.BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(doorbell).simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_SUCCESS,
                android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        return gatt;
    }
}
