/*
 * Builds AppOperateData records that log an app operation or a failure, each stamped with the
 * current time in milliseconds. Five create overloads take their inputs from a bind response, a
 * media response, a media connection with an explicit outcome flag, or plain type, content and
 * code values. Whenever an overload fills in extra details, it probes the network the same way,
 * mobile before Wi-Fi, and stores a DetailMore object as JSON in serialization_data. The class
 * keeps no state, so the overloads can be called in any order; the string constants name modules
 * and are not read by the methods here.
 */
package com.dortevex.battery.cam.logging.utils;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.logging.model.AppOperateData;
import com.dortevex.battery.cam.logging.model.DetailMore;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.util.NetworkUtil;

public class AppOperateDataCreator {

    /**
     * 执行成功扩展json说明
     * {}
     * variant：int（必填）
     *  3:（小夜灯） 4:（布防）5:（LED） 6:（灵敏度） 8:（夜视）7:（循环录像） 9:（监控）10:（提示音）
     *
     * 运行失败扩展json说明
     * {}
     *  device_sn：string（必填）错误设备的sn
     *  station_sn：string（选填）绑定的是station才有值
     *  p2p_did: string（选填）播放视频才有值
     *  network: string 网络类型
     */

    public final static String P2P_MODULE = "P2P";           // 执行码10001
    public final static String STATION_SETTING_MODULE = "Station Setting";  // 执行码10002
    public final static String CAMERA_SETTING_MODULE = "Camera Setting";   // 执行码10003
    public final static String PUSH_SUBSCRIBE_MODULE = "Push Subscribe";   // 执行码10004
    public final static String VIDEO_MODULE = "Video";            // 执行码10006
    public final static String AI_MODULE = "AI";               // 执行码10007
    public final static String PAY_ORDER_MODULE = "Pay Order";       // 执行码10008
    public final static String SCENES_MODULE = "Scenes";          // 执行码10009
    public final static String EVENTS_MODULE = "Events";          // 执行码10010
    public final static String BIND_DEVICE_MODULE = "Bind Device";      // 执行码10011
    public final static String CLOUD_STORAGE_MODULE = "Cloud Storage";     // 执行码10012
    public final static String REALTIME_VIDEO_MODULE = "Realtime Video";     // 执行码10013
    public final static String DEVICE_MODULE = "Device";    // 执行码10014




    /**
     * Records a bind result: a non-null response gives code 0, status 0, both serial numbers and a
     * details JSON holding only the network; a null response returns a new record with nothing
     * filled in, not even the time.
     */
    public static AppOperateData create(ZBindResponse zBindResponse, String type, String content) {
        AppOperateData data = new AppOperateData();
        if (zBindResponse != null) {
            data.code = 0;
            data.content = content;
            data.type = type;
            data.operate_time = System.currentTimeMillis();
            data.status = 0;
            data.station_sn = zBindResponse.hub_sn;
            data.device_sn = zBindResponse.device_sn;
            // 把补充信息序列化
            String netWorkString = "unknown";
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)){
                netWorkString = NetworkUtil.getNetworkType(CamApplication.getContext());
            }else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)){
                netWorkString = "wifi";
            }
            DetailMore detailMore = new DetailMore();
            detailMore.network = netWorkString;
            data.serialization_data = new Gson().toJson(detailMore);
        }
        return data;
    }


    /**
     * Records a media result: the return code becomes code, its localized station error text
     * becomes content, and status is 1 only when the code is 0, so mIntRet 0 gives status 1 while
     * -6 gives status 0. A null response returns an empty record.
     */
    public static AppOperateData create(ZMediaResponse response, String type){
        AppOperateData data = new AppOperateData();
        if (response != null) {
            // The response's mZMediaCom must be non-null, since its hub serial, channel and did
            // are read without a check.
            ZMediaCom mZMediaCom = response.mZMediaCom;
            data.code = response.mIntRet;
            data.content = MediaErrorCode.getDeviceErrorInfo(CamApplication.getContext(), response.mIntRet, MediaErrorCode.TYPE_STATION);
            data.type = type;
            data.operate_time = System.currentTimeMillis();
            data.status = response.mIntRet == 0 ? 1 : 0;
            data.station_sn = mZMediaCom.mHubSn;
            // The device serial is looked up from the hub serial plus the channel rather than
            // taken from the response.
            data.device_sn = DataManager.getDeviceSnByChannel(mZMediaCom.mHubSn, mZMediaCom.mChannel);
            // 把补充信息序列化
            String netWorkString = "unknown";
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)){
                netWorkString = NetworkUtil.getNetworkType(CamApplication.getContext());
            }else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)){
                netWorkString = "wifi";
            }
            // This overload has no separate error type, so -1 is passed for it, with an empty
            // string in the fourth slot.
            DetailMore detailMore = new DetailMore(mZMediaCom.mDidStr, -1, mZMediaCom.mHubSn, "", netWorkString, mZMediaCom.mChannel);
            data.serialization_data = new Gson().toJson(detailMore);
        }
        return data;
    }

    /**
     * 创建记录
     */
    public static AppOperateData create(int code, String content, String type, boolean status, ZMediaCom zMediaCom, int errorType){
        // This overload takes the outcome as a flag and needs a non-null zMediaCom; it fills code,
        // content, type, time, status and both serials on every call.
        AppOperateData data = new AppOperateData();
        // code
        data.code = code;
        // content
        data.content = content;
        // type
        data.type = type;
        // operate_time
        data.operate_time = System.currentTimeMillis();
        // status
        data.status = status ? 1 : 0;
        // station_sn
        data.station_sn = zMediaCom.mHubSn;
        // device_sn
        data.device_sn = DataManager.getDeviceSnByChannel(zMediaCom.mHubSn, zMediaCom.mChannel);
        // Details are serialized only for failures; on success serialization_data keeps whatever
        // the new object holds. A mobile link is logged here as the plain word mobile, not the
        // detailed type the other overloads use, and errorType is stored with the did, hub serial
        // and channel.
        if (!status){
            // 把补充信息序列化
            String netWorkString = "unknown";
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)){
                netWorkString = "mobile";
            }else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)){
                netWorkString = "wifi";
            }
            DetailMore detailMore = new DetailMore(zMediaCom.mDidStr, errorType, zMediaCom.mHubSn, "", netWorkString, zMediaCom.mChannel);
            data.serialization_data = new Gson().toJson(detailMore);
        }

        return data;
    }

    /**
     * Records an entry with status 0 and no serial numbers, keeping only type, content, code, time
     * and the network in the details JSON.
     */
    public static AppOperateData create(String type, String content, int code){
        AppOperateData data = new AppOperateData();
        data.code = code;
        data.content = content;
        data.type = type;
        data.operate_time = System.currentTimeMillis();
        data.status = 0;
        String netWorkString = "unknown";
        if (NetworkUtil.isMobile(CamApplication.sCamApplication)){
            netWorkString = NetworkUtil.getNetworkType(CamApplication.getContext());
        }else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)){
            netWorkString = "wifi";
        }
        DetailMore detailMore = new DetailMore();
        detailMore.network = netWorkString;
        data.serialization_data = new Gson().toJson(detailMore);
        return data;
    }

    /**
     * Works like the three-argument form but also keeps the given station serial; a null
     * station_sn is stored as it is.
     */
    public static AppOperateData create(String type, String content, int code, String station_sn){
        AppOperateData data = new AppOperateData();
        data.code = code;
        data.content = content;
        data.type = type;
        data.operate_time = System.currentTimeMillis();
        data.status = 0;
        data.station_sn = station_sn;
        String netWorkString = "unknown";
        if (NetworkUtil.isMobile(CamApplication.sCamApplication)){
            netWorkString = NetworkUtil.getNetworkType(CamApplication.getContext());
        }else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)){
            netWorkString = "wifi";
        }
        DetailMore detailMore = new DetailMore();
        detailMore.network = netWorkString;
        data.serialization_data = new Gson().toJson(detailMore);
        return data;
    }
}
