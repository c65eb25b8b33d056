/*
 * Wraps one ZMediaCom command for the shared P2PClient and sends it through the client's
 * P2PSender, either on the calling thread via execute or on the dispatcher via an AsyncCall. A
 * call runs at most once: the synchronized executed flag makes a second execute or enqueue throw
 * IllegalStateException. The synchronous path registers with the dispatcher before sending and
 * reports finished afterwards, while the async path hands a named runnable to the dispatcher,
 * which reports back through finishedAsync. Events go to the listener that the client's factory
 * builds for each call.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;

import java.io.IOException;

public class P2PCall implements Call {

    final P2PClient client;
    final ZMediaCom command;

    private EventListener eventListener;

    private boolean executed;

    private P2PCall(P2PClient client, ZMediaCom command) {
        this.client = client;
        this.command = command;
    }

    static P2PCall create(P2PClient client, ZMediaCom originalRequest) {
        P2PCall call = new P2PCall(client, originalRequest);
        // The listener is set after construction because the factory receives the call itself.
        call.eventListener = client.eventListenerFactory().create(call);

        return call;
    }

    @Override
    public ZMediaCom request() {
        return command;
    }

    @Override
    public ZMediaResponse execute() throws IOException {
        // Check and set happen under one lock, so two threads racing to start the same call cannot
        // both pass.
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        eventListener.callStart(this);
        try {
            client.dispatcher().executed(this);
            ZMediaResponse response = sendRequest();
            // A null from the sender becomes an IOException, so it reaches callFailed and the
            // caller like any other failure.
            if (response == null) {
                throw new IOException("Canceled");
            }
            return response;
        } catch (IOException e) {
            eventListener.callFailed(this, e);
            throw e;
        } finally {
            // Runs on success and on failure, balancing the executed registration made before
            // sending.
            client.dispatcher().finished(this);
        }
    }

    ZMediaResponse sendRequest() throws IOException {
        return client.getP2PSender().sendP2PRequest(this.command);
    }

    final class AsyncCall extends NamedRunnable {
        private final Callback responseCallback;

        AsyncCall(Callback responseCallback) {
            // The worker thread is named "P2P " followed by the command's toString while this task
            // runs.
            super("P2P %s", command.toString());
            this.responseCallback = responseCallback;
        }

        String getHubSn() {
            return command.mHubSn;
        }

        ZMediaCom getCommand() {
            return command;
        }

        P2PCall getCall() {
            return P2PCall.this;
        }

        @Override
        protected void runTask() {
            // Becomes true only once sendRequest has returned, so the catch branch reports failure
            // only for errors thrown while sending.
            boolean signalledCallback = false;
            try {
                ZMediaResponse response = sendRequest();
                signalledCallback = true;
                // Unlike execute, a null response here is passed to onResponse rather than being
                // turned into a failure.
                responseCallback.onResponse(P2PCall.this, response);
            } catch (IOException e) {
                if (!signalledCallback) {
                    eventListener.callFailed(P2PCall.this, e);
                    responseCallback.onFailure(P2PCall.this, e);
                }
            } finally {
                // In finally so the dispatcher gets this task back whether the send succeeded or
                // threw.
                client.dispatcher().finishedAsync(this);
            }
        }
    }

    @Override
    public void enqueue(Callback responseCallback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        // callStart fires on the caller's thread before the task is queued, so it precedes any
        // callback.
        eventListener.callStart(this);
        client.dispatcher().enqueue(new AsyncCall(responseCallback));
    }

    @Override
    public void cancel() {

    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        return true;
    }

    @Override
    public P2PCall clone() {
        // Builds a fresh, not yet executed call with the same client and command and a newly
        // created listener.
        return create(client, command);
    }

}
