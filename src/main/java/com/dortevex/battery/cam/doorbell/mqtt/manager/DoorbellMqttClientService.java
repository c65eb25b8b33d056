/*
 * Runs doorbell request/response traffic over MQTT and tracks connection state with a retry
 * backoff. sendRequest publishes at once when connected, recording the session in
 * mProcessingRequests. Otherwise it parks the session in mPendingRequests and may force a connect.
 * A successful connect publishes all parked sessions, and a failed one fails them all. Replies
 * arrive through the typed subscribe: the parser's id picks the processing session whose callback
 * gets the reply, and everything else goes to the observer. A job scheduled for each request fails
 * it with a timeout if it is still in either map.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;
import com.nortetia.roav.mqtt.MqttActionListener;
import com.nortetia.roav.mqtt.MqttAndroidClient;
import com.nortetia.roav.mqtt.MqttClientService;
import com.nortetia.roav.mqtt.MqttConnectionListener;
import com.nortetia.roav.mqtt.MqttMessageObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class DoorbellMqttClientService extends MqttClientService implements MqttConnectionListener {

    /**
     * The connection states. mConnectionState starts at 0, which matches none of them.
     */
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTING = 3;
    private static final int STATE_DISCONNECTED = 4;

    /**
     * Job tags that the JobCreator registered in the constructor maps to a reconnect run or a
     * request-timeout check.
     */
    private static final String JOB_RECONNECT = "MqttReconnectJob";
    private static final String JOB_REQUEST = "MqttRequestJob";
    /**
     * The reconnect delay is count * 5000 ms, capped at 60000. Count 2 gives 10000 ms, and count
     * 20 gives min(100000, 60000) = 60000 ms.
     */
    private static final int PER_RECONNECT_INTERVAL = 5 * 1000;
    private static final int MAX_RECONNECT_INTERVAL = 60 * 1000;

    private static final String EXTRA_REQUEST_ID = "requestId";

    /**
     * reconnect and forceReconnect increment this, and a successful connect resets it to 0. At 0,
     * the next attemptToReconnect connects immediately instead of scheduling a job.
     */
    private int mAttemptReconnectCount;
    /**
     * Holds the id of the last scheduled reconnect job, so sendRequest and disconnect can cancel
     * it.
     */
    private int mReconnectJobId;
    /**
     * At the initial 0, sendRequest parks requests without starting a connect, and
     * getReadableConnectionState returns null.
     */
    private int mConnectionState;

    private final JobManager mJobManager;
    /**
     * Pending sessions wait for a connection. Processing sessions have been handed to publish and
     * wait for a reply or a timeout. Both maps are keyed by requestId and are accessed from
     * callers, MQTT callbacks and job runs.
     */
    private final Map<String, DoorbellRequestSession> mPendingRequests;
    private final Map<String, DoorbellRequestSession> mProcessingRequests;

    DoorbellMqttClientService(Context context, MqttAndroidClient client) {
        super(client);
        mJobManager = JobManager.create(context);
        // Unknown tags get a null job.
        mJobManager.addJobCreator(new JobCreator() {
            @Nullable
            @Override
            public Job create(@NonNull String tag) {
                Job job = null;
                switch (tag) {
                    case JOB_RECONNECT:
                        job = new Job() {
                            @NonNull
                            @Override
                            protected Result onRunJob(@NonNull Params params) {
                                reconnect();
                                return Result.SUCCESS;
                            }
                        };
                        break;
                    case JOB_REQUEST:
                        job = new Job() {
                            @NonNull
                            @Override
                            protected Result onRunJob(@NonNull Params params) {
                                // The id comes back from the transient extras that
                                // scheduleRequestTimer attached.
                                String requestId = params.getTransientExtras().getString(EXTRA_REQUEST_ID);
                                handleRequestTimeout(requestId);
                                return Result.SUCCESS;
                            }
                        };
                        break;
                    default:
                        break;
                }
                return job;
            }
        });

        mPendingRequests = new ConcurrentHashMap<>();
        mProcessingRequests = new ConcurrentHashMap<>();
    }

    <M> void sendRequest(DoorbellMqttRequest request, DoorbellMqttRequestCallback<M> callback) {
        // Chooses between publishing now and parking the request, then always schedules its
        // timeout, so a parked request that is never sent still fails after request.timeout ms.
        VDBMqttLog.i("New request: " + request);

        // If the state says connected but the client does not, the state is downgraded so the
        // request is parked and a reconnect is forced.
        if (mConnectionState == STATE_CONNECTED && !isConnected()) {
            mConnectionState = STATE_DISCONNECTED;
        }

        if (mConnectionState == STATE_CONNECTED) {
            sendRequestInternal(request, callback);
        } else {
            VDBMqttLog.i("Mqtt state: " + getReadableConnectionState() + ", pend the request: " + request);
            // A second request with the same requestId replaces the earlier session.
            mPendingRequests.put(request.requestId, new DoorbellRequestSession(request, callback));
            // Only DISCONNECTED and DISCONNECTING start a connect. While CONNECTING, the running
            // attempt's onSuccess or onFailure handles the parked request. Cancelling the backoff
            // job keeps a scheduled reconnect from firing after this forced one.
            if (mConnectionState == STATE_DISCONNECTED || mConnectionState == STATE_DISCONNECTING) {
                mJobManager.cancel(mReconnectJobId);
                forceReconnect();
            }
        }

        scheduleRequestTimer(request);
    }

    @Override
    public synchronized void connect(final MqttActionListener actionListener) {
        // Repeated calls from reconnect jobs or forced reconnects return here while a connect is
        // running or done. The method is synchronized so this check and the state change are one
        // step.
        if (mConnectionState == STATE_CONNECTING || mConnectionState == STATE_CONNECTED) {
            return;
        }

        mConnectionState = STATE_CONNECTING;

        super.connect(new MqttActionListener() {
            @Override
            public void onSuccess() {
                // Resetting the count makes the next drop reconnect immediately, with no backoff.
                mAttemptReconnectCount = 0;
                if (actionListener != null) {
                    actionListener.onSuccess();
                }

                if (mPendingRequests.isEmpty()) {
                    return;
                }

                // Takes a snapshot, then removes those entries, so the loop iterates a fixed set while other
                // threads may add to the map.
                Map<String, DoorbellRequestSession> requests = new HashMap<>(mPendingRequests);
                // Only the entries in the snapshot are removed. A session put under an id after
                // the snapshot stays parked, because its value is a different object.
                mPendingRequests.entrySet().removeAll(requests.entrySet());
                for (Map.Entry<String, DoorbellRequestSession> entry : requests.entrySet()) {
                    sendRequestInternal(entry.getValue().request, entry.getValue().callback);
                }
            }

            @Override
            public void onFailure(MqttException ex) {
                // onDisconnected sets DISCONNECTED and schedules a backoff reconnect, since the
                // previous state was CONNECTING, not DISCONNECTING.
                VDBMqttLog.e("Connect mqtt broker failed: " + ex.getCause());
                onDisconnected();

                if (actionListener != null) {
                    actionListener.onFailure(ex);
                }

                // Every parked request fails with the connect exception. Sessions already in
                // mProcessingRequests are left to their replies or timeout jobs.
                Map<String, DoorbellRequestSession> requests = new HashMap<>(mPendingRequests);
                mPendingRequests.entrySet().removeAll(requests.entrySet());
                for (DoorbellRequestSession request : requests.values()) {
                    if (request != null && request.callback != null) {
                        request.callback.onError(ex);
                    }
                }
            }
        });
    }

    @Override
    public synchronized void disconnect(MqttActionListener actionListener) {
        // Both maps are cleared without calling any callback, even when already disconnected.
        // Their timeout jobs later find no session and return.
        mJobManager.cancel(mReconnectJobId);
        mPendingRequests.clear();
        mProcessingRequests.clear();

        if (mConnectionState == STATE_DISCONNECTING || mConnectionState == STATE_DISCONNECTED) {
            return;
        }

        // DISCONNECTING makes the following onDisconnected skip the reconnect.
        mConnectionState = STATE_DISCONNECTING;

        super.disconnect(actionListener);
    }

    /**
     * The untyped subscribe and publish overloads throw, so traffic goes through the typed
     * subscribe and sendRequest.
     */
    @Override
    public void subscribe(String topic, int qos, MqttActionListener actionListener, MqttMessageObserver observer) {
        throw new UnsupportedOperationException("This method is not supported for doorbell.");
    }

    @Override
    public void subscribe(String topicFilter, MqttActionListener actionListener, MqttMessageObserver observer) {
        throw new UnsupportedOperationException("This method is not supported for doorbell.");
    }

    @Override
    public void publish(String topic, MqttMessage message, MqttActionListener actionListener) {
        throw new UnsupportedOperationException("This method is not supported for doorbell.");
    }

    @Override
    public void publish(String topic, byte[] payload, MqttActionListener actionListener) {
        throw new UnsupportedOperationException("This method is not supported for doorbell.");
    }

    @Override
    public void publish(String topic, byte[] payload, int qos, MqttActionListener actionListener) {
        throw new UnsupportedOperationException("This method is not supported for doorbell.");
    }

    /**
     * Subscribes with qos 1.
     */
    public <M> void subscribe(final String topic, MqttActionListener actionListener, final DoorbellMqttMessageObserver<M> observer) {
        subscribe(topic, 1, actionListener, observer);
    }

    /**
     * Wraps the typed observer. Each payload is decoded with the observer's parser. A decode error
     * goes to onMessageInvalid and stops handling that message.
     */
    public <M> void subscribe(final String topic, final int qos, MqttActionListener actionListener, @NonNull final DoorbellMqttMessageObserver<M> observer) {
        super.subscribe(topic, qos, actionListener, new MqttMessageObserver() {
            @Override
            public void messageArrived(MqttMessage message) {
                DoorbellMqttMessageParser<M> parser = observer.getParser();
                M msg;
                try {
                    msg = parser.parseMessage(message);
                } catch (Exception ex) {
                    observer.onMessageInvalid(topic, ex);
                    return;
                }

                VDBMqttLog.i("topic = " + topic + ", " + msg.toString());

                String requestId = parser.getId(msg);
                // A null or empty id means the message answers no request.
                if (TextUtils.isEmpty(requestId)) {
                    observer.onMessage(topic, msg);
                    return;
                }

                // A message carrying a request id is the response to a pending request
                DoorbellRequestSession session = mProcessingRequests.remove(requestId);
                if (session != null && session.callback != null) {
                    try {
                        VDBMqttLog.i("Request success: " + String.valueOf(session.request));
                        session.callback.onResponseMsg(topic, msg);
                    } catch (ClassCastException e) {
                        VDBMqttLog.e("Request type cast error: " + String.valueOf(session.request));
                        session.callback.onError(new MqttException(MqttException.REASON_CODE_INVALID_MESSAGE));
                    }
                } else {
                    observer.onMessage(topic, msg);
                }
            }
        });
    }

    @Override
    public void onConnected() {
        mConnectionState = STATE_CONNECTED;
    }

    @Override
    public void onDisconnected() {
        // A drop that was not requested through disconnect starts a reconnect.
        int prev = mConnectionState;
        mConnectionState = STATE_DISCONNECTED;

        if (prev != STATE_DISCONNECTING) {
            attemptToReconnect();
        }
    }

    /**
     * The session is stored before publishing so that a reply arriving before the publish callback
     * still finds it. After a successful publish, a request that waits for a reply stays in the
     * map until the reply arrives or the timeout fires.
     */
    private <R> void sendRequestInternal(final DoorbellMqttRequest request, final DoorbellMqttRequestCallback<R> callback) {
        mProcessingRequests.put(request.requestId, new DoorbellRequestSession(request, callback));

        MqttMessage message = new MqttMessage();
        message.setPayload(request.payload);
        message.setQos(request.qos);
        super.publish(request.topic, message, new MqttActionListener() {
            @Override
            public void onSuccess() {
                VDBMqttLog.i("Request publish success: " + String.valueOf(request));
                // Requests with no reply expected are complete as soon as the broker accepts the
                // publish.
                if (!request.needResponse) {
                    mProcessingRequests.remove(request.requestId);
                    if (callback != null) {
                        VDBMqttLog.i("Request success: " + String.valueOf(request));
                        callback.onNoResponseMsg();
                    }
                }
            }

            @Override
            public void onFailure(MqttException ex) {
                VDBMqttLog.e("Request publish error: " + String.valueOf(request));
                mProcessingRequests.remove(request.requestId);
                if (callback != null) {
                    VDBMqttLog.wtf(ex);
                    VDBMqttLog.e("Request error: " + String.valueOf(request));
                    callback.onError(ex);
                }
            }
        });
    }

    /**
     * Each request gets its own exact job after request.timeout ms, for example 10000. Because
     * setUpdateCurrent is false, a new timer does not replace earlier JOB_REQUEST jobs.
     */
    private void scheduleRequestTimer(DoorbellMqttRequest request) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REQUEST_ID, request.requestId);

        new JobRequest.Builder(JOB_REQUEST)
                .setUpdateCurrent(false)
                .setExact(request.timeout)
                .setTransientExtras(extras)
                .build()
                .scheduleAsync();
    }

    /**
     * Looks in the pending map first, then the processing map. If the session was already
     * answered, failed or cleared, nothing happens.
     */
    private void handleRequestTimeout(String requestId) {
        DoorbellRequestSession session = mPendingRequests.remove(requestId);
        if (session == null) {
            session = mProcessingRequests.remove(requestId);
        }
        if (session == null || session.callback == null) {
            return;
        }
        VDBMqttLog.e("Request timeout: " + String.valueOf(session.request));
        session.callback.onError(new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT));
    }

    /**
     * Uses the backoff formula above. setUpdateCurrent(true) replaces an earlier scheduled
     * reconnect job rather than adding a second one.
     */
    private void attemptToReconnect() {
        if (mAttemptReconnectCount == 0) {
            reconnect();
        } else {
            int delay = Math.min(mAttemptReconnectCount * PER_RECONNECT_INTERVAL, MAX_RECONNECT_INTERVAL);
            JobRequest request = new JobRequest.Builder(JOB_RECONNECT)
                    .setUpdateCurrent(true)
                    .setExact(delay)
                    .build();
            request.scheduleAsync();
            mReconnectJobId = request.getJobId();
            VDBMqttLog.i("Schedule a reconnect job in " + delay + "ms");
        }
    }

    /**
     * The count rises even if connect then returns early because a connect is already running.
     */
    private void reconnect() {
        VDBMqttLog.i("Reconnect to mqtt broker.");
        mAttemptReconnectCount++;
        connect(null);
    }

    private void forceReconnect() {
        VDBMqttLog.i("Force reconnect to mqtt broker.");
        mAttemptReconnectCount++;
        connect(null);
    }

    private String getReadableConnectionState() {
        if (mConnectionState == STATE_DISCONNECTING) {
            return "DISCONNECTING";
        } else if (mConnectionState == STATE_CONNECTING) {
            return "CONNECTING";
        } else if (mConnectionState == STATE_CONNECTED) {
            return "CONNECTED";
        } else if (mConnectionState == STATE_DISCONNECTED) {
            return "DISCONNECTED";
        }
        return null;
    }

    /**
     * Pairs a request with its callback. The callback is raw-typed, so the type of the reply
     * passed to it is not checked at compile time.
     */
    private static final class DoorbellRequestSession {
        private DoorbellMqttRequest request;
        private DoorbellMqttRequestCallback callback;

        private DoorbellRequestSession(DoorbellMqttRequest request, DoorbellMqttRequestCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

}
