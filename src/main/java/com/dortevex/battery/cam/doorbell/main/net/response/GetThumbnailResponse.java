/*
 * A BaseResponse subclass that adds one public string-to-string map field named data.
 */
package com.dortevex.battery.cam.doorbell.main.net.response;

import com.dortevex.cambase.network.BaseResponse;

import java.util.Map;

public class GetThumbnailResponse extends BaseResponse {
    public Map<String, String> data;
}
