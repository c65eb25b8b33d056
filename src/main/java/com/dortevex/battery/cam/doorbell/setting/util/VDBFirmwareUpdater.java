/*
 * Tracks firmware-upgrade progress for each doorbell, keyed by serial number, and reports it to
 * one listener per serial. Status reports go into update(), which cancels the connect timeout,
 * marks the doorbell connected and animates the stored progress toward the ceiling for that phase:
 * 1 for check, 73 for download, 99 for upgrade and 100 for success. Two handlers send delayed
 * messages to handleMessage(). The heartbeat fails the upgrade if no update() arrives within a 30
 * s window, and the connect-timeout message repeats every 5 s until it is cancelled. Progress,
 * connection flags and animators are shared per serial, and success or failure resets progress to
 * -1.
 */
package com.dortevex.battery.cam.doorbell.setting.util;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.dortevex.battery.cam.doorbell.log.VDBAppLog;
import com.dortevex.battery.cam.upgrade.model.RomVersionData;

import java.util.HashMap;

/**
 * Both handlers use this object as their callback, so heartbeat and connect-timeout messages both
 * end up in handleMessage().
 */
public final class VDBFirmwareUpdater implements Handler.Callback {
    /**
     * Status codes that update() accepts; any other value is logged but changes nothing except the
     * connection flag.
     */
    public static final int STATUS_CHECK = 0;
    public static final int STATUS_DOWNLOAD = 1;
    public static final int STATUS_UPGRADE = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SUCCESS = 4;

    private static final int MESSAGE_HEART_BEAT = 100;
    private static final int MESSAGE_RETRY_CONNECT = 101;

    private static final int CONNECT_INTERVAL_TIME = 5000;
    private static final int HEART_BEAT_TIME = 30 * 1000;
    /**
     * Progress ceilings for each phase, in percent; the check phase pins progress at 1.
     */
    private static final int MAX_PROGRESS_CHECK = 1;
    private static final int MAX_PROGRESS_DOWNLOAD = 73;
    private static final int MAX_PROGRESS_UPGRADE = 99;
    private static final int MAX_PROGRESS_SUCCESS = 100;

    /**
     * Milliseconds per progress point for the download and upgrade animations; the success
     * animation uses 200 ms per point instead.
     */
    private static final int DURATION_PER_PROGRESS = 3000;
    /**
     * At most one running animator per serial; any new animation cancels the old one first.
     */
    private HashMap<String, ValueAnimator> mProgressAnimator;

    private Handler heartBeatHandler;


    private Handler mRetryHandler;
    private HashMap<String, OnUpgradeListener> mListeners;
    private HashMap<String, Integer> mProgress = new HashMap<>();
    /**
     * Set true by every update() and reset to false by each heartbeat tick, so a false value at
     * the next tick means nothing arrived in the last 30 s.
     */
    private HashMap<String, Boolean> mConnect = new HashMap<>();

    /**
     * One shared String object per serial is used as msg.obj, because Handler.hasMessages and
     * removeMessages match the object by identity, not by equals.
     */
    private HashMap<String, Object> mObjMap = new HashMap<>();

    private HashMap<String, Boolean> mDoorbellOnline;

    private RomVersionData mVersionData;

    /**
     * Handler(Callback) binds to the Looper of the calling thread, so the first get() must run on
     * a thread that has a Looper.
     */
    private VDBFirmwareUpdater() {
        heartBeatHandler = new Handler(this);
    }

    /**
     * The holder class builds the singleton lazily and once, on the first call to get().
     */
    public static VDBFirmwareUpdater get() {
        return Holder.INSTANCE;
    }

    /**
     * 开始连接超时计时器, [5s开始]
     */
    public void startConnectTimeOutTimer(String doorbellSn) {
        if (mRetryHandler == null) {
            mRetryHandler = new Handler(this);
        }
        // The first timeout fires 5 s later, and handleMessage then requeues it every 5 s until
        // update() or a stop call removes it.
        mRetryHandler.sendMessageDelayed(obtainConnectTimeOutMessage(doorbellSn), CONNECT_INTERVAL_TIME);
    }

    /**
     * 取消连接超时计数器
     */
    public void stopConnectTimeOutTimer() {
        if (mRetryHandler == null) {
            return;
        }
        // Removes pending connect-timeout messages for every serial, not just one.
        mRetryHandler.removeMessages(MESSAGE_RETRY_CONNECT);
    }

    private void stopConnectTimeOutTimer(String doorbellSn) {
        if (mRetryHandler == null || mObjMap.get(doorbellSn) == null) {
            return;
        }
        // Removes only this serial's timeout, found through its shared object; if no message was
        // ever built for the serial, there is nothing to remove.
        mRetryHandler.removeMessages(MESSAGE_RETRY_CONNECT, mObjMap.get(doorbellSn));
    }


    /**
     * 开始心跳计数器
     */
    public void startHeartBeatTimer(String doorbellSn) {
        // Skips the call if a heartbeat for this serial is already queued, so repeated calls never
        // start a second heartbeat chain.
        if (mObjMap != null && mObjMap.get(doorbellSn) != null && heartBeatHandler.hasMessages
                (MESSAGE_HEART_BEAT, mObjMap.get(doorbellSn))) {
            return;
        }
        VDBAppLog.i("sn: " + doorbellSn + " start heart beat timer!");
        heartBeatHandler.sendMessageDelayed(obtainHeartBeatMessage(doorbellSn), HEART_BEAT_TIME);
    }

    /**
     * 取消心跳计时器
     */
    public void stopHeartBeatTimer(String doorbellSn) {
        if (mObjMap != null && mObjMap.get(doorbellSn) != null) {
            heartBeatHandler.removeMessages(MESSAGE_HEART_BEAT, mObjMap.get(doorbellSn));
        }
    }

    /**
     * Returns -1 when no progress is stored, and also after a failure or a finished success, since
     * both store -1.
     */
    public int getProgress(String doorbellSn) {
        if (mProgress != null && mProgress.get(doorbellSn) != null) {
            return mProgress.get(doorbellSn);
        }
        return -1;
    }

    public void setProgress(String doorbellSn, int progress) {
        if (mProgress == null) {
            return;
        }
        mProgress.put(doorbellSn, progress);
    }

    private ValueAnimator getProgressValueAnimator(String doorbellSn) {
        if (mProgressAnimator == null) {
            return null;
        }
        return mProgressAnimator.get(doorbellSn);
    }

    private void clearProgressValueAnimator(String doorbellSn) {
        if (mProgressAnimator != null) {
            ValueAnimator valueAnimator = mProgressAnimator.get(doorbellSn);
            if (valueAnimator != null) {
                valueAnimator.cancel();
                valueAnimator.removeAllUpdateListeners();
                mProgressAnimator.remove(doorbellSn);
            }
        }
    }

    private void putProgressValueAnimator(String doorbellSn, ValueAnimator animator) {
        if (mProgressAnimator == null) {
            mProgressAnimator = new HashMap<>();
        }
        mProgressAnimator.put(doorbellSn, animator);
    }


    public void setRomVersionData(RomVersionData data) {
        mVersionData = data;
    }

    public RomVersionData getRomVersionData() {
        return mVersionData;
    }


    /**
     * Keeps one listener per serial, so a later add replaces the earlier listener.
     */
    public synchronized void addOnUpgradeListener(String doorbellSn, OnUpgradeListener listener) {
        if (mListeners == null) {
            mListeners = new HashMap<>();
        }
        mListeners.put(doorbellSn, listener);
    }

    /**
     * Removes whatever listener is stored for the serial; the listener argument is not compared.
     */
    public synchronized void removeOnUpgradeListener(String doorbellSn, OnUpgradeListener listener) {
        if (mListeners == null) {
            return;
        }
        mListeners.remove(doorbellSn);
    }


    private Message obtainHeartBeatMessage(String doorbellSn) {
        Message msg = new Message();
        msg.what = MESSAGE_HEART_BEAT;
        msg.obj = doorbellSn;
        // Reuses the serial's existing object, so later removals and checks by identity still find
        // this message.
        msg.obj = mObjMap.get(doorbellSn) != null
                ? mObjMap.get(doorbellSn) : new String(doorbellSn);
        mObjMap.put(doorbellSn, msg.obj);
        return msg;
    }

    private Message obtainConnectTimeOutMessage(String doorbellSn) {
        Message msg = new Message();
        msg.what = MESSAGE_RETRY_CONNECT;
        msg.obj = mObjMap.get(doorbellSn) != null
                ? mObjMap.get(doorbellSn) : new String(doorbellSn);
        mObjMap.put(doorbellSn, msg.obj);
        return msg;
    }

    /**
     * Every status report also counts as a heartbeat: it cancels this serial's connect timeout and
     * marks the serial connected for the next heartbeat tick.
     */
    public void update(String doorbellSn, int status) {
        VDBAppLog.i(" receive heart beat message: " + doorbellSn + " status is: " + status);
        stopConnectTimeOutTimer(doorbellSn);

        mConnect.put(doorbellSn, true);
        switch (status) {
            case STATUS_FAILED:
                stopHeartBeatTimer(doorbellSn);
                updateFail(doorbellSn);
                break;
            case STATUS_SUCCESS:
                // A missing value or one of 1 or less, including the -1 left by an earlier
                // failure, is normalized to 1 so the animation starts from a valid point.
                if (mProgress.get(doorbellSn) == null || mProgress.get(doorbellSn) <= 1) {
                    VDBAppLog.e("Invalid progress in download status: " + mProgress);
                    mProgress.put(doorbellSn, MAX_PROGRESS_CHECK);
                }
                stopHeartBeatTimer(doorbellSn);
                VDBAppLog.i("receive update success, now progress is " + String.valueOf(mProgress.get
                        (doorbellSn)));
                // 启动升级的定时器，当前 进度到 100%， 两次数据的间隔 0.2s
                animateSuccessProgress(doorbellSn);
                break;
            case STATUS_UPGRADE:
                if (mProgress.get(doorbellSn) == null || mProgress.get(doorbellSn) <= 1) {
                    VDBAppLog.e("Invalid progress in download status: " + mProgress);
                    mProgress.put(doorbellSn, MAX_PROGRESS_CHECK);
                }
                VDBAppLog.i("receive start upgrade, now progress is " + String.valueOf(mProgress
                        .get(doorbellSn)));
                // 启动升级的定时器，当前 进度到 99%， 两次数据的间隔 3s
                animateUpgradeProgress(doorbellSn, MAX_PROGRESS_UPGRADE);
                break;
            // 开始更新。。。
            case STATUS_DOWNLOAD:
                if (mProgress.get(doorbellSn) == null || mProgress.get(doorbellSn) <= 1) {
                    VDBAppLog.e("Invalid progress in download status: " + mProgress);
                    mProgress.put(doorbellSn, MAX_PROGRESS_CHECK);
                }
                // 启动下载的定时器，以当前进度到 73%，两次数据的间隔 3s
                animateUpgradeProgress(doorbellSn, MAX_PROGRESS_DOWNLOAD);
                VDBAppLog.i("receive start download, now progress is " + String.valueOf(mProgress.get
                        (doorbellSn)));
                break;
            case STATUS_CHECK:
                // Sets progress to 1 and reports it, without cancelling any animator that is still
                // running.
                mProgress.put(doorbellSn, MAX_PROGRESS_CHECK);
                notifyProgress(doorbellSn);
                break;
        }

    }

    /**
     * Cancels the animator first so no later frame can overwrite the -1 or report progress after
     * the failure.
     */
    public void updateFail(String doorbellSn) {
        clearProgressValueAnimator(doorbellSn);
        mProgress.put(doorbellSn, -1);
        mVersionData = null;
        notifyFailed(doorbellSn);
    }

    /**
     * Progress 100 is reported before onSuccess, and only then reset to -1, so the listener sees
     * 100 during both callbacks.
     */
    private void updateSuccess(String doorbellSn) {
        clearProgressValueAnimator(doorbellSn);
        mProgress.put(doorbellSn, MAX_PROGRESS_SUCCESS);
        notifyProgress(doorbellSn);
        notifySuccess(doorbellSn);
        mProgress.put(doorbellSn, -1);
        mVersionData = null;
    }

    private void animateSuccessProgress(final String sn) {
        final int startProgress = mProgress.get(sn);
        // Only a start value of 100 stops here; from 99 or less the animation always runs to 100.
        if (startProgress > MAX_PROGRESS_UPGRADE) {
            return;
        }
        clearProgressValueAnimator(sn);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startProgress, MAX_PROGRESS_SUCCESS);
        putProgressValueAnimator(sn, valueAnimator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (startProgress < MAX_PROGRESS_SUCCESS) {
                    int newProgress = (int) animation.getAnimatedValue();
                    // The final frame value of 100 goes through updateSuccess(), which clears this
                    // animator and resets the state.
                    if (newProgress == MAX_PROGRESS_SUCCESS) {
                        VDBAppLog.i("updateSuccess: newProgress " + newProgress);
                        updateSuccess(sn);
                    } else {
                        mProgress.put(sn, newProgress);
                        notifyProgress(sn);
                    }
                    VDBAppLog.i("mProgress: " + newProgress);
                }
            }
        });
        // For example, from 80 the duration is (100 − 80) × 200 = 4000 ms.
        valueAnimator.setDuration((MAX_PROGRESS_SUCCESS - mProgress.get(sn)) * 200);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }


    private void animateUpgradeProgress(final String sn, final int max) {
        final int startProgress = mProgress.get(sn);
        // If progress is already past this phase's ceiling, for example 80 when a download status
        // arrives, the running animator is kept and nothing new starts.
        if (startProgress > max) {
            return;
        }
        clearProgressValueAnimator(sn);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startProgress, max);
        putProgressValueAnimator(sn, valueAnimator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (startProgress > 0 && startProgress <= max) {
                    int newProgress = (int) animation.getAnimatedValue();
                    if (newProgress >= startProgress) {
                        mProgress.put(sn, newProgress);
                        notifyProgress(sn);
                    }
                    VDBAppLog.i("mProgress: " + newProgress);
                }
            }
        });
        // The duration is 3 s per point still to cover, so the upgrade phase from 73 to 99 takes
        // 26 × 3000 = 78,000 ms.
        valueAnimator.setDuration((max - mProgress.get(sn)) * DURATION_PER_PROGRESS);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * All notify helpers do nothing when no listener is registered for the serial.
     */
    private void notifyProgress(String doorbellSn) {
        if (mListeners == null) {
            return;
        }
        OnUpgradeListener listener = mListeners.get(doorbellSn);
        if (listener == null) {
            return;
        }
        listener.onProgress(doorbellSn, mProgress.get(doorbellSn));
    }


    private void notifyFailed(String doorbellSn) {
        if (mListeners == null) {
            return;
        }
        OnUpgradeListener listener = mListeners.get(doorbellSn);
        if (listener == null) {
            return;
        }
        listener.onFailure(doorbellSn);
    }

    private void notifyTimeOut(String doorbellSn) {
        if (mListeners == null) {
            return;
        }
        OnUpgradeListener listener = mListeners.get(doorbellSn);
        if (listener == null) {
            return;
        }
        listener.onConnectTimeOut(doorbellSn);
    }


    private void notifySuccess(String doorbellSn) {
        if (mListeners == null) {
            return;
        }
        OnUpgradeListener listener = mListeners.get(doorbellSn);
        if (listener == null) {
            return;
        }
        listener.onSuccess(doorbellSn);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both message kinds carry the serial's shared String as obj.
        String doorbellSn = (String) msg.obj;
        if (msg.what == MESSAGE_HEART_BEAT) {
            VDBAppLog.i(doorbellSn + " is connect before: " + String.valueOf(mConnect.get
                    (doorbellSn)));
            // A tick that finds the flag true re-arms it to false and schedules the next tick; a
            // tick that finds it false or missing fails the upgrade.
            if (mConnect.get(doorbellSn) != null && mConnect.get(doorbellSn)) {
                // 重置状态--设置当前连接为 false
                mConnect.put(doorbellSn, false);
                VDBAppLog.i(doorbellSn + " is connect after: " + String.valueOf(mConnect
                        .get(doorbellSn)));
                heartBeatHandler.sendMessageDelayed(obtainHeartBeatMessage(doorbellSn),
                        HEART_BEAT_TIME);
            } else {
                updateFail(doorbellSn);
                VDBAppLog.i(doorbellSn + " is ota failed: " + String.valueOf(mConnect
                        .get(doorbellSn)));
                // After updateFail this removes any heartbeat that is still queued, which ends the
                // chain for this serial.
                stopHeartBeatTimer(doorbellSn);
            }
        } else if (msg.what == MESSAGE_RETRY_CONNECT) {
            VDBAppLog.i("连接超时。。。");
            // The timeout is requeued before the listener is told, so it keeps repeating until it
            // is cancelled.
            mRetryHandler.sendMessageDelayed(obtainConnectTimeOutMessage(doorbellSn),
                    CONNECT_INTERVAL_TIME);
            notifyTimeOut(doorbellSn);
        }
        // Returning false lets Handler.handleMessage run as well after this callback.
        return false;
    }


    private static final class Holder {
        private static final VDBFirmwareUpdater INSTANCE = new VDBFirmwareUpdater();
    }

    /**
     * Callbacks run on the thread that calls update(), on the handler's thread, or during animator
     * frames.
     */
    public interface OnUpgradeListener {
        void onProgress(String doorbellSn, int progress);

        void onFailure(String doorbellSn);

        void onConnectTimeOut(String doorbellSn);

        void onSuccess(String doorbellSn);
    }
}
