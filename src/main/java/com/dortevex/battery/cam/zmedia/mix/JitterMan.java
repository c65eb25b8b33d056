package com.dortevex.battery.cam.zmedia.mix;

import com.dortevex.battery.cam.doorbell.config.VDBVideoConfig;
import com.dortevex.battery.cam.doorbell.log.VDBLog;
import com.dortevex.battery.cam.doorbell.p2p.event.AbandonEvent;
import com.dortevex.cambase.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * Tracks how full the playback buffer runs and decides when to drop packets to catch up. One drop
 * counter serves normal playback and a second serves doorbell playback.
 */
public class JitterMan {

    private static final String TAG = "JitterMan";

    //采样数量
    private static final int SAMPLING_NUM = 30;

    //最少播放包
    private static final int MIN_PACKET_NUM = 15;
    private static final long DEFAULT_DELAY_TIME = 2500;
    private static final long DEFAULT_DELAY_TIME_DOORBELL = 2000;

    private RunMode mRunMode = new RunMode();
    private RunMode mRunModeDoorbell = new RunMode();

    private long judge_time_stamp, judge_time_stamp_doorbell, judge_video_buffer_len;
    private ReadWriteLock mLock;
    public int mJitterSize;
    private boolean mHasReportDelay;
    private List<Integer> mSamplingList;


    public JitterMan() {
        mLock = new ReentrantReadWriteLock();
        mSamplingList = new ArrayList<Integer>(SAMPLING_NUM);
    }

    /**
     * Clears both drop counters, the sampling window and the timers under the write lock, so
     * judging starts afresh on the next call.
     */
    public void reset() {

        mLock.writeLock().lock();
        mHasReportDelay = false;
        mRunMode.reset();
        mRunModeDoorbell.reset();

        mSamplingList.clear();
        mJitterSize = 0;
        judge_time_stamp = 0;
        judge_time_stamp_doorbell = 0;
        judge_video_buffer_len = 0;

        mLock.writeLock().unlock();
    }

    /**
     * Keeps the newest 30 buffer lengths, newest first at index 0. Once the window is full, the
     * oldest entry at the tail is removed before the new one goes in.
     */
    public void addSampling(int bufferLength) {
        mLock.writeLock().lock();

        int currentSamplingSize = mSamplingList.size();
        MLog.i(TAG, "list size = " + currentSamplingSize + ", buffer length = " + bufferLength + "," + mSamplingList);
        if (currentSamplingSize >= SAMPLING_NUM) {
            mSamplingList.remove(currentSamplingSize - 1);
        }
        mSamplingList.add(0, bufferLength);

        mLock.writeLock().unlock();
    }

    /**
     * Jitter is the spread between the smallest and largest of the last 30 samples. For example,
     * samples ranging from 12 to 40 give 28. Nothing changes until the window holds 30 samples.
     */
    public void calculateJitter() {
        if (mSamplingList == null || mSamplingList.size() < SAMPLING_NUM) {
            return;
        }
        Integer[] temp = new Integer[mSamplingList.size()];
        Integer[] bufferLens = mSamplingList.toArray(temp);
        Arrays.sort(bufferLens);
        mJitterSize = Math.abs(bufferLens[0] - bufferLens[bufferLens.length - 1]);
    }

    /**
     * The first call only stamps the time. After that, a decision is made at most once every 6
     * seconds. The previous delay is used if it is positive, otherwise the current one. Dropping
     * starts only when that delay is at least 2500 ms.
     */
    public void judgeRunmode(int bufferLength, long pre_delay_time, long curr_delay_time) {
        int jitter = mJitterSize;

        long curTime = System.currentTimeMillis();
        if (0 == judge_time_stamp) {
            judge_time_stamp = curTime;
        } else if (curTime - judge_time_stamp >= 1000 * 6) {

            // 超多，超时，都需要重新赋值
            mRunMode.reset();

            long delay_time = Math.max(pre_delay_time, 0);
            if (delay_time == 0)
                delay_time = Math.max(curr_delay_time, 0);
            if (delay_time == 0)
                return;

            if (delay_time < DEFAULT_DELAY_TIME)
                return;
            boolean beginRun = true;
            int runPacket = 0;

            // Keeps at least 15 packets, or the jitter if that is larger. A buffer of 40 with
            // jitter 20 gives 20 packets to drop.
            int minPacket = jitter < MIN_PACKET_NUM ? MIN_PACKET_NUM : jitter; // 最小丢帧到15帧
            runPacket = bufferLength - minPacket;
            MLog.i(TAG, "runPacket = " + runPacket);
            if (runPacket <= 0)
                return;

            if (beginRun) {
                mRunMode.mRunPacket = runPacket;
                mRunMode.isRunMode = beginRun;
            }
            // The timestamp moves only when dropping starts. A check that returned early is
            // therefore tried again on the very next call.
            judge_time_stamp = curTime;
        } else {
            return;
        }
    }

    /**
     * Does nothing while a doorbell drop is under way. A current delay above the configured
     * abandon time posts an AbandonEvent. It then drops all but the configured reserved number of
     * packets.
     */
    public void judgeDoorbell(int bufferLength, long pre_delay_time, long curr_delay_time) {
        if (mRunModeDoorbell.isRunMode) {
            return;
        }
        boolean needAbandon = false;
        if (curr_delay_time > VDBVideoConfig.getAbandonDelayTime()) {
            EventBus.getDefault().post(new AbandonEvent());
            needAbandon = true;
        }
        if (needAbandon) {
            mRunModeDoorbell.isRunMode = true;
            mRunModeDoorbell.mRunPacket = bufferLength - VDBVideoConfig.getReservedBufferLen();
            VDBLog.e(TAG, "--------------------------- isRunMode = true");
            VDBLog.e(TAG, "--------------------------- mRunPacket = " + mRunModeDoorbell.mRunPacket);
        }
    }


    /**********************************接口区 ***********************************/

    /**
     * 是否需要丢帧
     *
     * @return
     */
    public boolean isRunMode() {
        return mRunMode.isRunMode();
    }

    /**
     * 丢帧计算
     */
    public void modeRun() {
        mRunMode.modeRun();
    }

    /**
     * 是否需要门铃丢帧
     *
     * @return
     */
    public boolean isRunModeDoorebell() {
        return mRunModeDoorbell.isRunMode();
    }

    /**
     * 门铃丢帧计算
     */
    public void modeRunDoorebell() {
        mRunModeDoorbell.modeRun();
    }

    private class RunMode {
        public volatile boolean isRunMode;
        public int mRunPacket;

        public RunMode() {
            isRunMode = false;
            mRunPacket = 0;
        }

        public void reset() {
            isRunMode = false;
            mRunPacket = 0;
        }

        public boolean isRunMode() {
            return isRunMode;
        }

        /**
         * Each call uses one packet of the drop budget. At zero or below, the mode switches itself
         * off.
         */
        public void modeRun() {
            if (!isRunMode) {
                return;
            }
            mRunPacket--;
            if (mRunPacket <= 0) {
                VDBLog.e(TAG, "reset");
                reset();
            }
        }
    }
}
