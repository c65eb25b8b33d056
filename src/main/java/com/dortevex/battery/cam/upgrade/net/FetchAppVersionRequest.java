/*
 * Request body posted to the app version endpoint, built by FetchEvent; the transaction is passed
 * up to BaseRequest, and the network callback receives this whole object.
 */
package com.dortevex.battery.cam.upgrade.net;

import com.dortevex.cambase.network.BaseRequest;

public class FetchAppVersionRequest extends BaseRequest {

    public String app_name;
    public int app_version;
    public String model;
    public String sn;

    public FetchAppVersionRequest(String transaction, String app_name, int app_version, String model, String sn) {
        super(transaction);
        this.app_name = app_name;
        this.app_version = app_version;
        this.model = model;
        this.sn = sn;
    }
}
