/*
 * Response of the get_packages call; data lists the returned PackageInfo entries.
 */
package com.dortevex.battery.cam.clound.net;

import com.dortevex.battery.cam.clound.model.PackageInfo;
import com.dortevex.cambase.network.BaseResponse;

import java.util.List;

public class QueryPackageResponse extends BaseResponse {
    public List<PackageInfo> data;
}
