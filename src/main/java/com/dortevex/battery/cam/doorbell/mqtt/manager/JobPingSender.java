/*
 * Keeps the MQTT keep-alive going by pinging from an exact background job, with a java.util.Timer
 * as a backup for a job that runs late or not at all. init must come before start, because start
 * and schedule use the job manager and client comms that init sets. Each schedule call books the
 * job at the given delay and a timer task at 1.2 times that delay. Both paths ping under one lock
 * and record the time, so the timer pings only if no ping happened within the keep-alive.
 */
package com.dortevex.battery.cam.doorbell.mqtt.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.dortevex.battery.cam.doorbell.log.VDBMqttLog;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.MqttPingSender;
import org.eclipse.paho.client.mqttv3.internal.ClientComms;

class JobPingSender implements MqttPingSender {
    private static final String JOB_TAG = "MqttPingSender";
    /**
     * Multiplier for the backup timer's delay: a 60000 ms schedule gives the job 60000 ms and the
     * timer 72000 ms.
     */
    private static final float ASSIST_REVISE_FACTOR = 1.2f;
    /**
     * Serializes pings from the job thread and the timer thread, and guards mLastPingTime between
     * them.
     */
    private final Object mPingLock;
    private final Context mContext;
    private ClientComms mComms;
    private JobManager mJobManager;
    private JobCreator mPingJobCreator = new JobCreator() {
        @Nullable
        @Override
        public Job create(@NonNull String tag) {
            // Returns a job only for its own tag; returning null lets the job manager ask its
            // other creators.
            if (JOB_TAG.equals(tag)) {
                return new Job() {
                    @NonNull
                    @Override
                    protected Result onRunJob(@NonNull Params params) {
                        VDBMqttLog.i("Ping MQTT broker.");
                        synchronized (mPingLock) {
                            mComms.checkForActivity();
                            mLastPingTime = System.currentTimeMillis();
                        }
                        return Result.SUCCESS;
                    }
                };
            }
            return null;
        }
    };

    /**
     * Zero until the first ping, so the first assist check finds the keep-alive exceeded unless
     * the job has already run.
     */
    private long mLastPingTime;
    private int mJobId;
    private Timer mAssistTimer;

    JobPingSender(Context context) {
        mContext = context;
        mPingLock = new Object();
    }

    @Override
    public void init(ClientComms comms) {
        mComms = comms;
        mJobManager = JobManager.create(mContext);
    }

    @Override
    public void start() {
        mJobManager.addJobCreator(mPingJobCreator);
        mAssistTimer = new Timer("MQTT Ping Assist Timer");
        schedule(mComms.getKeepAlive());
    }

    @Override
    public void stop() {
        mJobManager.removeJobCreator(mPingJobCreator);
        mJobManager.cancel(mJobId);
        if (mAssistTimer != null) {
            mAssistTimer.cancel();
        }
    }

    @Override
    public void schedule(final long delayInMilliseconds) {
        // With update-current set, a pending request with the same tag is replaced, so repeated
        // schedule calls leave one pending job.
        JobRequest request = new JobRequest.Builder(JOB_TAG)
                .setUpdateCurrent(true)
                .setExact(delayInMilliseconds)
                .build();
        request.scheduleAsync();
        // Kept so that stop can cancel the latest job.
        mJobId = request.getJobId();

        // Earlier assist tasks are not cancelled here, but each one checks the elapsed time first,
        // so a late task pings only when no ping happened within the keep-alive.
        mAssistTimer.schedule(new AssistPingTask(), (long) (delayInMilliseconds * ASSIST_REVISE_FACTOR));
    }

    private class AssistPingTask extends TimerTask {
        @Override
        public void run() {
            synchronized (mPingLock) {
                if (System.currentTimeMillis() - mLastPingTime > mComms.getKeepAlive()) {
                    mComms.checkForActivity();
                    mLastPingTime = System.currentTimeMillis();
                }
            }
        }
    }
}
