package com.dortevex.battery.cam.doorbell.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dortevex.eufy.doorbell.setting.DeviceSettingMessage;
import com.dortevex.eufy.doorbell.setting.DeviceSettingNotify;
import com.dortevex.eufy.doorbell.setting.DeviceSettingRequest;
import com.dortevex.eufy.doorbell.setting.DeviceSettingResponse;
import com.nortetia.roav.mqtt.MqttActionCallback;
import com.nortetia.roav.mqtt.MqttAndroidClient;
import com.nortetia.roav.mqtt.MqttVersion;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The doorbell's MQTT requests and notices through a broker on this machine (moquette), reached by
 * the client's own server setting. The doorbell is a plain MQTT client that answers settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorbellMqttBrokerTest {

    private static final String SN = "T8200P0000000003";

    private final BlockingQueue<Object> received = new LinkedBlockingQueue<>();
    private final ExecutorService doorbellThread = Executors.newSingleThreadExecutor();
    private Server broker;
    private MqttClient doorbell;
    private String uri;

    @Before
    public void startBroker() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        uri = "tcp://127.0.0.1:" + port;
    }

    @After
    public void stopBroker() throws MqttException {
        doorbellThread.shutdownNow();
        if (doorbell != null && doorbell.isConnected()) {
            doorbell.disconnect();
        }
        broker.stopServer();
    }

    /** The doorbell answers each setting request on the phone's topic, echoing its value. */
    private void startDoorbell() throws MqttException {
        doorbell = new MqttClient(uri, "doorbell_" + SN, new MemoryPersistence());
        doorbell.connect();
        doorbell.subscribe("/device/doorbell/" + SN + "/setting", 1, (topic, message) -> {
            DeviceSettingRequest request = DeviceSettingMessage.parseFrom(message.getPayload()).getRequest();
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
            doorbell.publish("/phone/doorbell/" + SN + "/setting", message.toByteArray(), 1, false);
        } catch (MqttException e) {
            received.add(e);
        }
    }

    private Object next() throws InterruptedException {
        return received.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void settingRequestIsAnsweredAndNoticeArrives() throws Exception {
        startDoorbell();
        MqttAndroidClient client = new MqttAndroidClient.Builder()
                .setServerUri(uri)
                .setMqttVersion(MqttVersion.MQTT_VERSION_3_1_1)
                .setClientId("android_HomeCam_test")
                .setCleanSession(true)
                .setConnectTimeout(10)
                .setKeepAliveInterval(60)
                .setUserName("doorbell_test")
                .setPassword("test".toCharArray())
                .build();
        DoorbellMqttClientService service = new DoorbellMqttClientService(RuntimeEnvironment.getApplication(), client);
        client.setMqttConnectionListener(service);
        MqttActionCallback done = new MqttActionCallback() {
            @Override
            public void onSuccess() {
                received.add("ok");
            }

            @Override
            public void onFailure(MqttException e) {
                received.add(e);
            }
        };
        service.connect(done);
        assertEquals("ok", next());
        service.subscribe("/phone/doorbell/" + SN + "/setting", done,
                new DoorbellMqttMessageObserver<DeviceSettingMessage>(new DeviceSettingMessageParser()) {
                    @Override
                    public void onMessage(String topic, DeviceSettingMessage message) {
                        received.add(message);
                    }

                    @Override
                    public void onMessageInvalid(String topic, Exception ex) {
                        received.add(ex);
                    }
                });
        assertEquals("ok", next());

        DeviceSettingMessage volume = DeviceSettingMessage.newBuilder()
                .setRequest(DeviceSettingRequest.newBuilder().setIntValue(6))
                .build();
        service.sendRequest(DeviceSettingMqttRequest.buildRequest(SN, volume),
                new DoorbellMqttRequestCallback<DeviceSettingMessage>() {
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

        // A notice the phone did not ask for goes to the topic's observer.
        publish(DeviceSettingMessage.newBuilder().setNotify(DeviceSettingNotify.newBuilder()).build());
        Object notice = next();
        assertEquals(DeviceSettingMessage.PayloadCase.NOTIFY, ((DeviceSettingMessage) notice).getPayloadCase());
    }
}
