/*
 * Process-wide stopwatch for live-view startup. start() resets it, and the two process methods
 * each record, once, the milliseconds from start until the first I-frame is received or rendered.
 * The getters return -1 until a time is recorded.
 */
package com.dortevex.battery.cam.camera.manager;

import com.dortevex.cambase.log.MLog;

public class RealtimeDebugInfo {

    private static final String TAG = RealtimeDebugInfo.class.getSimpleName();

    /**
     * Wall-clock millis of the last start(); zero before start is first called, so times recorded
     * then would be absolute epoch values.
     */
    private long startTime;

    private boolean firstIFrameReceive; // 首个 I 帧是否已接收
    private boolean firstIFrameRendered; // 首个 I 帧是否已渲染

    private long firstIFrameReceiveTime; // 首个 I 帧接收耗时
    private long firstIFrameRenderedTime; // 首个 I 帧渲染耗时

    static class Holder {
        static RealtimeDebugInfo instance = new RealtimeDebugInfo();
    }

    public static RealtimeDebugInfo getInstance() {
        return Holder.instance;
    }

    public void start() {

        MLog.i(TAG, "start");

        startTime = System.currentTimeMillis();
        firstIFrameReceive = false;
        firstIFrameRendered = false;

        firstIFrameReceiveTime = -1L;
        firstIFrameRenderedTime = -1L;
    }

    public void processFirstIFrameReceived() {

        if (firstIFrameReceive) {   // 首帧收到后不再接收统计
            return;
        }

        MLog.i(TAG, "receive");

        long currentTime = System.currentTimeMillis();

        // Example: start at 10,000 ms and the first frame at 10,350 ms gives 350.
        firstIFrameReceiveTime = currentTime - startTime;
        firstIFrameReceive = true;
    }

    public void processFirstIFrameRendered() {

        if (firstIFrameRendered) {   // 首帧渲染成功后不再接收统计
            return;
        }
        MLog.i(TAG, "rendered");

        long currentTime = System.currentTimeMillis();

        firstIFrameRenderedTime = currentTime - startTime;
        firstIFrameRendered = true;
    }

    public long getFirstIFrameReceiveTime() {
        return firstIFrameReceiveTime;
    }

    public long getFirstIFrameRenderedTime() {
        return firstIFrameRenderedTime;
    }
}
