/*
 * Static helpers that read and write keep-alive timestamps in the multi-process preference file
 * shared with KeepAliveManager and KeepAliveService. Each save method stores
 * System.currentTimeMillis() under its key and commits. clearScheduleStartTime writes 0L, which
 * isKeepAliveFailed treats as no schedule. getFirstActivityStartTime returns 0L when nothing has
 * been stored.
 */
package com.nortetia.roav.keepalive;

import android.content.Context;

import com.nortetia.roav.utils.storage.SPHelper;

public class KeepAliveUtils {
  private static final String TAG = "KeepAliveUtils";

  /**
   * Called each time KeepAliveService schedules its job.
   */
  static void saveScheduleStartTime(Context context) {
    SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .putLong("keepAliveScheduleStartTime", System.currentTimeMillis())
        .commit();
  }

  static void clearScheduleStartTime(Context context) {
    SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .putLong("keepAliveScheduleStartTime", 0L)
        .commit();
  }

  static void saveApplicationStartTime(Context context) {
    SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .putLong("keepAliveApplicationStartTime", System.currentTimeMillis())
        .commit();
  }

  static void saveFirstActivityStartTime(Context context) {
    SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .putLong("keepAliveFirstActivityStartTime", System.currentTimeMillis())
        .commit();
  }

  /**
   * Read by KeepAliveManager.init before the new first activity time is saved.
   */
  static long getFirstActivityStartTime(Context context) {
    return SPHelper.get(context, "keepAliveSpFileMulti", Context.MODE_MULTI_PROCESS)
        .getLong("keepAliveFirstActivityStartTime", 0L);
  }
}
