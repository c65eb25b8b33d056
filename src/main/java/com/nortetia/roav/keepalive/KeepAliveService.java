/*
 * Started service that drives the keep-alive cycle. startAction 0, which is also the default when
 * the extra is absent, stores the schedule start time. It then replaces job mJobId with a
 * RoavJobSevice job delayed by JOB_TIME, and starts the in-package service that handles the
 * com.nortetia.roav.KEEPALIVE action. Any other action cancels the job, clears the schedule time
 * and stops the service. The shared isKeepALive flag gates the start path. RoavJobSevice starts
 * this service again from its onCreate, which re-arms the job.
 */
package com.nortetia.roav.keepalive;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.nortetia.roav.utils.storage.SPHelper;
import com.nortetia.roav.utils.system.PermissionUtils;

import java.util.List;

public class KeepAliveService extends Service {
    private static final String TAG = "roavKeepAliveService";

    /**
     * 45,000 ms is the minimum delay before the scheduled job may run.
     */
    public final static int JOB_TIME=45*1000;


    /**
     * The same id is used for scheduling and cancelling, so each schedule replaces the earlier job
     * instead of adding another.
     */
    private int mJobId = 1000;

    @Override
    public void onCreate() {
        Log.d(TAG,"KeepAliveService->onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"KeepAliveService->onStartCommand");
        // A null intent, as delivered on a sticky restart, neither schedules nor cancels anything.
        if(intent==null){
            return super.onStartCommand(intent,flags,startId);
        }
        // A missing extra defaults to 0, so intents without startAction, such as the one from
        // RoavJobSevice, take the start path.
        int action=intent.getIntExtra("startAction",0);
        if(action==0) {
            initKeep();
        }else{
            cancelKeep();
        }
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void cancelKeep() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // With no JobScheduler, the whole cancel is skipped, including clearing the time and
        // stopSelf.
        if (jobScheduler == null) {
            return;
        }
        jobScheduler.cancel(mJobId);
        // A zero schedule time makes isKeepAliveFailed return false on the next launch.
        KeepAliveUtils.clearScheduleStartTime(getApplicationContext());
        stopSelf();
    }

    private void initKeep(){
        // The flag defaults to true when unset. When it is false, the job is not rescheduled and
        // the core service is not started.
        if(!SPHelper.get(getApplicationContext(), "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS).getBoolean("isKeepALive",true)){
            return;
        }
        startJobSheduler();
        pullCoreService();
    }

    private void pullCoreService(){
        Log.i(TAG,"pullCoreService");
        Intent intent=new Intent();
        intent.setAction("com.nortetia.roav.KEEPALIVE");
        // Converted to an explicit intent because startService rejects implicit service intents
        // from Android 5.0 on.
        Intent explicitCloneIntent = createExplicitFromImplicitIntent(this,intent);
        if(explicitCloneIntent == null){
            return ;
        }
        try{
            // Any failure to start is only logged.
            startService(new Intent(explicitCloneIntent));
        }catch (Exception e){
            Log.d(TAG,"failed to pull core service");
        }

    }

    /**
     * Returns a copy of the implicit intent aimed at the first matching service in this app's own
     * package. It returns null when nothing resolves or every match belongs to another package.
     * The passed intent itself is not modified.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        // 根据intent信息，查询intent-filter
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.isEmpty()) {
            return null;
        }
        String packageId=context.getPackageName();
        if ( resolveInfo != null && resolveInfo.size() > 0 ) {
            for         (ResolveInfo info:resolveInfo){
                String pkgName=info.serviceInfo.packageName;
                // Matches from other packages are skipped, so the returned intent only targets
                // this package.
                if(!packageId.equals(pkgName)){
                    continue;
                }
                String className=info.serviceInfo.name;
                ComponentName component= new ComponentName(pkgName, className);
                Intent explicitIntent = new Intent(implicitIntent);
                explicitIntent.setComponent(component);
                return explicitIntent;
            }
        }
        return null;
    }


    @TargetApi(21)
    public void startJobSheduler() {
        try {
            // The time is stored before scheduling, so it stays written even if scheduling then
            // throws.
            KeepAliveUtils.saveScheduleStartTime(getApplicationContext());
            JobScheduler jobScheduler= (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancelling first makes each call a reschedule, restarting the 45 s delay.
            jobScheduler.cancel(mJobId);
            // setPersisted(true) requires the RECEIVE_BOOT_COMPLETED permission, so persistence
            // across reboot follows this check.
            boolean isPersisted=PermissionUtils.queryPermission(this,"android.permission.RECEIVE_BOOT_COMPLETED");
            Log.d(TAG,"startJobSheduler:isPersisted = "+isPersisted);
            JobInfo.Builder builder=new JobInfo.Builder(mJobId,new ComponentName(getPackageName(),RoavJobSevice.class.getName()));
            // Only a minimum latency is set, with no deadline or other constraints.
            builder.setMinimumLatency(JOB_TIME);
            builder.setPersisted(isPersisted);
            jobScheduler.schedule(builder.build());
            Log.d(TAG,"startJobSheduler:");
        } catch (Exception e) {
            // Any exception, including a null JobScheduler, is printed and the service keeps
            // running.
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void stopJobSheduler() {
        try {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancel(mJobId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service is usable only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG,"KeepAliveService->onDestroy");
        super.onDestroy();
    }
}
