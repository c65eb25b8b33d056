package com.dortevex.battery.cam.clound.net;

import com.dortevex.cambase.network.BaseRequest;

/**
 * Body for cloud/packages. The package fields stay null or 0 until assigned directly.
 */
public class SimplePackageRequest extends BaseRequest {
    // Only the tag is used; the other arguments are not stored.
    public SimplePackageRequest(String tag, String account_id, String device_sn, String file_path, int time_sec, int expires) {
        super(tag);
    }
    public String package_name;
    public String package_no;
    public String description;
    public int price;
    public int total_space;
}
