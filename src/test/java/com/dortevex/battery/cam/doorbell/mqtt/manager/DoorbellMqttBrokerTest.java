/*
 * Runs a moquette broker in-process for each test, with a Paho client playing the doorbell. That
 * client subscribes to the doorbell's setting topic, records each request, and answers on the
 * phone topic with the request's opId and int value. Tests sign in to a CloudServer and connect
 * the app's MQTTManager. They cover a request answered through its callback, messages the doorbell
 * sends unasked that reach EventBus or the firmware updater, and settings-screen taps that publish
 * requests. Results cross threads through two blocking queues, and the waits poll them while
 * idling the main looper so the app's main-thread work keeps running. The @After method shuts
 * down, in order, the doorbell's executor, its client, the broker and the server.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortevex.battery.cam.R;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.doorbell.DoorbellTestSupport;
import com.dortevex.battery.cam.doorbell.mqtt.event.MqttSettingMessageEvent;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttPub;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttSub;
import com.dortevex.battery.cam.doorbell.setting.ui.activity.VDBSettingActivity;
import com.dortevex.battery.cam.doorbell.setting.util.VDBFirmwareUpdater;
import com.dortevex.battery.cam.main.CamMainActivity;
import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingNotify;
import com.dortevex.eufy.doorbell.setting.DeviceSettingRequest;
import com.dortevex.eufy.doorbell.setting.DeviceSettingResponse;
import com.dortevex.eufy.doorbell.setting.OTAData;
import com.dortevex.eufy.doorbell.setting.QuickRespState;
import com.dortevex.eufy.doorbell.setting.SettingMessageType;
import com.google.gson.JsonObject;
import com.nortetia.roav.mqtt.MqttActionCallback;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.CloudServer;

/**
 * The doorbell's MQTT requests and notices through a broker on this machine (moquette, on the MQTT
 * port), reached by the app's own client at the host of the domain setting. The doorbell is a plain
 * MQTT client that answers settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellMqttBrokerTest {

    /**
     * One serial ties together the topics, the doorbell's client id and the cloud records.
     */
    private static final String SN = "T8200P0000000003";

    /**
     * Mixed results in arrival order: the connect "ok", callback responses, notices and
     * exceptions. Tests read it through next().
     */
    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    /**
     * Every request the doorbell received, in order of arrival; asked() reads from it.
     */
    private final BlockingQueue<DeviceSettingMessage> requests = new LinkedBlockingQueue<>();
    /**
     * A single thread, so the doorbell's answers are published one at a time, in the order they
     * were queued.
     */
    private final ExecutorService doorbellThread = Executors.newSingleThreadExecutor();
    private Server broker;
    private MqttClient doorbell;
    private String uri;
    private CloudServer server;

    @Before
    public void startBroker() throws Exception {
        broker = DoorbellTestSupport.startBroker();
        uri = "tcp://127.0.0.1:1883";
    }

    @After
    public void stopBroker() throws Exception {
        // Shut down first, so no queued answer publishes on a client that is about to disconnect.
        doorbellThread.shutdownNow();
        // doorbell stays null if a test fails before startDoorbell; the isConnected check also
        // skips a client that never connected.
        if (doorbell != null && doorbell.isConnected()) {
            doorbell.disconnect();
        }
        DoorbellTestSupport.stopBroker(broker);
        // server stays null if a test fails before starting it.
        if (server != null) {
            server.stop();
        }
    }

    /** The doorbell answers each setting request on the phone's topic, echoing its value. */
    private void startDoorbell() throws MqttException {
        // The client id comes from the serial. MemoryPersistence keeps QoS 1 delivery state in
        // memory only.
        doorbell = new MqttClient(uri, "doorbell_" + SN, new MemoryPersistence());
        doorbell.connect();
        doorbell.subscribe("/device/doorbell/" + SN + "/setting", 1, (topic, message) -> {
            DeviceSettingMessage asked = DeviceSettingMessage.parseFrom(message.getPayload());
            requests.add(asked);
            DeviceSettingRequest request = asked.getRequest();
            // Trace: a request with some opId and intValue 6 comes back as a response with the
            // same opId and intValue 6, which the speaker-volume test asserts.
            DeviceSettingMessage answer = DeviceSettingMessage.newBuilder()
                    .setResponse(DeviceSettingResponse.newBuilder()
                            .setOpId(request.getOpId())
                            .setIntValue(request.getIntValue()))
                    .build();
            // Published off the client's callback thread, which must not block on its own publish.
            doorbellThread.execute(() -> publish(answer));
        });
    }

    private void publish(DeviceSettingMessage message) {
        try {
            // QoS 1 and not retained, so a client that subscribes later does not receive an old
            // answer.
            doorbell.publish("/phone/doorbell/" + SN + "/setting", message.toByteArray(), 1, false);
        } catch (MqttException e) {
            // A failed publish goes into received, so a test waiting in next() gets the exception
            // instead of timing out.
            received.add(e);
        }
    }

    private Object next() throws InterruptedException {
        // Waits up to 10 seconds and returns null on timeout, so the assertions that follow fail
        // on null.
        return received.poll(10, TimeUnit.SECONDS);
    }

    /** Receives the setting notices that the app posts; EventBus calls only public classes. */
    public class Notices {
        @Subscribe
        public void onNotice(MqttSettingMessageEvent event) {
            received.add(event);
        }
    }

    /** Signed in against the cloud stand-in (the app's domain setting names this machine), connected. */
    private String signInAndConnect() throws Exception {
        server = DoorbellTestSupport.startServer();
        String userId = DoorbellTestSupport.signIn();
        // The connection result is the first item the caller reads from received. An exception or
        // a timeout fails the assertEquals below.
        MQTTManager.getInstance().connect(new MqttActionCallback() {
            @Override
            public void onSuccess() {
                received.add("ok");
            }

            @Override
            public void onFailure(MqttException e) {
                received.add(e);
            }
        });
        assertEquals("ok", next());
        return userId;
    }

    @Test
    public void settingRequestIsAnsweredAndNoticeArrives() throws Exception {
        startDoorbell();
        signInAndConnect();
        EventBus.getDefault().register(new Notices());
        // Subscribes the app to this doorbell's topics, so both the answer and the later notice
        // can reach it.
        MqttSub.subDeviceTopic(SN);

        // Volume 6 must come back as intValue 6, because the doorbell echoes the value it was
        // asked to set.
        MqttPub.sendSpeakVolumeRequest(SN, 6, new DoorbellMqttRequestCallback<DeviceSettingMessage>() {
            @Override
            public void onResponseMsg(String topic, DeviceSettingMessage response) {
                received.add(response.getResponse());
            }

            @Override
            public void onNoResponseMsg() {
                received.add("no response");
            }

            @Override
            public void onError(MqttException e) {
                received.add(e);
            }
        });
        Object answer = next();
        assertNotNull(answer);
        assertEquals(6, ((DeviceSettingResponse) answer).getIntValue());

        // A notice the phone did not ask for goes out on the app's event bus, with its serial.
        publish(DeviceSettingMessage.newBuilder().setNotify(DeviceSettingNotify.newBuilder()).build());
        Object notice = null;
        // Polls for up to 30 seconds and idles the main looper each round, so any main-thread step
        // before the notice is posted can run.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && notice == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            notice = received.poll(100, TimeUnit.MILLISECONDS);
        }
        // The cast fails if the first item to arrive is something else, such as an exception.
        assertEquals(SN, ((MqttSettingMessageEvent) notice).mSn);
    }

    /** Signed in with a doorbell, the app connects and subscribes on its own, and hears the doorbell. */
    @Test
    public void firmwareStatusOfTheDoorbellReachesTheAppUnasked() throws Exception {
        startDoorbell();
        server = DoorbellTestSupport.startServer();
        // Gives the signed-in user a doorbell, so the main screen has a device to connect and
        // subscribe for on its own.
        DoorbellTestSupport.addDoorbell(server, DoorbellTestSupport.signIn(), SN);
        // Signed in, the app opens on the main screen.
        Robolectric.buildActivity(CamMainActivity.class).setup();
        VDBFirmwareUpdater updater = VDBFirmwareUpdater.get();
        // -1 marks that no state has arrived yet; the loop below ends once the progress changes.
        updater.setProgress(SN, -1);
        // Built from raw values for the message type and the OTA state, not from named constants.
        DeviceSettingMessage idle = DeviceSettingMessage.newBuilder().setMsgTypeValue(2012)
                .setResponse(DeviceSettingResponse.newBuilder().setOtaData(OTAData.newBuilder().setStateValue(1)))
                .build();
        // The doorbell keeps reporting its state, as it does while it upgrades, until the app has it.
        long end = System.currentTimeMillis() + 30_000;
        // Publishes again each round because the message is not retained: any copy sent before the
        // app has subscribed is lost.
        while (updater.getProgress(SN) == -1 && System.currentTimeMillis() < end) {
            publish(idle);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An idle doorbell puts the upgrade at its first step, the check, at one percent.
        assertEquals(1, updater.getProgress(SN));
    }

    /** The next message the doorbell got, while the app's main thread runs. */
    private DeviceSettingMessage asked() throws InterruptedException {
        DeviceSettingMessage message = null;
        // Idles the main looper while waiting, so a tap's request can leave the app. After 30
        // seconds with nothing received, assertNotNull fails.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && message == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            message = requests.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(message);
        return message;
    }

    /** The doorbell's settings screen, signed in and connected to the broker. */
    private Activity settings() throws Exception {
        // The doorbell subscribes before the app connects, so no request from the settings screen
        // goes unheard.
        startDoorbell();
        String userId = signInAndConnect();
        // Added after the connection but before the settings screen starts, so the screen can load
        // this doorbell.
        DoorbellTestSupport.addDoorbell(server, userId, SN);
        Activity host = DoorbellTestSupport.host();
        VDBSettingActivity.start(host, SN);
        return DoorbellTestSupport.next(host);
    }

    @Test
    public void firmwareUpgradeIsAskedOfTheDoorbell() throws Exception {
        Activity settings = settings();
        // A rom record for device type T82001 with version 200, named 2.0.0. The firmware screen
        // must show its update panel once this record is on the server.
        JsonObject rom = new JsonObject();
        rom.addProperty("device_type", "T82001");
        rom.addProperty("rom_version", 200);
        rom.addProperty("rom_version_name", "2.0.0");
        server.add("rom_versions", rom);
        DoorbellTestSupport.tap(settings.findViewById(R.id.rl_firmware));
        Activity firmware = DoorbellTestSupport.next(settings);
        // Waits for the server's answer to show the update panel before tapping upgrade.
        DoorbellTestSupport.waitFor(() -> firmware.findViewById(R.id.ll_update).getVisibility() == View.VISIBLE);
        DoorbellTestSupport.tap(firmware.findViewById(R.id.btn_upgrade));
        assertEquals(SettingMessageType.REQUEST_FIRMWARE_UPDATE, asked().getMsgType());
        // The upgrading panel must be visible right after the tap.
        assertEquals(View.VISIBLE, firmware.findViewById(R.id.rl_upgrading).getVisibility());
    }

    @Test
    public void editedQuickResponseIsSavedAndToldToTheDoorbell() throws Exception {
        Activity settings = settings();
        JsonObject voice = new JsonObject();
        voice.addProperty("voice_id", 7);
        voice.addProperty("user_id", AnkerAccountManager.getInstance().getUserId());
        voice.addProperty("device_sn", SN);
        voice.addProperty("desc", "Be right there");
        voice.addProperty("voice_type", 1);
        // Added before the list screen opens, so the list loads this one voice.
        server.add("voices", voice);

        DoorbellTestSupport.tap(settings.findViewById(R.id.rl_preset_response));
        Activity list = DoorbellTestSupport.next(settings);
        RecyclerView rows = list.findViewById(R.id.response);
        DoorbellTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Measure and layout create the rows, so findViewByPosition can return row 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        DoorbellTestSupport.tap(rows.getLayoutManager().findViewByPosition(0));
        Activity edit = DoorbellTestSupport.next(list);
        EditText text = edit.findViewById(R.id.et_text);
        assertEquals("Be right there", text.getText().toString());
        text.setText("On my way");
        DoorbellTestSupport.tap(edit.findViewById(R.id.btn_continue));

        // The edit is checked on both ends: the doorbell must get a modify for id 7, and the
        // server's record must carry the new text.
        DeviceSettingRequest request = asked().getRequest();
        assertEquals(7, request.getQuickRespData().getQuickItems(0).getQuickRespID());
        assertEquals(QuickRespState.QUICK_RESPONSE_MODIFY, request.getQuickRespData().getQuickItems(0).getQuiskRespState());
        // Reads the JsonObject that was passed to server.add, so this passes only if the server
        // updated that same object.
        assertEquals("On my way", voice.get("desc").getAsString());
    }
}
