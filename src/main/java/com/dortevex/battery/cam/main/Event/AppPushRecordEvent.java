/*
 * Holds one record of how the user treated the recommended-app list and passes its fields, with
 * the inherited transaction, into an AppPushRecordRequest.
 */
package com.dortevex.battery.cam.main.Event;

import com.dortevex.battery.cam.main.net.AppPushRecordRequest;
import com.dortevex.cambase.event.BaseEvent;

/**
 * 上传app推荐列表点击行为记录
 */
public class AppPushRecordEvent extends BaseEvent {

    /**
     * Values for review_or_not.
     */
    public static final int PARAM_NO_REVIEW = 0;
    public static final int PARAM_REVIEW = 1;


    /**
     * Values for like_or_not.
     */
    public static final int PARAM_DISLIKE = 0;
    public static final int PARAM_LIKE = 1;

    public String app_type;
    public int like_or_not;
    public int review_or_not;
    public int stay_duration;

    public AppPushRecordRequest request(){
        return new AppPushRecordRequest(transaction,app_type,like_or_not,review_or_not,stay_duration);
    }
}
