/*
 * Holds async calls in a ready queue and moves them to a running queue as the limits allow,
 * handing each one to a thread pool. All queue access is synchronized on the dispatcher. Each call
 * must report back through finishedAsync, which frees its slot and promotes waiting calls. Sync
 * calls are only tracked and count toward neither limit.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs enqueued calls on worker threads, at most MAX_REQUESTS at once and MAX_REQUESTS_PER_HUB
 * for one hub; the rest wait in order. Synchronous calls are only tracked.
 */
public class P2PDispatcher {

    private static final int MAX_REQUESTS = 64;
    private static final int MAX_REQUESTS_PER_HUB = 5;

    private ExecutorService executorService;

    private final Deque<P2PCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private final Deque<P2PCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private final Deque<P2PCall> runningSyncCalls = new ArrayDeque<>();

    private synchronized ExecutorService executorService() {
        if (executorService == null) {
            // No core threads and no queue: each task gets an idle thread or a new one, and idle
            // threads end after 60 seconds.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    synchronized void enqueue(P2PCall.AsyncCall call) {
        readyAsyncCalls.add(call);
        promoteCalls();
    }

    synchronized void executed(P2PCall call) {
        runningSyncCalls.add(call);
    }

    synchronized void finished(P2PCall call) {
        runningSyncCalls.remove(call);
    }

    synchronized void finishedAsync(P2PCall.AsyncCall call) {
        runningAsyncCalls.remove(call);
        promoteCalls();
    }

    private void promoteCalls() {
        // A call whose hub is full is skipped but kept, so later calls for other hubs can start
        // ahead of it. With five running for hub A, a ready queue of [A, B] starts only B.
        for (Iterator<P2PCall.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext() && runningAsyncCalls.size() < MAX_REQUESTS; ) {
            P2PCall.AsyncCall call = i.next();
            if (runningCallsForHub(call) < MAX_REQUESTS_PER_HUB) {
                i.remove();
                runningAsyncCalls.add(call);
                executorService().execute(call);
            }
        }
    }

    private int runningCallsForHub(P2PCall.AsyncCall call) {
        int result = 0;
        for (P2PCall.AsyncCall running : runningAsyncCalls) {
            // A call without a hub serial counts zero, so such calls are bound only by the total
            // limit.
            if (running.getHubSn() != null && running.getHubSn().equals(call.getHubSn())) {
                result++;
            }
        }
        return result;
    }
}
