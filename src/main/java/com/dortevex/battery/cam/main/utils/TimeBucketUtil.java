/*
 * Tells whether the current local time of day lies inside any window listed under "comment_time"
 * in the remote config. A missing or empty list gives false.
 */
package com.dortevex.battery.cam.main.utils;

import com.dortevex.battery.cam.config.RemoteConfig;
import com.dortevex.battery.cam.main.model.ConmentTimeModel;
import com.dortevex.cambase.util.ListUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeBucketUtil {

    public static boolean isReviewTimeBucket() {
        List<ConmentTimeModel> jsonList = RemoteConfig.getInstance().getJsonList("comment_time", ConmentTimeModel.class);
        if (!ListUtil.isEmpty(jsonList)) {
            for (ConmentTimeModel conmentTimeModel : jsonList) {
                if (isBelong(conmentTimeModel.startTime, conmentTimeModel.endTime))
                    return true;
            }
        }
        return false;
    }


    /**
     * Formats now as HH:mm and parses it back, so all three Dates share the same base day at
     * minute precision; at 14:37:52, now becomes 14:37. A parse failure leaves a null, which
     * belongCalendar turns into false.
     */
    public static boolean isBelong(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date endTime = null;
        Date startTime = null;
        Date curTime = null;
        try {
            curTime = format.parse(format.format(new Date()));
            startTime = format.parse(start);
            endTime = format.parse(end);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return belongCalendar(curTime, startTime, endTime);
    }


    /**
     * 判断时间是否在时间段内
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // 时间解析失败时不在时间段内
        if (nowTime == null || beginTime == null || endTime == null) {
            return false;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);


        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}
