/*
 * Process-wide singleton that records start timestamps in the multi-process keep-alive preference
 * file and compares them in isKeepAliveFailed. init must be called first with the Application. It
 * loads the previous run's stored values into fields, stamps this run's application start time,
 * and hooks a one-shot activity callback that stamps the first activity time. startKeepAlive and
 * cancelKeepALive set the shared flag and send KeepAliveService startAction 0 or 1. The optimizer
 * methods look up vendor optimizers through OptimizeApi.
 */
package com.nortetia.roav.keepalive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.nortetia.roav.keepalive.optimize.ICompatOptimizer;
import com.nortetia.roav.keepalive.optimize.OptimizeApi;
import com.nortetia.roav.utils.CollectionUtils;
import com.nortetia.roav.utils.storage.SPHelper;

import java.util.List;

public class KeepAliveManager {
  private static final String TAG = "KeepAliveManager";
  /**
   * 5,000 ms is the largest gap between application start and first activity start for which
   * isKeepAliveFailed can return true.
   */
  private static final long ACTIVITY_INIT_TIME = 5*1000;

  /**
   * First activity time from the previous run. It is the baseline subtracted in getKeepAliveTag.
   */
  private long lastFirstActivityCreateTime;
  private Application context;
  /**
   * Schedule start time as stored before this process started. isKeepAliveFailed compares it with
   * the new application start time.
   */
  private long lastScheduleStartTime;
  /**
   * Keep-alive flag as it stood when init ran. Later startKeepAlive or cancelKeepALive calls do
   * not update this field.
   */
  private boolean isKeepAliveBefore;

  public static KeepAliveManager getInstance() {
    return InnerClass.instance;
  }

  public void init(Application application) {
    this.context = application;
    // Captured here because the callback registered below overwrites the stored first activity
    // time once an activity is created.
    lastFirstActivityCreateTime = KeepAliveUtils.getFirstActivityStartTime(application);
    lastScheduleStartTime = SPHelper.get(application, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .getLong("keepAliveScheduleStartTime", 0L);
    isKeepAliveBefore = SPHelper.get(application, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .getBoolean("isKeepALive", true);
    KeepAliveUtils.saveApplicationStartTime(application);
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      // The firstCreate flag guards the write, and the callback also unregisters itself after the
      // first activity is created.
      boolean firstCreate = true;
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (firstCreate){
          KeepAliveUtils.saveFirstActivityStartTime(context);
          firstCreate = false;
        }
        // Unregistering inside the callback makes it one-shot, so later activities do not restamp
        // the time.
        context.unregisterActivityLifecycleCallbacks(this);
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }

  /**
   * Judges from the stored schedule, application and first activity start times
   * whether the previous keep-alive appears to have failed.
   */
  public boolean isKeepAliveFailed() {
    SPHelper spHelper = SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS);
    // When keep-alive was off at init, the result is false.
    if (!isKeepAliveBefore) {
      return false;
    }
    // Read from storage at call time, so after this run's first activity is stamped it reflects
    // this run, unlike lastFirstActivityCreateTime.
    long firstActivityStartTime = spHelper.getLong("keepAliveFirstActivityStartTime", 0L);
    if (firstActivityStartTime == 0L) {
      return false;
    }
    long applicationStartTime = spHelper.getLong("keepAliveApplicationStartTime", 0L);
    // A zero schedule time, whether never stored or written by clearScheduleStartTime, returns
    // false.
    if (lastScheduleStartTime == 0L) {
      return false;
    }
    // Example: schedule saved at 1,000,000 ms and application started at 1,400,000 gives 400,000,
    // below 450,000, so the result is false. An application start at 1,500,000 passes this check.
    if (applicationStartTime - lastScheduleStartTime < 450*1000L) {
      return false;
    }
    // Example: application at 1,500,000 and first activity at 1,503,000 give a delta of 3,000,
    // which lies in 0..5,000 and continues. A delta of 6,000 or -1 returns false.
    long delta = firstActivityStartTime - applicationStartTime;
    if (delta > ACTIVITY_INIT_TIME) {
      return false;
    }
    if (delta < 0) {
      return false;
    }
    // Within 450 s of device boot, measured by elapsedRealtime, the result is false.
    if (SystemClock.elapsedRealtime() < 450*1000L) {
      return false;
    }
    return true;
  }

  public String getKeepAliveTag(){
    SPHelper spHelper = SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS);
    long applicationStartTime = spHelper.getLong("keepAliveApplicationStartTime", 0L);
    long firstActivityStartTime = spHelper.getLong("keepAliveFirstActivityStartTime", 0L);
    // Builds RZ_a_b_uptime, where a and b are the stored application and first activity times
    // minus the previous run's first activity time, and uptime is elapsedRealtime in ms. Example:
    // previous 1,000,000, application 1,200,000, activity 1,201,000 and uptime 50,000 give
    // RZ_200000_201000_50000.
    return "RZ_" + (applicationStartTime - lastFirstActivityCreateTime) + "_" + (firstActivityStartTime - lastFirstActivityCreateTime)
        +"_"+SystemClock.elapsedRealtime();
  }

  public void startKeepAlive(){
    try {
      // The flag is written before startService because KeepAliveService.initKeep checks it and
      // returns early when it is false.
      SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
          .putBoolean("isKeepALive", true).commit();
      Intent intentService = new Intent(context, KeepAliveService.class);
      intentService.putExtra("startAction", 0);
      context.startService(intentService);
    }catch (Exception e){
      Log.e(TAG, "failed to start KeepAliveService");
    }
  }

  public void cancelKeepALive(){
    try {
      SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
          .putBoolean("isKeepALive", false).commit();
      Intent intentService = new Intent(context, KeepAliveService.class);
      // Action 1 makes KeepAliveService cancel the job, clear the schedule time and stop itself.
      intentService.putExtra("startAction", 1);
      context.startService(intentService);
    }catch (SecurityException e){
      Log.e(TAG, "failed to cancel KeepAliveService");
    }
  }

  public long getLastFirstActivityStartTime() {
    return lastFirstActivityCreateTime;
  }

  public boolean isSupportOptimize() {
    // Checks the first optimizer in the first OptimizeApi entry that has any.
    return isSupportOptimize(0);
  }

  /**
   * 设备是否支持 优化API
   */
  public boolean isSupportOptimize(int index) {
    // index must lie within the chosen optimizer list, because getOptimizer passes it straight to
    // List.get.
    return getOptimizer(index) != null;
  }

  /**
   * 调用厂商提供的后台限制权限优化API
   */
  public void optimize(int index) {
    ICompatOptimizer optimizer = getOptimizer(index);
    // Does nothing when no optimizer is found.
    if (optimizer != null) {
      optimizer.optimize(context);
    }
  }

  public String webPath() {
    ICompatOptimizer optimizer = getOptimizer(0);
    // Returns null when no OptimizeApi entry yields optimizers.
    return optimizer == null ? null : optimizer.webPath();
  }

  /**
   * 获取手机支持的后台限制权限优化API
   */
  private ICompatOptimizer getOptimizer(int index) {
    // Entries are tried in declaration order and the first non-empty list wins. index selects only
    // within that list, so an out-of-range index throws from List.get instead of moving on to the
    // next entry.
    OptimizeApi[] optimizeApis = OptimizeApi.values();
    for (OptimizeApi api : optimizeApis) {
      List<ICompatOptimizer> optimizers = api.getOptimizers(context);
      if (!CollectionUtils.isEmpty(optimizers)) {
        return optimizers.get(index);
      }
    }
    return null;
  }

  /**
   * Holder idiom: the instance is created when getInstance first touches InnerClass, and class
   * initialisation guarantees it is created once.
   */
  private static class InnerClass {
    static KeepAliveManager instance = new KeepAliveManager();
  }

}
