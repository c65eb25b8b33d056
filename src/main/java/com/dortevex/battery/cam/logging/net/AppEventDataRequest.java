package com.dortevex.battery.cam.logging.net;

import com.dortevex.battery.cam.logging.model.AppEventData;
import com.dortevex.cambase.network.BaseRequest;

import java.util.List;

/**
 * Carries a batch of AppEventData entries plus one set of client and device descriptors that
 * applies to the whole batch.
 */
public class AppEventDataRequest extends BaseRequest {
    public AppEventDataRequest(String transaction) {
        super(transaction);
    }

    /**
     * Holds one entry per connection report. The descriptor fields below are sent once and are not
     * repeated per entry.
     */
    public List<AppEventData> appEventData;

    /**
     * 系统 (Android Apple)
     */
    public String os;
    /**
     * 型号 (Pixel XL 同种设备的model是相同的)
     */
    public String model;
    /**
     * 产品名称
     */
    public String product_name;
    /**
     * 设备类型
     *  3 手机 lipstick_1（幸福100年）  4 电视 water_lily （睡莲）
     *  5 盒子box  6 pad slate（石板）
     */
    public String device_type;
    /**
     * 客户端语种信息
     */
    public String language;
    /**
     * 应用版本名
     */
    public String app_version;
    /**
     * 应用名称（Black Smart Camera）
     */
    public String app_name;

    /**
     * 版本
     * 1.0
     */
    public String version;

    public String device_sn;
}
