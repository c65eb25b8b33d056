/*
 * Response body of the app version endpoint, with the version entry under data, alongside
 * BaseResponse's fields.
 */
package com.dortevex.battery.cam.upgrade.net;

import com.dortevex.battery.cam.upgrade.model.SecurityRomVersion;
import com.dortevex.cambase.network.BaseResponse;

public class GetAppVersionResponse extends BaseResponse {
    public SecurityRomVersion data;
}
