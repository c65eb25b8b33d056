/*
 * A record of one app operation sent in an operation-log upload. Every constructor except the
 * empty one sets operate_time to the current milliseconds. The constructors that take a media
 * response, a bind response or a connect outcome also choose a network label and store extra
 * detail as DetailMore JSON in serialization_data. Those paths read the application context,
 * DataManager and NetworkUtil.
 */
package com.dortevex.battery.cam.logging.model;

import com.google.gson.Gson;
import com.dortevex.battery.cam.CamApplication;
import com.dortevex.battery.cam.common.manager.DataManager;
import com.dortevex.battery.cam.zmedia.model.MediaErrorCode;
import com.dortevex.battery.cam.zmedia.model.ZBindResponse;
import com.dortevex.battery.cam.zmedia.model.ZMediaCom;
import com.dortevex.battery.cam.zmedia.model.ZMediaResponse;
import com.dortevex.cambase.util.NetworkUtil;

public class AppOperateData {

    public String produc_type;
    public String station_sn;

    public String pairs_key;

    public long record_time;

    public String module;
    public long operate_time;
    public String device_sn;
    public String type;

    /**
     * status==1,表示成功；status==0,表示失败
     */
    public int status;

    public int code;

    public String content;

    public static final int P2P_CHANNEL = 100;

    public int channel;

    /**
     * Holds DetailMore JSON when one of the response-based constructors fills it, and stays null
     * otherwise.
     */
    public String serialization_data;

    public AppOperateData() {
    }

    public AppOperateData(String module, String type, int code) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
    }

    public AppOperateData(String module, String type, int code, String content) {
        this.code = code;
        this.content = content;
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
    }

    /**
     * Works like the four-argument form but also sets station_sn; status is written as 0
     * explicitly.
     */
    public AppOperateData(String module, String type, int code, String content, String station_sn) {
        this.code = code;
        this.content = content;
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
        this.status = 0;
        this.station_sn = station_sn;

    }

    public AppOperateData(String module, String type, int code, String content, String station_sn, String device_sn) {
        this.code = code;
        this.content = content;
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
        this.status = 0;
        this.station_sn = station_sn;
        this.device_sn = device_sn;
    }


    /**
     * status is 1 only when mIntRet is 0. A non-null response must carry a non-null mZMediaCom.
     * With a null response only module, type and operate_time are set.
     */
    public AppOperateData(String module, String type, ZMediaResponse response) {
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
        if (response != null) {
            ZMediaCom zMediaCom = response.mZMediaCom;
            this.code = response.mIntRet;
            // content is the device error text for mIntRet, looked up with the application
            // context; the third argument is passed as 0.
            this.content = MediaErrorCode.getDeviceErrorInfo(CamApplication.getContext(), response.mIntRet, 0);
            this.status = (response.mIntRet == 0) ? 1 : 0;
            this.station_sn = zMediaCom.mHubSn;
            // device_sn is resolved through DataManager from the hub serial and channel, not taken
            // from the response.
            this.device_sn = DataManager.getDeviceSnByChannel(zMediaCom.mHubSn, zMediaCom.mChannel);
            // 区分网络类型, wifi and net
            String network;
            // On mobile data the label is the detailed network type from NetworkUtil; Wi-Fi gives
            // "wifi" and anything else gives "unknown".
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)) {
                // mobile data
                network = NetworkUtil.getNetworkType(CamApplication.getContext());
            } else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)) {
                network = "wifi";
            } else {
                // other
                network = "unknown";
            }
            // connectType is fixed at -1 and device_sn is left empty; the DID, hub serial, network
            // label and channel are kept.
            DetailMore more = new DetailMore(zMediaCom.mDidStr, -1, zMediaCom.mHubSn, "", network, zMediaCom.mChannel);
            serialization_data = new Gson().toJson(more);
        }
    }

    /**
     * code and status are fixed at 0, and content is stored as given. Only the network label goes
     * into serialization_data.
     */
    public AppOperateData(String module, String type, ZBindResponse response, String content) {
        this.module = module;
        this.type = type;
        this.operate_time = System.currentTimeMillis();
        if (response != null) {

            this.code = 0;
            this.content = content;
            this.status = 0;
            station_sn = response.hub_sn;
            device_sn = response.device_sn;

            String network;
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)) {
                // mobile data
                network = NetworkUtil.getNetworkType(CamApplication.getContext());
            } else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)) {
                network = "wifi";
            } else {
                // other
                network = "unknown";
            }
            // A default Gson leaves the null string fields out of the JSON, while connectType and
            // device_channel appear as 0.
            DetailMore more = new DetailMore();
            more.network = network;
            serialization_data = new Gson().toJson(more);
        }
    }

    /**
     * zMediaCom must be non-null, because it is read before the success check. On success only the
     * base fields are set; a failure also adds DetailMore with the given connectType.
     */
    public AppOperateData(String module, String type, int code, String content, boolean success, ZMediaCom zMediaCom, int connectType) {
        this.module = module;
        this.type = type;
        this.code = code;
        this.content = content;
        this.operate_time = System.currentTimeMillis();
        this.status = success ? 1 : 0;
        this.station_sn = zMediaCom.mHubSn;
        this.device_sn = DataManager.getDeviceSnByChannel(zMediaCom.mHubSn, zMediaCom.mChannel);
        if (!success) { // connect fail
            String network;
            // Unlike the response constructors, this one labels mobile data as just "mobile".
            if (NetworkUtil.isMobile(CamApplication.sCamApplication)) {
                // mobile data
                network = "mobile";
            } else if (NetworkUtil.isWiFi(CamApplication.sCamApplication)) {
                network = "wifi";
            } else {
                // other
                network = "unknown";
            }

            DetailMore more = new DetailMore(zMediaCom.mDidStr, connectType, zMediaCom.mHubSn, "", network, zMediaCom.mChannel);
            serialization_data = new Gson().toJson(more);
        }
    }


}
