package com.dortevex.battery.cam.settings.model;

/**
 * Function: 中继器获取到 wifi 列表的 encode 数据的返回结果根 bean
 */
public class RepeaterWifiResult {
    /**
     * result : 0
     * transactions:""
     */

    public int result;
    /**
     * Not set by the constructor, so it stays null unless assigned.
     */
    public String transactions;

    public RepeaterWifiResult(int result) {
        this.result = result;
    }
}
