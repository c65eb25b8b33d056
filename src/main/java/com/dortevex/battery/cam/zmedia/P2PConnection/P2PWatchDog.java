/*
 * Keeps P2P connections alive through a periodic check that runs on its own background looper
 * thread, reached through a lazily created singleton. startWatchDog and stopWatchDog post START
 * and STOP messages. START runs start(), which clears every pending message and schedules the
 * first check 2 seconds later; after that, each check reposts itself every 60 seconds. A check
 * asks P2PStatusManager to ensure all connections, unless the app is in the background. STOP is
 * delayed 2 minutes, and a later startWatchDog cancels it, so a brief stop keeps the connections.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.cambase.ui.WeakHandler;

/**
 * 用来和P2P protocol配合进行P2P连接保活
 */
public class P2PWatchDog implements Handler.Callback {

    private String TAG = P2PWatchDog.class.getSimpleName();

    private static final int WATCH_P2P_CONNECT_STATUS       = 100;

    private static final int MANUAL_ENSURE_P2P_CONNECT      = 101;

    private static final int START_WATCH_DOG                = 102;

    private static final int STOP_WATCH_DOG                 = 103;




    private static final long DELAY                        = 2000;

    /**
     * Checks keep being rescheduled while the app is in the background, so they resume within 60
     * seconds of the app returning to the foreground.
     */
    private static final long WATCH_INTERNAL               = 60*1000;

    private static final long DELAY_RECONNECT              = 2000;

    // 停止P2P保活2分钟后断开P2P服务
    private static final long DELAY_DISCONNECT_P2P         = 120*1000;


    private WeakHandler handler;

    private P2PStatusManager p2PStatusManager;


    private static volatile P2PWatchDog instance;


    private P2PWatchDog() {
        p2PStatusManager = P2PStatusManager.getInstance();

        HandlerThread handlerThread = new HandlerThread(TAG + "HandlerThread");
        handlerThread.start();
        handler = new WeakHandler(handlerThread.getLooper(), this);
    }

    /**
     * Double-checked locking: the unlocked null check avoids taking the lock once the instance
     * exists, and volatile on instance makes the assignment visible to other threads only after
     * construction is done.
     */
    public static P2PWatchDog getInstance() {
        if (instance == null) {
            synchronized (P2PWatchDog.class) {
                if (instance == null) {
                    instance = new P2PWatchDog();
                }
            }
        }

        return instance;
    }

    public synchronized void start() {
        p2PStatusManager.init();

        // The message is obtained before the queue is cleared and is not yet queued, so the clear
        // cannot remove it. Any older check, START, STOP or manual request is dropped, so only one
        // check loop runs.
        Message msg = handler.obtainMessage(WATCH_P2P_CONNECT_STATUS);
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(msg, DELAY);
    }

    public synchronized void stop() {
        handler.removeCallbacksAndMessages(null);
        p2PStatusManager.uninit();
        p2PStatusManager.releaseConnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case START_WATCH_DOG:
                start();
                break;

            case STOP_WATCH_DOG:
                stop();
                break;

            case WATCH_P2P_CONNECT_STATUS:
                if (CamApplication.isRunInBackground()) {
                    VDBP2PLog.i("P2PWatchDog -> WATCH_P2P_CONNECT_STATUS app在后台，不做保活");
                } else {
                    p2PStatusManager.ensureAllP2PConnect();
                }

                msg = handler.obtainMessage(WATCH_P2P_CONNECT_STATUS);
                handler.sendMessageDelayed(msg, WATCH_INTERNAL);
                break;

            case MANUAL_ENSURE_P2P_CONNECT:
                VDBP2PLog.i("P2PWatchDog -> manual ensureAllP2PConnect()");
                if (CamApplication.isRunInBackground()) {
                    VDBP2PLog.i("P2PWatchDog -> MANUAL_ENSURE_P2P_CONNECT app在后台，不手动连接P2P");
                } else {
                    p2PStatusManager.ensureAllP2PConnect();
                }
                break;

            default:
                break;
        }
        return true;
    }


    /**
     * 立即连接P2P
     */
    public void tryReconnectP2P() {
        // Any pending manual request is replaced, so calls within 2 seconds collapse into one
        // attempt 2 seconds after the last call; calls at 0 and 1.5 seconds give one attempt at
        // 3.5 seconds.
        Message msg = handler.obtainMessage(MANUAL_ENSURE_P2P_CONNECT);
        handler.removeMessages(MANUAL_ENSURE_P2P_CONNECT);
        handler.sendMessageDelayed(msg, DELAY_RECONNECT);
    }

    public void startWatchDog() {
        // A pending delayed STOP is cancelled first, so a call within 2 minutes of stopWatchDog
        // restarts the loop instead of letting the connections be released.
        handler.removeMessages(STOP_WATCH_DOG);
        Message msg = handler.obtainMessage(START_WATCH_DOG);
        handler.removeMessages(START_WATCH_DOG);
        msg.sendToTarget();
    }

    public void stopWatchDog() {
        handler.removeMessages(START_WATCH_DOG);
        Message msg = handler.obtainMessage(STOP_WATCH_DOG);
        handler.removeMessages(STOP_WATCH_DOG);
        handler.sendMessageDelayed(msg, DELAY_DISCONNECT_P2P);
    }
}
