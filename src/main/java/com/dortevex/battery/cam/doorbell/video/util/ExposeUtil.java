/*
 * Decides whether to show an exposure notice for a doorbell camera, and stores the user's choice
 * to suppress it. isDetectExpose passes only when two checks both pass: the camera's IR mode
 * equals MODE_NIGHT, and isShowExposeNotice allows it. isShowExposeNotice reads a do-not-show flag
 * and a timestamp from the "expose" preference table. The put methods write those same two keys,
 * so whatever they store decides the next check.
 */
package com.dortevex.battery.cam.doorbell.video.util;

import android.content.Context;

import com.dortevex.battery.cam.binder.model.CameraParams;
import com.dortevex.cambase.common.SharedPreferenceHelper;

public class ExposeUtil {
    private static final int MODE_NIGHT = 1;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, built from long operands and then boxed.
     */
    private static final Long TWENTY_FOUR_HOUR = 24L*60L*60L*1000L;
    private static final String TABLE_NAME = "expose";
    private static final String DO_NOT_SHOW = "do_not_show";
    private static final String TIME_FOR_DO_NOT_SHOW = "time_for_do_not_show";

    public static boolean isDetectExpose(Context context, CameraParams cameraParams){
        return isNightMode(cameraParams)&&isShowExposeNotice(context);
    }

    public static boolean isNightMode(CameraParams cameraParams){
        return cameraParams.getDoorbellIrMode() == MODE_NIGHT;
    }
    public static boolean isShowExposeNotice(Context context){
        boolean isDoNotShow = getNotShowSelect(context);
        long time = getNotShowTime(context);
        // Shows only when the flag is false and at least a full day has passed since the stored
        // time. For example, stored 1,000 and now 86,400,999 gives 86,399,999, which is below the
        // limit, so the notice stays hidden. A true flag hides it at any time.
        return (System.currentTimeMillis()-time)>=TWENTY_FOUR_HOUR&&!isDoNotShow;
    }

    public static void putNotShowTime(Context context){
        SharedPreferenceHelper.putLong(context,TABLE_NAME,TIME_FOR_DO_NOT_SHOW,System.currentTimeMillis());
    }

    public static long getNotShowTime(Context context){
        return SharedPreferenceHelper.getLong(context,TABLE_NAME,TIME_FOR_DO_NOT_SHOW);
    }

    public static void putNotShowSelect(Context context,boolean value){
        SharedPreferenceHelper.putBoolean(context,TABLE_NAME,DO_NOT_SHOW,value);
    }

    public static boolean getNotShowSelect(Context context){
        return SharedPreferenceHelper.getBoolean(context,TABLE_NAME,DO_NOT_SHOW,false);
    }


}
