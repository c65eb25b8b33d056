/*
 * Wraps a Paho MqttAsyncClient so callers get connect, disconnect, subscribe, unsubscribe and
 * publish results through MqttActionListener and receive messages per topic through
 * MqttMessageObserver. A Builder fills an MqttClientConfig, and build() checks it and creates the
 * Paho client, registering this object as Paho's callback. connect() turns the config into
 * MqttConnectOptions on each call. Every Paho outcome, whether reported later or thrown at once,
 * reaches the caller's listener as onSuccess or an MqttException. Connection state is a flag set
 * by a successful connect and cleared by disconnect or a lost connection, and observers sit in a
 * topic-keyed map that messageArrived reads.
 */
package com.nortetia.roav.mqtt;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.TimerPingSender;

public final class MqttAndroidClient implements IMqttClientService, MqttCallback {
    /**
     * Created once per instance; every operation goes through it, and it calls back into this
     * object.
     */
    private final MqttAsyncClient mClient;
    /**
     * Kept so connect() can rebuild options from it and newBuilder() can copy it; the Builder that
     * made this client still holds this same object.
     */
    private final MqttClientConfig mConfig;
    /**
     * Keyed by the exact topic string passed to subscribe, with one observer per topic, so a later
     * successful subscribe to the same topic replaces the earlier observer.
     */
    private final Map<String, MqttMessageObserver> mObservers;

    /**
     * Optional; when null, connects and disconnects are not reported to anyone.
     */
    private MqttConnectionListener mConnectionListener;

    /**
     * Set only in the connect success callback and cleared on disconnect success or
     * connectionLost, so it trails Paho's own state until those callbacks run.
     */
    private boolean mConnected;

    private MqttAndroidClient(MqttClientConfig config) throws MqttException {
        mConfig = config;
        // Both checks run before the Paho client exists, so an empty serverUri or clientId fails
        // with IllegalArgumentException and no Paho client is created.
        if (TextUtils.isEmpty(config.serverUri)) {
            throw new IllegalArgumentException("Invalid config: serverUri is empty");
        }
        if (TextUtils.isEmpty(config.clientId)) {
            throw new IllegalArgumentException("Invalid config: clientId is empty");
        }
        MqttPingSender pingSender = config.pingSender;
        // The exact-class test means a TimerPingSender subclass, or any other sender, is passed
        // through as given and is shared by every client built from copies of this config.
        if (pingSender != null && pingSender.getClass() == TimerPingSender.class) {
            // A plain TimerPingSender binds to one connection, so each client gets its own.
            pingSender = new TimerPingSender();
        }
        mClient = new MqttAsyncClient(config.serverUri, config.clientId, config.persistence, pingSender);
        // Registered before any connect, so connectionLost and messageArrived from Paho always
        // land in this object.
        mClient.setCallback(this);
        mObservers = new ConcurrentHashMap<>();
    }

    /**
     * Starts from a copy of this client's config, and build() makes a separate client. The copy is
     * shallow, so the password array, persistence, ping sender and factories are shared; a plain
     * TimerPingSender is still replaced by a fresh one for each client.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public void setMqttConnectionListener(MqttConnectionListener listener) {
        mConnectionListener = listener;
    }

    /**
     * Needs both this object's flag and Paho's own state, so it reads false until the connect
     * success callback has run, even if Paho already reports a connection.
     */
    public boolean isConnected() {
        return mConnected && mClient.isConnected();
    }

    public void connect(final MqttActionListener actionListener) {
        // Built fresh from mConfig on every call. connectTimeout and keepAliveInterval stay 0
        // unless set, which Paho reads as no connect timeout and no keep-alive pings, and
        // cleanSession defaults to false here.
        MqttConnectOptions options = new MqttConnectOptions();
        options.setMqttVersion(mConfig.mqttVersion.version());
        options.setConnectionTimeout(mConfig.connectTimeout);
        options.setKeepAliveInterval(mConfig.keepAliveInterval);
        options.setUserName(mConfig.userName);
        options.setPassword(mConfig.password);
        // With reconnect off, a caller that sees onDisconnected after a dropped connection must
        // call connect() again itself.
        options.setAutomaticReconnect(false);
        options.setCleanSession(mConfig.cleanSession);
        options.setSocketFactory(mConfig.socketFactory);
        options.setSSLHostnameVerifier(mConfig.hostnameVerifier);

        try {
            mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // The flag is set before either listener runs, so isConnected() can already
                    // return true inside onConnected.
                    mConnected = true;
                    if (mConnectionListener != null) {
                        mConnectionListener.onConnected();
                    }
                    if (actionListener != null) {
                        actionListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // A failed connect notifies only the action listener; mConnected and the
                    // connection listener are left alone. Throwables that are not MqttException
                    // are wrapped, so the listener always receives one type.
                    if (actionListener != null) {
                        MqttException targetException;
                        if (exception instanceof MqttException) {
                            targetException = (MqttException) exception;
                        } else {
                            targetException = new MqttException(exception);
                        }
                        actionListener.onFailure(targetException);
                    }
                }
            });
        } catch (MqttException e) {
            // Paho can also reject the call synchronously; that error goes to the same listener,
            // so callers handle one failure path for both cases.
            if (actionListener != null) {
                actionListener.onFailure(e);
            }
        }
    }

    public void disconnect(final MqttActionListener actionListener) {
        try {
            mClient.disconnect(null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Cleared only on success, so a failed disconnect leaves the flag and the
                    // connection listener as they were.
                    mConnected = false;
                    if (mConnectionListener != null) {
                        mConnectionListener.onDisconnected();
                    }
                    if (actionListener != null) {
                        actionListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (actionListener != null) {
                        MqttException targetException;
                        if (exception instanceof MqttException) {
                            targetException = (MqttException) exception;
                        } else {
                            targetException = new MqttException(exception);
                        }
                        actionListener.onFailure(targetException);
                    }
                }
            });
        } catch (MqttException e) {
            if (actionListener != null) {
                actionListener.onFailure(e);
            }
        }
    }

    @Override
    public void subscribe(final String topic, int qos, final MqttActionListener actionListener, final MqttMessageObserver observer) {
        try {
            mClient.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (observer != null) {
                        // Stored only after the subscription succeeds. A null observer leaves any
                        // earlier observer for this topic in place, and a failed subscribe changes
                        // nothing in the map.
                        mObservers.put(topic, observer);
                    }
                    if (actionListener != null) {
                        actionListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (actionListener != null) {
                        MqttException targetException;
                        if (exception instanceof MqttException) {
                            targetException = (MqttException) exception;
                        } else {
                            targetException = new MqttException(exception);
                        }
                        actionListener.onFailure(targetException);
                    }
                }
            });
        } catch (MqttException e) {
            if (actionListener != null) {
                actionListener.onFailure(e);
            }
        }
    }

    @Override
    public void unsubscribe(final String topic, final MqttActionListener actionListener) {
        try {
            mClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // Removed only on success, so after a failed unsubscribe the old observer
                    // still gets messages for this topic.
                    mObservers.remove(topic);
                    if (actionListener != null) {
                        actionListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (actionListener != null) {
                        MqttException targetException;
                        if (exception instanceof MqttException) {
                            targetException = (MqttException) exception;
                        } else {
                            targetException = new MqttException(exception);
                        }
                        actionListener.onFailure(targetException);
                    }
                }
            });
        } catch (MqttException e) {
            if (actionListener != null) {
                actionListener.onFailure(e);
            }
        }
    }

    @Override
    public void publish(String topic, MqttMessage message, final MqttActionListener actionListener) {
        try {
            mClient.publish(topic, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (actionListener != null) {
                        actionListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (actionListener != null) {
                        MqttException targetException;
                        if (exception instanceof MqttException) {
                            targetException = (MqttException) exception;
                        } else {
                            targetException = new MqttException(exception);
                        }
                        actionListener.onFailure(targetException);
                    }
                }
            });
        } catch (MqttException e) {
            if (actionListener != null) {
                actionListener.onFailure(e);
            }
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Paho calls this when an established connection drops; the connection listener then gets
        // the same onDisconnected signal as after a requested disconnect.
        mConnected = false;
        if (mConnectionListener != null) {
            mConnectionListener.onDisconnected();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        // The lookup matches the exact string, so a subscription made with a wildcard filter such
        // as a/# finds no observer for a message on a/b, and such a message is not delivered.
        MqttMessageObserver observer = mObservers.get(topic);
        if (observer != null) {
            observer.messageArrived(message);
        }
    }

    /**
     * Left empty: publish outcomes already reach the listener that was passed to publish().
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Mutable settings shared by the Builder and the client. The constructor is private, so only
     * the Builder and copy() create instances.
     */
    static class MqttClientConfig {
        /**
         * 0 asks Paho to try 3.1.1 first and fall back to 3.1; the other constants carry Paho's
         * protocol numbers 3 and 4.
         */
        MqttVersion mqttVersion = MqttVersion.MQTT_VERSION_DEFAULT;
        String serverUri;
        String clientId;
        MqttClientPersistence persistence;
        /**
         * Each config starts with its own TimerPingSender, and the client constructor still swaps
         * any plain TimerPingSender for a new one.
         */
        MqttPingSender pingSender = new TimerPingSender();
        boolean cleanSession;
        int connectTimeout;
        int keepAliveInterval;
        String userName;
        /**
         * Stored by reference, so clearing the caller's array afterwards also clears what
         * connect() sends.
         */
        char[] password;
        SocketFactory socketFactory;
        HostnameVerifier hostnameVerifier;

        private MqttClientConfig() {
        }

        /**
         * A field-by-field shallow copy. A field added to this class must also be added here, or
         * newBuilder() resets it to its default.
         */
        MqttClientConfig copy() {
            MqttClientConfig config = new MqttClientConfig();
            config.mqttVersion = mqttVersion;
            config.serverUri = serverUri;
            config.clientId = clientId;
            config.persistence = persistence;
            config.pingSender = pingSender;
            config.cleanSession = cleanSession;
            config.connectTimeout = connectTimeout;
            config.keepAliveInterval = keepAliveInterval;
            config.userName = userName;
            config.password = password;
            config.socketFactory = socketFactory;
            config.hostnameVerifier = hostnameVerifier;
            return config;
        }
    }

    /**
     * Every setter changes one config object and returns this for chaining.
     */
    public static class Builder {
        private MqttClientConfig mConfig;

        public Builder() {
            this(null);
        }

        /**
         * A null client starts from defaults. Otherwise the builder starts from a copy, so setter
         * calls never reach the source client's config.
         */
        private Builder(MqttAndroidClient client) {
            if (client == null) {
                mConfig = new MqttClientConfig();
            } else {
                mConfig = client.mConfig.copy();
            }
        }

        /**
         * For example, MQTT_VERSION_3_1_1 makes connect() pass 4 to setMqttVersion.
         */
        public Builder setMqttVersion(MqttVersion version) {
            mConfig.mqttVersion = version;
            return this;
        }

        public Builder setServerUri(String uri) {
            mConfig.serverUri = uri;
            return this;
        }

        public Builder setClientId(String clientId) {
            mConfig.clientId = clientId;
            return this;
        }

        public Builder setMqttClientPersistence(MqttClientPersistence persistence) {
            mConfig.persistence = persistence;
            return this;
        }

        public Builder setPingSender(MqttPingSender pingSender) {
            mConfig.pingSender = pingSender;
            return this;
        }

        public Builder setCleanSession(boolean cleanSession) {
            mConfig.cleanSession = cleanSession;
            return this;
        }

        /**
         * Seconds, as MqttConnectOptions takes them; 0 means Paho waits without a timeout.
         */
        public Builder setConnectTimeout(int connectTimeout) {
            mConfig.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setKeepAliveInterval(int keepAliveInterval) {
            mConfig.keepAliveInterval = keepAliveInterval;
            return this;
        }

        public Builder setUserName(String userName) {
            mConfig.userName = userName;
            return this;
        }

        public Builder setPassword(char[] password) {
            mConfig.password = password;
            return this;
        }

        public Builder setSocketFactory(SocketFactory factory) {
            mConfig.socketFactory = factory;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier verifier) {
            mConfig.hostnameVerifier = verifier;
            return this;
        }

        /**
         * Hands over its own config without copying, so setter calls made after build() change the
         * options the built client uses on its next connect(), and a second build() gives a client
         * that shares that config. Throws IllegalArgumentException on an empty serverUri or
         * clientId.
         */
        public MqttAndroidClient build() throws MqttException {
            return new MqttAndroidClient(mConfig);
        }
    }
}
