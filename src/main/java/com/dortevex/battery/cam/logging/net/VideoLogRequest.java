/*
 * Body for ILoggingNet.uploadVideoLog. The constructor copies app and system details from the
 * AppInfo singleton and takes the device serial number from the caller. Per-stream video
 * statistics are collected in a list, which addVideoData appends to and clearVideoData empties, so
 * one instance can be refilled between sends.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.logging.utils.AppInfo;
import com.dortevex.cambase.network.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoLogRequest extends BaseRequest {

    public String app_name;
    public String app_version;
    public String device_sn;
    public String device_type;
    public String language;
    public String model;
    public String os;
    public String product_name;
    public String version;

    /**
     * Initialised empty so addVideoData needs no null check; this list is the only state that
     * addVideoData and clearVideoData change.
     */
    public List<AppVideoDataListBean> app_video_data_list = new ArrayList<>();

    public VideoLogRequest(String transaction, String deviceSN) {
        super(transaction);
        // AppInfo.getInstance builds the singleton only on first use, so the context passed here
        // has an effect only if no earlier call created it.
        AppInfo appInfo = AppInfo.getInstance(CamApplication.getContext());
        this.app_name = appInfo.app_name;
        this.app_version = appInfo.app_version;
        // The serial number comes from the argument and not from AppInfo, because AppInfo's
        // constructor never fills device_sn.
        this.device_sn = deviceSN;
        this.device_type = appInfo.device_type;
        this.language = appInfo.language;
        this.model = appInfo.model;
        this.os = appInfo.os;
        this.product_name = appInfo.product_name;
        this.version = appInfo.version;
    }

    public void addVideoData(AppVideoDataListBean videoDataListBean){
        this.app_video_data_list.add(videoDataListBean);
    }

    public void clearVideoData(){
        this.app_video_data_list.clear();
    }

    public static class AppVideoDataListBean {

        public int delay_num;
        public int lose_frame_num;
        public String mode;
        public int no_delay_num;
        public int slow_num;
        public String type;
        public int rate_delay;
        public int rate_no_delay;
        public int is_relay;
        public String video_type;
        public int slow_time;
        public int video_time;

        /**
         * The argument order differs from the field order: no_delay_num is second and
         * lose_frame_num third. A call starting (5, 12, 3, 7, ...) sets delay_num 5, no_delay_num
         * 12, lose_frame_num 3 and slow_num 7.
         */
        public AppVideoDataListBean(int delay_num, int no_delay_num, int lose_frame_num,
                                    int slow_num, String mode, String type, int rate_delays,
                                    int rate_no_delay, int is_relay, String video_type,
                                    int slow_time, int video_time) {
            this.delay_num = delay_num;
            this.lose_frame_num = lose_frame_num;
            this.mode = mode;
            this.no_delay_num = no_delay_num;
            this.slow_num = slow_num;
            this.type = type;
            // The parameter is named rate_delays, but it lands in the field rate_delay.
            this.rate_delay = rate_delays;
            this.rate_no_delay = rate_no_delay;
            this.is_relay = is_relay;
            this.video_type = video_type;
            this.slow_time = slow_time;
            this.video_time = video_time;
        }
    }
}
