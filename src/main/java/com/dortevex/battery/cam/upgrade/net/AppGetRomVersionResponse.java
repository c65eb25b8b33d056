/*
 * Response body of the ROM version endpoint; the result sits under data, alongside BaseResponse's
 * fields.
 */
package com.dortevex.battery.cam.upgrade.net;

import com.dortevex.battery.cam.upgrade.model.RomVersionData;
import com.dortevex.cambase.network.BaseResponse;

public class AppGetRomVersionResponse extends BaseResponse {
    public RomVersionData data;
}
