/*
 * Holds the app's single MQTT connection. init picks a broker URI and credentials from the current
 * API domain, builds a client that uses the job-based ping sender, and wraps it in a
 * DoorbellMqttClientService to which the other methods delegate. Connection state lives in mState,
 * which changes only through the client's connection listener, disconnect and reInitAndConnect,
 * and each change is passed on to registered listeners. connect, disconnect, subscribe,
 * unsubscribe and sendRequest report failure with reason code 0 when no service exists, as after a
 * first init that threw.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.account.manager.AnkerAccountManager;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.dortevex.battery.cam.doorbell.mqtt.utils.MqttUtils;
import com.dortevex.cambase.network.NetWorkManager;
import com.nortetia.roav.mqtt.MqttActionCallback;
import com.nortetia.roav.mqtt.MqttActionListener;
import com.nortetia.roav.mqtt.MqttAndroidClient;
import com.nortetia.roav.mqtt.MqttConnectionListener;
import com.nortetia.roav.mqtt.MqttVersion;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MQTTManager {
    public static final String TAG = "MQTTManager";

    /**
     * Given to the client builder as its keep-alive interval; JobPingSender later reads the
     * resulting keep-alive back from the client comms.
     */
    private static final int KEEPALIVE_INTERVAL = 60;
    private static final int CONNECTION_TIMEOUT = 10;
    // 默认订阅qos为1
    private static final int DEFAULT_SUBSCRIBE_QOS = 1;
    // 默认消息发布Qos 为1
    private static final int DEFAULT_PUBLIC_QOS = 1;
    // 默认是否保存消息至服务器，默认为false
    private static final boolean DEFAULT_PUBLIC_RETAINED = false;

    private static final String MQTT_HOST_CI = "ssl://mqtt-ci.example:8789";
    private static final String MQTT_CI_USER_NAME = "MQTT_USER_NAME";
    private static final String MQTT_CI_PASSWORD = "MQTT_TEST_PASSWORD";

    private static final String MQTT_HOST_QA = "ssl://mqtt-qa.example:8789";
    private static final String MQTT_QA_USER_NAME = "MQTT_USER_NAME";
    private static final String MQTT_QA_PASSWORD = "MQTT_TEST_PASSWORD";

    private static final String MQTT_HOST_SQA = "ssl://mqtt-short-qa.example:8789";
    private static final String MQTT_SQA_USER_NAME = "MQTT_USER_NAME";
    private static final String MQTT_SQA_PASSWORD = "MQTT_TEST_PASSWORD";

    private static final String MQTT_HOST_US = "ssl://mqtt.example:8789";
    private static final String MQTT_US_USER_NAME = "MQTT_USER_NAME";
    private static final String MQTT_US_PASSWORD = "MQTT_US_PASSWORD";

    private static final String MQTT_HOST_EU = "ssl://mqtt-eu.example:8789";
    private static final String MQTT_EU_USER_NAME = "MQTT_USER_NAME";
    private static final String MQTT_EU_PASSWORD = "MQTT_EU_PASSWORD";


    /**
     * mState is what isConnected reports; it can lag behind the client's own status until a
     * listener callback arrives.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 1;

    private static MQTTManager mInstance;


    private DoorbellMqttClientService mClientService;
    private Context mContext;
    /**
     * Assigned only inside the synchronized onConnected and onDisconnected, which are also the
     * only places that notify listeners.
     */
    private int mState = STATE_DISCONNECTED;
    /**
     * Guarded by this object's monitor: add, remove and both notifiers are synchronized.
     */
    private List<MqttConnectionStateListener> mConnectionListeners;

    /**
     * Runs init at once, so if the first init throws, mClientService stays null.
     */
    private MQTTManager(Context mContext) {
        this.mContext = mContext;
        mConnectionListeners = new ArrayList<>();
        init(mContext);
    }


    /**
     * Lazily creates the one instance with double-checked locking on the class object, using the
     * application context.
     */
    public static MQTTManager getInstance() {
        if (mInstance == null) {
            synchronized (MQTTManager.class) {
                if (mInstance == null) {
                    mInstance = new MQTTManager(CamApplication.getContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * May run again from reInitAndConnect; a successful run replaces mClientService with a fresh
     * client, while a failed run keeps the previous one.
     */
    public void init(Context context) {
        VDBMqttLog.i("init");
        // Example: user id 42 and device id abc give the client id android_HomeCam_42_abc; with a
        // clean session, set below, the broker keeps no session state for this id between
        // connections.
        String mClientId = String.format("android_%s_%s_%s", "HomeCam", AnkerAccountManager.getInstance().getUserId(),
                Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        // Read on each init, so reInitAndConnect uses whatever domain is current at that time.
        String currentDomain = NetWorkManager.getCurrentDomain(context);
        int arg = -1;
        // Maps the current API domain to an environment index. An unknown domain leaves arg at -1
        // and no credentials. A null domain throws NullPointerException in a string switch.
        switch (currentDomain) {
            case "https://app-ci.example/v1/":
                arg = 0;
                break;
            case "https://app-qa.example/v1/":
                arg = 1;
                break;
            case "https://app-short-qa.example/v1/":
                arg = 2;
                break;
            case "https://app.example/v1/":
                arg = 3;
                break;
            case "https://app-eu.example/v1/":
                arg = 4;
                break;
        }
        String host = "";
        String mUserName = "";
        String mPassword = "";
        switch (arg) {
            case 0:
                host = MQTT_HOST_CI;
                mUserName = MQTT_CI_USER_NAME;
                mPassword = MQTT_CI_PASSWORD;
                break;
            case 1:
                host = MQTT_HOST_QA;
                mUserName = MQTT_QA_USER_NAME;
                mPassword = MQTT_QA_PASSWORD;
                break;
            case 2:
                host = MQTT_HOST_SQA;
                mUserName = MQTT_SQA_USER_NAME;
                mPassword = MQTT_SQA_PASSWORD;
                break;
            case 3:
                host = MQTT_HOST_US;
                mUserName = MQTT_US_USER_NAME;
                mPassword = MQTT_US_PASSWORD;
                break;
            case 4:
                host = MQTT_HOST_EU;
                mUserName = MQTT_EU_USER_NAME;
                mPassword = MQTT_EU_PASSWORD;
                break;
            default:
                // Any other domain (a server of one's own): the plain MQTT port of its host.
                host = "tcp://" + Uri.parse(currentDomain).getHost() + ":1883";
                break;
        }
        VDBMqttLog.i("mClientId = " + mClientId);
        VDBMqttLog.i("host = " + host);
        try {
            // A TLS socket factory is built only for ssl hosts, and the tcp fallback gets null;
            // exceptions from the factory or the builder are logged and leave mClientService
            // unchanged.
            MqttAndroidClient androidClient = new MqttAndroidClient.Builder()
                    .setServerUri(host)
                    .setMqttVersion(MqttVersion.MQTT_VERSION_3_1_1)
                    .setClientId(mClientId)
                    .setCleanSession(true)
                    .setConnectTimeout(CONNECTION_TIMEOUT)
                    .setKeepAliveInterval(KEEPALIVE_INTERVAL)
                    .setUserName(mUserName)

                    .setPassword(mPassword.toCharArray())
                    .setPingSender(new JobPingSender(context))
                    .setSocketFactory(host.startsWith("ssl") ? MqttUtils.getSSLSocketFactory(mContext) : null)
                    .build();
            // A one-slot array lets the listener, which is created before the service, see which
            // service owns this client.
            final DoorbellMqttClientService[] owner = new DoorbellMqttClientService[1];
            androidClient.setMqttConnectionListener(new MqttConnectionListener() {
                @Override
                public void onConnected() {
                    MQTTManager.this.onConnected();
                    mClientService.onConnected();
                }

                @Override
                public void onDisconnected() {
                    // Once reInitAndConnect has swapped in a new service, a disconnect from the
                    // old client still reaches the old service but no longer resets the manager's
                    // state or notifies listeners.
                    if (owner[0] == mClientService) {
                        MQTTManager.this.onDisconnected();
                    }
                    owner[0].onDisconnected();
                }
            });
            mClientService = new DoorbellMqttClientService(context, androidClient);
            owner[0] = mClientService;
        } catch (MqttException | NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | KeyManagementException e) {
            VDBMqttLog.wtf(e);
        }
    }

    /**
     * Reports success at once if either the manager state or the client says connected; otherwise
     * the callback is forwarded. mState itself changes only when the connection listener fires,
     * not in this callback.
     */
    public void connect(@NonNull final MqttActionCallback callback) {
        VDBMqttLog.i("connect");
        if (mClientService == null) {
            callback.onFailure(new MqttException(0));
            VDBMqttLog.i("mqtt connectFail,because is not init");
            return;
        }
        if (mState == STATE_CONNECTED) {
            callback.onSuccess();
            return;
        }
        if (mClientService.isConnected()) {
            callback.onSuccess();
            return;
        }
        mClientService.connect(new MqttActionCallback() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("connect onSuccess");
                callback.onSuccess();
            }

            @Override
            public void onFailure(MqttException e) {
                VDBMqttLog.i("connect onFailure");
                callback.onFailure(e);
            }
        });
    }

    /**
     * Mirrors connect; if the client is already down while mState still says connected,
     * onDisconnected brings the state back in step and notifies listeners before success is
     * reported.
     */
    public void disconnect(@NonNull final MqttActionCallback callback) {
        VDBMqttLog.i("disconnect");
        if (mClientService == null) {
            callback.onFailure(new MqttException(0));
            VDBMqttLog.i("mqtt disconnectFail,because is not init");
            return;
        }
        if (mState == STATE_DISCONNECTED) {
            callback.onSuccess();
            return;
        }
        if (!mClientService.isConnected()) {
            onDisconnected();
            callback.onSuccess();
            return;
        }
        mClientService.disconnect(callback);
    }

    public <M> void subscribe(String topic, MqttActionListener callback, DoorbellMqttMessageObserver<M> msgObserver) {
        subscribe(topic, DEFAULT_SUBSCRIBE_QOS, callback, msgObserver);
    }

    /**
     * The qos is passed through unchanged; with no service the listener gets reason code 0, and
     * the observer is not passed on.
     */
    public <M> void subscribe(String topic, int qos, MqttActionListener callback, DoorbellMqttMessageObserver<M> msgObserver) {
        if (mClientService == null) {
            callback.onFailure(new MqttException(0));
            return;
        }
        mClientService.subscribe(topic, qos, callback, msgObserver);
    }


    /**
     * Order matters: the old client is disconnected first, init then swaps in a new service,
     * onDisconnected forces mState to disconnected so connect cannot short-circuit on stale state,
     * and connect then starts the new client. The callbacks are new instances with no reference
     * kept, so this method gets no result back.
     */
    public void reInitAndConnect() {
        //只做一次重新连接
        VDBMqttLog.e("reInitAndConnect");
        disconnect(new MqttActionCallback());
        init(mContext);
        onDisconnected();
        connect(new MqttActionCallback());
    }

    public void unsubscribe(String topic, MqttActionCallback callback) {
        if (mClientService == null) {
            callback.onFailure(new MqttException(0));
            return;
        }
        mClientService.unsubscribe(topic, callback);

    }

    /**
     * Uses the raw callback type; with no service the failure arrives through onError with reason
     * code 0, not through onNoResponseMsg.
     */
    public void sendRequest(DoorbellMqttRequest request, DoorbellMqttRequestCallback callback) {
        if (mClientService == null) {
            callback.onError(new MqttException(0));
            return;
        }
        mClientService.sendRequest(request, callback);

    }

    /**
     * Null and already-registered listeners are ignored, so a listener is notified at most once
     * per call to a notifier.
     */
    public synchronized void addConnectListener(MqttConnectionStateListener mConnectListener) {
        if (mConnectListener != null) {
            if (!mConnectionListeners.contains(mConnectListener)) {
                mConnectionListeners.add(mConnectListener);
            }
        }
    }

    /**
     * Removing a listener that is null or not registered changes nothing.
     */
    public synchronized void removeConnectListener(MqttConnectionStateListener mConnectListener) {
        mConnectionListeners.remove(mConnectListener);
    }


    /**
     * Reports the manager's state rather than asking the client, so it can return false after
     * connect succeeded only because the client said it was connected.
     */
    public boolean isConnected() {
        if (mClientService == null) {
            return false;
        }
        return mState == STATE_CONNECTED;
    }

    /**
     * Listeners are called while this object's monitor is held, so add and remove calls from other
     * threads wait until notification ends.
     */
    private synchronized void onConnected() {
        VDBMqttLog.i("onConnected");
        mState = STATE_CONNECTED;
        for (MqttConnectionStateListener mConnectListener : mConnectionListeners) {
            mConnectListener.onConnected();
        }
    }

    /**
     * Also called directly from disconnect and reInitAndConnect, so one reconnect can notify
     * listeners of a disconnect twice: once in disconnect when the client is already down, and
     * again in reInitAndConnect.
     */
    private synchronized void onDisconnected() {
        VDBMqttLog.i("onDisconnected");
        mState = STATE_DISCONNECTED;
        for (MqttConnectionStateListener mConnectListener : mConnectionListeners) {
            mConnectListener.onDisconnected();
        }
    }

    /**
     * Receives the manager-level transitions made by onConnected and onDisconnected.
     */
    public interface MqttConnectionStateListener {
        void onConnected();

        void onDisconnected();
    }
}
