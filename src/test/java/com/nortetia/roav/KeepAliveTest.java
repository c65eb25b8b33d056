package com.nortetia.roav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nortetia.roav.keepalive.KeepAliveManager;
import com.nortetia.roav.keepalive.KeepAliveService;
import com.nortetia.roav.keepalive.RoavJobSevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The keep-alive services: the boot broadcast starts KeepAliveService, which schedules the job
 * that RoavJobSevice answers; turning keep-alive off cancels it and keeps it off.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The next start of KeepAliveService, or null; starts of other services are passed over. */
    private Intent nextKeepAliveStart() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (KeepAliveService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private void runNextStartedService() {
        Intent started = nextKeepAliveStart();
        assertNotNull("KeepAliveService was not started", started);
        Robolectric.buildService(KeepAliveService.class, started).create().startCommand(0, 1);
    }

    /** The pending jobs of RoavJobSevice; the libraries' own boot receivers schedule others. */
    private List<JobInfo> pendingJobs() {
        List<JobInfo> jobs = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (RoavJobSevice.class.getName().equals(job.getService().getClassName())) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    @Test
    public void bootSchedulesTheJobAndTurningOffCancelsIt() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runNextStartedService();
        List<JobInfo> jobs = pendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(RoavJobSevice.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(KeepAliveService.JOB_TIME, jobs.get(0).getMinLatencyMillis());

        // The job's service, once created, starts KeepAliveService again, which reschedules.
        Robolectric.buildService(RoavJobSevice.class).create();
        runNextStartedService();
        assertEquals(1, pendingJobs().size());

        // CamApplication has set up the manager at the start.
        KeepAliveManager.getInstance().cancelKeepALive();
        runNextStartedService();
        assertTrue(pendingJobs().isEmpty());

        // Off stays off: neither a boot nor the job service brings the job back.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(RoavJobSevice.class).create();
        assertEquals(null, nextKeepAliveStart());
        assertTrue(pendingJobs().isEmpty());
    }
}
