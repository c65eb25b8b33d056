/*
 * Request body that holds video records plus the BaseLogRequest device details; records are
 * appended one at a time through addVideoData.
 */
package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.AppVideoData;

import java.util.ArrayList;
import java.util.List;

public class AppVideoDataRequest extends BaseLogRequest {

    /**
     * Starts as an empty list, so addVideoData can append without a null check.
     */
    public List<AppVideoData> app_video_data_list = new ArrayList<>();

    public AppVideoDataRequest(String transaction) {
        super(transaction);
    }

    public void addVideoData(AppVideoData videoData){
        app_video_data_list.add(videoData);
    }
}
