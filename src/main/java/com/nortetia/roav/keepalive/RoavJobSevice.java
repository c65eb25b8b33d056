/*
 * JobService targeted by KeepAliveService's job. Creating it starts KeepAliveService with no
 * startAction extra, which takes the default start path and schedules the job again, unless the
 * isKeepALive flag is false. Start failures are caught and logged.
 */
package com.nortetia.roav.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nortetia.roav.utils.storage.SPHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoavJobSevice extends JobService {
  public static final String TAG="RoavJobSevice";

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d(TAG, "onCreate");
    if(!SPHelper.get(this, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .getBoolean("isKeepALive", true)){
      return;
    }
    try {
      Intent intent = new Intent(this, KeepAliveService.class);
      // No startAction extra is added, so KeepAliveService reads the default 0.
      startService(intent);
    }catch (Exception e) {
      Log.e(TAG, "failed to operate RoavJobService" + e.getStackTrace());
    }

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "onStartCommand");
    return START_STICKY;
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Log.d(TAG, "onStartJob" + jobParameters.isOverrideDeadlineExpired());
    // Returning false tells JobScheduler the work is already finished.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    Log.d(TAG, "onStopJob");
    // Returning false asks JobScheduler not to retry the job. Rescheduling is left to
    // KeepAliveService.
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
  }
}
