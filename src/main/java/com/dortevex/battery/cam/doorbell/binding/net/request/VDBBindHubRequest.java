/*
 * Body of the bind-hub POST: the doorbell name, hub serial number and time zone, plus the
 * transaction passed on to BaseRequest.
 */
package com.dortevex.battery.cam.doorbell.binding.net.request;

import com.dortevex.cambase.network.BaseRequest;

/**
 * 绑定doorbell到Hub请求
 */
public class VDBBindHubRequest extends BaseRequest {

    // 是否是一体机
    public boolean is_integrated;

    // doorbell 名称
    public String name;

    // hub的SN码
    public String sn;

    /**
     * 时区
     */
    public String time_zone;

    public VDBBindHubRequest(String transaction, String name, String sn, String time_zone) {
        super(transaction);
        this.name = name;
        this.sn = sn;
        this.time_zone = time_zone;
        // Always true here, since the constructor has no parameter for it.
        this.is_integrated = true;
    }
}
